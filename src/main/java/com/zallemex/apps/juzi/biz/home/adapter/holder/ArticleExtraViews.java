/*
 * Shows or hides an article row's badge views and picks their icons from the Article's fields. The
 * ad flag switches between the ad badge and the extra info view, the topic flag drives the top
 * image, and the media type picks the play mark. For live and picture-live articles,
 * bindExtraViews passes the live type to bindLiveStatus, which reuses the same top image.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;
import com.zallemex.apps.juziexplore.R;

public class ArticleExtraViews {
    public static void bindExtraViews(ExtraInfoView extraInfoView, ImageView ivAd,ImageView ivTop, ImageView ivPlayMark, Article article) {
        if(article.isAd){
            ivAd.setVisibility(View.VISIBLE);
            extraInfoView.setVisibility(View.GONE);
        }else{
            ivAd.setVisibility(View.GONE);
            extraInfoView.setVisibility(View.VISIBLE);
        }
        // This runs before the play-mark chain, so for live or piclive articles bindLiveStatus can
        // replace or hide the topic icon set here.
        if (article.topic) {
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setImageResource(R.drawable.ic_feed_topic);
        } else {
            ivTop.setVisibility(View.GONE);
        }
        // The branches are checked in order: video, live, piclive, gallery, then gif. An article
        // with both a video and a live object only gets the video play icon.
        if (article.video != null) {
            ivPlayMark.setVisibility(View.VISIBLE);
            ivPlayMark.setImageResource(R.drawable.ic_video_play);
        } else if (article.live != null) {
            ivPlayMark.setVisibility(View.VISIBLE);
            ivPlayMark.setImageResource(R.drawable.ic_feed_live);
            bindLiveStatus(ivTop,article.live.type);

        } else if (article.piclive != null) {
            ivPlayMark.setVisibility(View.VISIBLE);
            ivPlayMark.setImageResource(R.drawable.ic_feed_live);
            bindLiveStatus(ivTop,article.piclive.type);
        }else if(article.gallary!=null){
            ivPlayMark.setVisibility(View.VISIBLE);
            ivPlayMark.setImageResource(R.drawable.ic_feed_gallery);
        }else if(article.gif!=null){
            ivPlayMark.setVisibility(View.VISIBLE);
            ivPlayMark.setImageResource(R.drawable.ic_feed_gif);
        }
        else {
            ivPlayMark.setVisibility(View.GONE);
        }
    }

    /**
     * Only status 1, 2 and 3 show an icon. Any other value hides ivTop, even when bindExtraViews
     * has just shown the topic icon.
     */
    public static void bindLiveStatus(ImageView ivTop,int status){
        if (status == 1) {
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setImageResource(R.drawable.ic_feed_live_ready);
        } else if (status == 2) {
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setImageResource(R.drawable.ic_feed_live_end);
        } else if (status ==3) {//3正在直播
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setImageResource(R.drawable.ic_feed_living);
        }else{
            ivTop.setVisibility(View.GONE);
        }

    }

}
