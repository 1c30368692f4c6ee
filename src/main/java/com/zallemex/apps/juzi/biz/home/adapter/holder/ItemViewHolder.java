/*
 * Shows a general news feed item and routes its click by article kind. onBind fills the image,
 * title and info bar, lets ArticleExtraViews set the badge views, and logs exposure events. A
 * click opens the screen for the article's kind, logs a click event and marks the article read.
 * The delete action posts a DeleteArticleEvent, while comment and share do nothing.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.gallery.GalleryActivity;
import com.zallemex.apps.juzi.biz.home.event.DeleteArticleEvent;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.specialreport.SpecialReportActivity;
import com.zallemex.apps.juzi.util.ArticleStatUtil;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

public class ItemViewHolder extends AbsItemViewHolder implements ExtraInfoView.Listener {
    @BindView(R.id.info_view)
    public ExtraInfoView infoView;

    @BindView(R.id.image)
    SimpleDraweeView imageView;

    @BindView(R.id.news_title)
    public TextView titleView;

    @BindView(R.id.type)
    ImageView typeView;

    @BindView(R.id.ad_view)
    ImageView adView;

    @BindView(R.id.view_state)
    ImageView stateView;

    public ItemViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_news, null));
    }

    /**
     * Package-private; the Context constructor inflates the news layout and passes it here.
     */
    ItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Article data) {
        super.onBind(data);
        // A null article leaves the views as the recycled holder last had them.
        if (data != null) {
            ImageLoader.loadImage(imageView, data.pic);
            titleView.setText(data.title);
            ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
            infoView.bind(data, getNavigationTab());
            infoView.setOnItemClickListener(this);
            ArticleExtraViews.bindExtraViews(infoView, adView, stateView, typeView, data);

            // Runs after bindExtraViews, so the state icon is hidden for live and picture-live
            // articles whatever bindExtraViews set.
            if (data.live != null || data.piclive != null) {
                stateView.setVisibility(View.GONE);
            }

            //re-exposure donot count in
            String reVisitKey = Md5Util.md5(getNavigationTab().name + data.id);
            if (!Statistic.hasPageName(reVisitKey)) {
                EventTracker.getInstance()
                        .addParam("article_id", Integer.valueOf(data.id))
                        .addParam("article_position", Integer.valueOf(getAdapterPosition()))
                        .addParam("article_list_name", getNavigationTab().name)
                        .onEvent("l");
                Statistic.addPageName(reVisitKey);
            }
            // Ad impressions are logged on every bind, unlike the deduplicated exposure event
            // above.
            if (isAd()) {
                EventTracker.getInstance()
                        .addParam("id", Integer.valueOf(data.id))
                        .addParam("position", Integer.valueOf(getAdapterPosition()))
                        .onEvent("pv_ad_feed");
            }
        }
    }

    @Override
    public void onNoDoubleCLick(View v) {
        super.onNoDoubleCLick(v);

        if (data != null) {
            // The first matching kind wins: gallery, live, picture live, topic, ad, and otherwise
            // the detail page. Only ads log an extra click event before their route URL opens.
            if (isGallery()) {
                UMShareBean shareBean = ShareHelper.createShareBean(data.title, data.txtlead, data.pic, data.shareurl, data.id);
                GalleryActivity.launch(itemView.getContext(), data.id, shareBean);
            } else if (isLive()) {
                // LiveActivity and DetailActivity also receive the item view; the other screens
                // get only the context and the id.
                LiveActivity.launch(itemView.getContext(), data.id, itemView);
            } else if (isPicLive()) {
                PicLiveActivity.launch(itemView.getContext(), data.id);
            } else if (isTopic()) {
                SpecialReportActivity.launch(itemView.getContext(), data.id);
            } else if (isAd()) {
                EventTracker.getInstance()
                        .addParam("id", Integer.valueOf(data.id))
                        .addParam("position", Integer.valueOf(getAdapterPosition()))
                        .onEvent("c_ad_feed");
                CommonUtils.openUrl(itemView.getContext(), data.urlroute);
            } else {
                DetailActivity.launch(itemView.getContext(), data.id, getNavigationTab().id, itemView);
            }
            // The generic click event, the read mark and the title recolor follow every branch.
            EventTracker.getInstance()
                    .addParam("article_id", Integer.valueOf(data.id))
                    .addParam("article_position", Integer.valueOf(getAdapterPosition()))
                    .addParam("article_list_name", getNavigationTab().name)
                    .onEvent("click");
            ArticleStatUtil.setArticleRead(itemView.getContext(), data.id, true);
            ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
        }
    }

    @Override
    public void onComment() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onDelete() {
        EventBus.getDefault().post(new DeleteArticleEvent(data, getNavigationTab()));
    }
}
