/*
 * Connects a StarSearchAdapter.SearchViewHolder to its grid cell. The constructor resolves the
 * image, name, ename and item_grid views as required views of their declared types and stores them
 * in the holder. unbind drops the holder reference and nulls those four fields again.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class StarSearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
    private StarSearchAdapter.SearchViewHolder target;

    @UiThread
    public StarSearchAdapter$SearchViewHolder_ViewBinding(StarSearchAdapter.SearchViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.name, "field 'name'", TextView.class);
        target.ename = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.ename, "field 'ename'", TextView.class);
        target.itemGrid = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.item_grid, "field 'itemGrid'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarSearchAdapter.SearchViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.ename = null;
        target.itemGrid = null;
    }
}
