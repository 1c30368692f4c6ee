/*
 * Supplies list rows for flash card items. getView inflates item_flash_layout and wraps it in a
 * holder that binds its views through ButterKnife, then fills the holder from the item at that
 * position. The holder sets the title and text and sizes the picture from the screen width. It
 * rounds the picture's top corners and loads it from its URL, using an animating controller for
 * GIF addresses.
 */
package com.zallemex.apps.juzi.biz.flash.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.flash.model.FlashItemInfo;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.base.adpter.BaseKeyAdapter;

public class FlashCardsAdapter extends BaseKeyAdapter<FlashItemInfo> {

    public FlashCardsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on every call because the passed convertView is overwritten, so
        // each holder is built against fresh views.
        convertView = inflater.inflate(R.layout.item_flash_layout, parent, false);
        FlashCardViewHolder holder = new FlashCardViewHolder(convertView);
        holder.onBind(getItem(position));

        return holder.itemView;
    }

    public class FlashCardViewHolder extends JZViewHolder<FlashItemInfo> {

        @BindView(R.id.flash_card_image)
        SimpleDraweeView flashCardImage;
        @BindView(R.id.flash_card_title)
        TextView flashCardTitle;
        @BindView(R.id.flash_card_content)
        TextView flashCardContent;

        public FlashCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(FlashItemInfo info) {
            super.onBind(info);

            // A null item leaves the newly inflated row with its layout defaults.
            if(info != null) {
                flashCardTitle.setText(info.title);
                flashCardContent.setText(info.text);

                RoundingParams roundingParams = new RoundingParams();
                // Only the two top corners get a 6 dp radius; the bottom two stay square.
                roundingParams.setCornersRadii(ScreenUtil.dip2px(FlashCardsAdapter.this.context,6), ScreenUtil.dip2px(FlashCardsAdapter.this.context,6),0,0);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(FlashCardsAdapter.this.context.getResources())
                        .build();
                hierarchy.setRoundingParams(roundingParams);
                // FOCUS_CROP with focus point (0.5, 0) keeps the top centre of the picture when it
                // is cropped to the view's 4:3 box.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0f));

                // The width is the screen width minus 54 dp, and the height is three quarters of
                // it. On a 1080 px screen at 3x density, that gives 1080 − 162 = 918 px wide and
                // (int)(918 × 0.75) = 688 px high.
                final int picWidth = ScreenUtil.getScreenWidth(FlashCardsAdapter.this.context) - ScreenUtil.dip2px(FlashCardsAdapter.this.context, 54);
                LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(picWidth, (int)(picWidth *0.75));
                flashCardImage.setLayoutParams(lp);

                flashCardImage.setHierarchy(hierarchy);
                Uri uri = Uri.parse(info.pic);
                // GIF URLs get a controller with autoplay so the animation runs, and tap-to-retry
                // lets a failed fetch be reloaded. Other URLs go through setImageURI.
                if (ImageLoader.isGifUrl(info.pic)) {
                    //gif 图
                    AbstractDraweeController draweeController =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true)
                                    .setTapToRetryEnabled(true)
                                    .build();
                    flashCardImage.setController(draweeController);
                } else {
                    flashCardImage.setImageURI(uri);
                }
            }
        }
    }
}
