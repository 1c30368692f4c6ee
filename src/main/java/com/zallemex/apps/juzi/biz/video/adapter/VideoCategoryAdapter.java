/*
 * Recycler adapter showing video items as full-width image cards with a title. onCreateVH inflates
 * one card layout per holder. onBindVH hands the item at each position to the holder, which loads
 * the picture at a width-derived height and sets the title. A click on a card opens the detail
 * screen for that item's id.
 */
package com.zallemex.apps.juzi.biz.video.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.video.model.VideoItemInfo;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

public class VideoCategoryAdapter extends AbsListAdapter<VideoItemInfo> {
    /**
     * Kept so the inner holder can reach the context for screen measurements and for launching the
     * detail screen.
     */
    private Context mContext;

    public VideoCategoryAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public JZViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root sizing attributes are not applied
        // against the RecyclerView.
        return new VideoCategoryViewHolder(View.inflate(parent.getContext(), R.layout.item_video_category, null));
    }

    @Override
    public void onBindVH(JZViewHolder holder, int position) {
        VideoItemInfo videoItemInfo = getItem(position);
        ((VideoCategoryViewHolder) holder).onBind(videoItemInfo);
    }

    public class VideoCategoryViewHolder extends JZViewHolder<VideoItemInfo> implements View.OnClickListener {

        @BindView(R.id.big_video_image)
        SimpleDraweeView bigVideoImage;
        @BindView(R.id.big_video_cardview)
        CardView bigVideoCardview;
        @BindView(R.id.video_play_icon)
        ImageView videoPlayIcon;
        @BindView(R.id.big_video_layout)
        FrameLayout bigVideoLayout;
        @BindView(R.id.big_video_title)
        TextView bigVideoTitle;

        VideoCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            DetailActivity.launch(VideoCategoryAdapter.this.mContext, data.id, 0, itemView);
        }


        @Override
        public void onBind(VideoItemInfo item) {
            super.onBind(item);
            // Image width is screen width minus 20dp. On a 1080px screen at density 3 this is 1080
            // - 60 = 1020px, and the height is (int)(1020 * 0.563) = 574px.
            int width = ScreenUtil.getScreenWidth(VideoCategoryAdapter.this.mContext)
                    - ScreenUtil.dip2px(VideoCategoryAdapter.this.mContext, 20);
            ImageLoader.loadImageWithAspectRatio(bigVideoImage, item.pic, width, (int) (width * 0.563));
            bigVideoTitle.setText(item.title);
        }


    }
}
