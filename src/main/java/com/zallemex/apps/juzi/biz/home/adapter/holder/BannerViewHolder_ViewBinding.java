/*
 * Looks up banner_view in the holder's layout and assigns it to bannerView, failing at once if the
 * view is missing or of another type. unbind clears the field and throws on a second call.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.home.widget.BannerView;
import com.zallemex.apps.juziexplore.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
    private BannerViewHolder target;

    @UiThread
    public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so the binding counts as used.
        this.target = null;

        target.bannerView = null;
    }
}
