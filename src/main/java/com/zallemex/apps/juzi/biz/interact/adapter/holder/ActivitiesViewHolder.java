/*
 * Shows one Activity as a card with an image, a title and a subtitle, shaped by the item view type
 * the adapter assigned. A tap on the card opens the activity's route URL.
 */
package com.zallemex.apps.juzi.biz.interact.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.interact.model.Activity;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

public class ActivitiesViewHolder extends JZViewHolder<Activity> {

    /**
     * These fields are filled by ButterKnife.bind inside onBind, so they stay null until the first
     * bind.
     */
    @BindView(R.id.item_activity_image)
    SimpleDraweeView itemActivityImage;
    @BindView(R.id.item_activity_layout)
    FrameLayout itemActivityLayout;
    @BindView(R.id.item_activity_title)
    TextView itemActivityTitle;
    @BindView(R.id.item_activity_sub)
    TextView itemActivitySub;
    @BindView(R.id.item_activity_view)
    RelativeLayout itemActivityView;

    public ActivitiesViewHolder(Context context) {
        super(View.inflate(context, R.layout.item_activity_view, null));
    }

    @Override
    public void onBind(Activity data) {
        super.onBind(data);
        // Looks up the annotated views in itemView; the fields are usable only after this call.
        ButterKnife.bind(this, itemView);
        // 10dp converted to pixels for the screen density, for example 20px at density 2.0, which
        // makes padding / 4 equal 5px.
        int padding = ScreenUtil.dip2px(itemView.getContext(), 10);
        // Type 0 uses a 1.77 width-to-height image with full padding on both sides. Types 1 and 2
        // use 1.33 and cut the padding to a quarter on one side: the right side for type 1, the
        // left side for type 2. Any other type, such as the last-item value, keeps the previous
        // ratio and padding.
        if (getItemViewType() == 0) {
            itemActivityImage.setAspectRatio(1.77f);
            itemActivityView.setPadding(padding, 0, padding, 0);
        } else if (getItemViewType() == 1) {
            itemActivityImage.setAspectRatio(1.33f);
            itemActivityView.setPadding(padding, 0, padding / 4, 0);
        } else if (getItemViewType() == 2) {
            itemActivityImage.setAspectRatio(1.33f);
            itemActivityView.setPadding(padding / 4, 0, padding, 0);
        }
        ImageLoader.loadImage(itemActivityImage, data.pic);
        itemActivityTitle.setText(data.title);
        itemActivitySub.setText(data.sub);
    }

    @Override
    public void onNoDoubleCLick(View v) {
        // Opens the route of the Activity most recently bound, after the base class's click
        // handling runs.
        super.onNoDoubleCLick(v);
        CommonUtils.openUrl(itemView.getContext(), data.urlroute);
    }
}
