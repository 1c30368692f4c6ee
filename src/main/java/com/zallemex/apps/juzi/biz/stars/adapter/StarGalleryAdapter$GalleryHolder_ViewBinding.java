/*
 * Connects a StarGalleryAdapter.GalleryHolder to its row view. The constructor looks up the
 * required pic view and stores it in the holder, and unbind clears that field so the holder no
 * longer references the view.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class StarGalleryAdapter$GalleryHolder_ViewBinding implements Unbinder {
    private StarGalleryAdapter.GalleryHolder target;

    @UiThread
    public StarGalleryAdapter$GalleryHolder_ViewBinding(StarGalleryAdapter.GalleryHolder target, View source) {
        this.target = target;

        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarGalleryAdapter.GalleryHolder target = this.target;
        // target is nulled before the field is cleared, so a second unbind always throws and each
        // binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pic = null;
    }
}
