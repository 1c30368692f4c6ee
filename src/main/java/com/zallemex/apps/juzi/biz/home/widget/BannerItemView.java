/*
 * A single banner page that inflates its own layout, shows an article's image, title and either a
 * category row or an ad marker, and opens a screen on tap. bindArticle stores the article that the
 * later click handler reads, so a tap before any bind does nothing. The click checks the article's
 * content in a fixed order and opens the screen for the first match.
 */
package com.zallemex.apps.juzi.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.gallery.GalleryActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.specialreport.SpecialReportActivity;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

public class BannerItemView extends FrameLayout {
    private Article article;
    @BindView(R.id.image)
    SimpleDraweeView imageView;
    @BindView(R.id.cat_layout)
    View catLayoutView;
    @BindView(R.id.cat_image)
    SimpleDraweeView catImage;
    @BindView(R.id.cat_name)
    TextView catName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ad_view)
    View adView;

    private int listPosition;

    /**
     * listPosition is set after the chained constructors have inflated and bound the layout. It is
     * passed on only when the tap opens the detail screen.
     */
    public BannerItemView(Context context, int pos) {
        this(context, null);
        listPosition = pos;
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.item_banner_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * A null article is ignored and the previously bound one is kept.
     */
    public void bindArticle(Article ar) {
        if (ar != null) {
            this.article = ar;
            ImageLoader.loadImage(imageView, article.pic);
            // The category row appears only for a non-ad with a category. Otherwise it is hidden,
            // and the ad marker is shown for ads and hidden for non-ads.
            if (article.cat != null && !article.isAd) {
                catLayoutView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(catImage, article.cat.pic);
                catName.setText(article.cat.name);
            } else {
                catLayoutView.setVisibility(View.GONE);
                if (article.isAd) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
            title.setText(article.title);
        }
    }

    @OnClick(R.id.image)
    void onClick() {
        if (article != null) {
            // The order of checks decides the destination: a non-empty gallery wins over live,
            // picture live, topic and ad. For example, an ad with gallery images opens the gallery
            // and logs no ad event.
            if (article.gallary != null && !article.gallary.isEmpty()) {
                UMShareBean shareBean = ShareHelper.createShareBean(article.title, article.txtlead, article.pic, article.shareurl, article.id);
                GalleryActivity.launch(getContext(), article.id, shareBean);
            } else if (article.live != null) {
                LiveActivity.launch(getContext(), article.id, this);
            } else if (article.piclive != null) {
                PicLiveActivity.launch(getContext(), article.id);
            } else if (article.topic) {
                SpecialReportActivity.launch(getContext(), article.id);
            } else if (article.isAd) {
                // Ad taps log c_ad_page with the article id before opening urlroute.
                EventTracker.getInstance().addParam("id", article.id).onEvent("c_ad_page");
                CommonUtils.openUrl(getContext(), article.urlroute);
            } else {
                DetailActivity.launch(getContext(), article.id, listPosition, this);
            }
        }
    }

}
