/*
 * Connects a comment row's views to the fields of CommentAdapter.CommentViewHolder and wires its
 * two clickable areas. The constructor looks up each required view in the row by id and stores it
 * in the holder, and attaches debouncing click listeners that call the holder's onDigg and onSrc.
 * unbind reverses this: it clears every holder field and removes both listeners. unbind may run
 * only once per binding, because it nulls target and a second call throws.
 */
package com.zallemex.apps.juzi.biz.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.CommentViewHolder target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View diggLayoutView;
    private View srcLayoutView;

    @UiThread
    public CommentAdapter$CommentViewHolder_ViewBinding(final CommentAdapter.CommentViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the row layout lacks the id, the lookup throws, and the
        // quoted field name appears in the message.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.pubTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'pubTime'", TextView.class);
        target.diggnum = Utils.findRequiredViewAsType(source, R.id.diggnum, "field 'diggnum'", TextView.class);
        target.diggFlag = Utils.findRequiredViewAsType(source, R.id.digg_flag, "field 'diggFlag'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.digg_layout, "field 'diggLayout' and method 'onDigg'");
        target.diggLayout = view;
        diggLayoutView = view;
        // The debouncing listener drops rapid repeat taps before they reach onDigg.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigg();
            }
        });
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        // floorview (the nested reply list, a LinearLayout) and floorView (the floor number, a
        // TextView) differ only in case and are separate views.
        target.floorview = Utils.findRequiredViewAsType(source, R.id.floor_view, "field 'floorview'", LinearLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.src_ll, "field 'srcLayout' and method 'onSrc'");
        target.srcLayout = view1;
        srcLayoutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSrc();
            }
        });
        target.src = Utils.findRequiredViewAsType(source, R.id.src, "field 'src'", TextView.class);
        target.articleHead = Utils.findRequiredViewAsType(source, R.id.iv_article_head, "field 'articleHead'", SimpleDraweeView.class);
        target.receiveDigg = Utils.findRequiredViewAsType(source, R.id.receive_digg, "field 'receiveDigg'", ImageView.class);
        target.floorView = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorView'", TextView.class);
        target.diggContent = Utils.findRequiredViewAsType(source, R.id.digg_content, "field 'diggContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentAdapter.CommentViewHolder target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.content = null;
        target.pubTime = null;
        target.diggnum = null;
        target.diggFlag = null;
        target.diggLayout = null;
        target.replyContent = null;
        target.floorview = null;
        target.srcLayout = null;
        target.src = null;
        target.articleHead = null;
        target.receiveDigg = null;
        target.floorView = null;
        target.diggContent = null;

        // Removing the listeners stops the views from calling back into a holder whose fields are
        // now null.
        diggLayoutView.setOnClickListener(null);
        diggLayoutView = null;
        srcLayoutView.setOnClickListener(null);
        srcLayoutView = null;
    }
}
