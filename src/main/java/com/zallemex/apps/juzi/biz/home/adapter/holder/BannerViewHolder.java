/*
 * Row holder for the banner header, binding the whole banner article list to a BannerView sized
 * 16:9 across the screen width. The adapter sets the tab before binding and calls release on
 * recycle to stop auto scrolling.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.HomeBannerAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.widget.BannerView;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;

import java.util.List;

public class BannerViewHolder extends JZViewHolder<Article> {

    public static final String TAG = BannerViewHolder.class.getSimpleName();

    @BindView(R.id.banner_view)
    BannerView bannerView;
    HomeBannerAdapter adapter;
    private NavigationTab tab;

    public BannerViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_banner, null));

    }

    public BannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        int width = ScreenUtil.getScreenWidth(itemView.getContext());
        // Integer math for 16:9, e.g. width 1080 gives 9*1080/16 = 607.
        int height = 9 * width / 16;
        ViewUtil.setSize(bannerView, width, height);
    }

    public void setTab(NavigationTab tab) {
        this.tab = tab;
    }

    /**
     * The single-article bind only defers to the base class. The adapter binds this holder through
     * the list overload.
     */
    @Deprecated
    @Override
    public void onBind(Article data) {
        super.onBind(data);
    }


    public void onBind(List<Article> bannerList) {
        // A null list leaves the previously shown banners in place.
        if (bannerList != null) {
            bannerView.setData(bannerList, tab);
        }
    }

    public void setHidden(boolean hidden) {
        bannerView.setHidden(hidden);
    }

    /**
     * Stops auto scrolling. The null check covers a holder whose binding has been cleared.
     */
    public void release() {
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }
}
