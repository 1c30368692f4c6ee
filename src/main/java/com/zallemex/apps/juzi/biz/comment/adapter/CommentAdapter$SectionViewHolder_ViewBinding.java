/*
 * Connects a section header row's single title TextView to CommentAdapter.SectionViewHolder. The
 * constructor fills typeView from the row by id, and unbind clears it; unbind works only once per
 * binding.
 */
package com.zallemex.apps.juzi.biz.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class CommentAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.SectionViewHolder target;

    @UiThread
    public CommentAdapter$SectionViewHolder_ViewBinding(CommentAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.typeView = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'typeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentAdapter.SectionViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeView = null;
    }
}
