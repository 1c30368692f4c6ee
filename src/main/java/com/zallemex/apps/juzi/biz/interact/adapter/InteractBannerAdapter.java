/*
 * Builds one page view per Banner for a banner carousel. Each page shows the banner's image; when
 * tapped, it opens the banner's route URL and records an "interact_banner" event with the page
 * position and URL.
 */
package com.zallemex.apps.juzi.biz.interact.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.biz.interact.model.Banner;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.base.adpter.BannerAdapter;

public class InteractBannerAdapter extends BannerAdapter<Banner> {

    public InteractBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(final Context context, final Banner banner, final int position) {
        // Inflated with no parent; attaching the returned view is left to the caller.
        View view = View.inflate(context, R.layout.item_interact_banner, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.banner_image);
        ImageLoader.loadImage(imageView, banner.pic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent receives the click before the app's own handling runs.
                VdsAgent.onClick(this, v);
                CommonUtils.openUrl(context, banner.urlroute);
                // position and banner are captured when the page is built, so later changes to the
                // adapter's data do not reach an existing page's handler.
                EventTracker.getInstance()
                        .addParam("position", position)
                        .addParam("url", banner.urlroute)
                        .onEvent("interact_banner");
            }
        });
        return view;
    }
}
