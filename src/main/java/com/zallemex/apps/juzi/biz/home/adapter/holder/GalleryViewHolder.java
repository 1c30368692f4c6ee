/*
 * Shows a gallery feed item: the title, the info bar and up to three thumbnails from the article's
 * image list. A click opens GalleryActivity for the article with a share bean built from its
 * title, lead, picture and share URL, then marks the article read. The info bar's delete action
 * posts a DeleteArticleEvent with the current tab; its comment and share actions do nothing here.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.gallery.GalleryActivity;
import com.zallemex.apps.juzi.biz.home.event.DeleteArticleEvent;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;
import com.zallemex.apps.juzi.util.ArticleStatUtil;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

public class GalleryViewHolder extends AbsItemViewHolder implements ExtraInfoView.Listener {
    @BindView(R.id.info_view)
    public ExtraInfoView infoView;

    @BindView(R.id.image_group)
    ViewGroup imageGroup;

    @BindView(R.id.news_title)
    TextView titleView;

    /**
     * Inflates the gallery layout and hands it to the View constructor for binding.
     */
    public GalleryViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_gallery, null));
    }

    public GalleryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Article data) {
        super.onBind(data);
        titleView.setText(data.title);
        ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
        infoView.bind(data, getNavigationTab());
        infoView.setOnItemClickListener(this);

        // With a null list the slots are left untouched, so a recycled holder keeps the previous
        // item's images.
        if (data.gallary != null) {
            // There are three fixed slots, and each child of imageGroup must be a ViewGroup whose
            // first child is a SimpleDraweeView. With two images, slots 0 and 1 load and show and
            // slot 2 is hidden; images beyond the third are ignored.
            for (int i = 0; i < 3; i++) {
                ViewGroup parent = (ViewGroup) imageGroup.getChildAt(i);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) parent.getChildAt(0);
                if (i < data.gallary.size()) {
                    Img img = data.gallary.get(i);
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(simpleDraweeView, img.pic);
                } else {
                    simpleDraweeView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNoDoubleCLick(View v) {
        super.onNoDoubleCLick(v);
        UMShareBean mUMShareBean = ShareHelper.createShareBean(data.title, data.txtlead, data.pic, data.shareurl, data.id);
        GalleryActivity.launch(itemView.getContext(), data.id, mUMShareBean);

        ArticleStatUtil.setArticleRead(itemView.getContext(), data.id, true);
        ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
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
