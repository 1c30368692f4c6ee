/*
 * Connects BannerItemView's annotated fields to views found inside a source view, and routes taps
 * on the image to target.onClick. unbind clears those fields and the click listener and can run
 * only once per binding.
 */
package com.zallemex.apps.juzi.biz.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class BannerItemView_ViewBinding implements Unbinder {
    private BannerItemView target;

    private View imageClickView;

    @UiThread
    public BannerItemView_ViewBinding(BannerItemView target) {
        // The view is its own source because BannerItemView inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public BannerItemView_ViewBinding(final BannerItemView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", SimpleDraweeView.class);
        // The clicked view is kept so that unbind can detach its listener.
        imageClickView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not
        // launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.catLayoutView = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.cat_layout,
                "field 'catLayoutView'");
        target.catImage = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.cat_image,
                "field 'catImage'", SimpleDraweeView.class);
        target.catName = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.cat_name,
                "field 'catName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.adView = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.ad_view, "field 'adView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerItemView target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.catLayoutView = null;
        target.catImage = null;
        target.catName = null;
        target.title = null;
        target.adView = null;

        // Detaching the listener stops later taps from calling into the released target.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
    }
}
