/*
 * Shows the video home as a list in which each VideoHome row has a category name, one large cover
 * with a title, and optionally two smaller covers below it. Rows flow from getItem into
 * VideoWholeViewHolder.onBind, which sizes the covers from the screen width and chooses which
 * sections are visible. The holder's view fields are filled by ButterKnife when the holder is
 * built. Taps either post a category event on the default EventBus or open DetailActivity for the
 * chosen entry, using the holder's data field.
 */
package com.zallemex.apps.juzi.biz.video.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.video.model.VideoCategoryEvent;
import com.zallemex.apps.juzi.biz.video.model.VideoHome;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

import de.greenrobot.event.EventBus;

public class VideoWholeAdapter extends AbsListAdapter<VideoHome> {
    public VideoWholeAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<VideoHome> onCreateVH(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout parameters
        // declared on the XML root.
        View view = View.inflate(parent.getContext(), R.layout.item_video_whole, null);
        return new VideoWholeViewHolder(view);
    }

    @Override
    public void onBindVH(JZViewHolder<VideoHome> holder, int position) {
        holder.onBind(getItem(position));
    }

    public class VideoWholeViewHolder extends JZViewHolder<VideoHome> implements View.OnClickListener {
        @BindView(R.id.video_menu_name)                                         TextView videoMenuName;
        @BindView(R.id.big_video_image)                                         SimpleDraweeView bigVideoImage;
        @BindView(R.id.big_video_cardview)                                      CardView bigVideoCardview;
        @BindView(R.id.small_video_image1)                                      SimpleDraweeView smallVideoImage1;
        @BindView(R.id.small_video_title1)                                      TextView smallVideoTitle1;
        @BindView(R.id.small_video_image2)                                      SimpleDraweeView smallVideoImage2;
        @BindView(R.id.small_video_title2)                                      TextView smallVideoTitle2;
        @BindView(R.id.big_video_title)                                         TextView bigVideoTitle;
        @BindView(R.id.video_play_icon)                                         ImageView videoPlayIcon;
        @BindView(R.id.item_video_whole)                                        RelativeLayout videoItemRoot;
        @BindView(R.id.big_video_layout)                                        FrameLayout bigVideoLayout;
        @BindView(R.id.video_small_image_layout)                                LinearLayout videoSmallImageLayout;

        VideoWholeViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Recycled holders arrive still showing an earlier row, so every branch below sets the
         * visibility of each section explicitly.
         */
        @Override
        public void onBind(VideoHome data) {
            super.onBind(data);
            videoMenuName.setText(data.name);
            if(data.list!=null&&data.list.size()>0) {
                // The cover spans the screen width less 20 dp. For example, on a 1080 px screen
                // where 20 dp is 60 px, width is 1020 and height is (int)(1020 * 0.563) = 574.
                int width = ScreenUtil.getScreenWidth(VideoWholeAdapter.this.getContext()) - ScreenUtil.dip2px(VideoWholeAdapter.this.getContext(), 20);
                // roughly 16:9 cover
                int height = (int) (width * 0.563);
                // Only the first list entry feeds the large cover and its title.
                ImageLoader.loadImageWithAspectRatio(bigVideoImage, data.list.get(0).pic, width, height);
                bigVideoTitle.setText(data.list.get(0).title);
                bigVideoTitle.setVisibility(View.VISIBLE);
                bigVideoLayout.setVisibility(View.VISIBLE);
                // Two videos show like one; more than three show the first three.
                switch (Math.min(data.list.size(), 3)) {
                    case 1:
                    case 2:
                        // Hidden so a recycled holder does not keep showing small covers from an
                        // earlier row that had three or more entries.
                        videoSmallImageLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        // Each small cover gets half the big cover's width and a 4:3 height; in
                        // the 1020 px example that is 510 by (int)(510 * 0.75) = 382.
                        int width2 = (ScreenUtil.getScreenWidth(VideoWholeAdapter.this.getContext()) - ScreenUtil.dip2px(VideoWholeAdapter.this.getContext(), 20)) / 2;
                        int height2 = (int) (width2 * 0.75);
                        ImageLoader.loadImageWithAspectRatio(smallVideoImage1, data.list.get(1).pic, width2, height2);
                        smallVideoTitle1.setText(data.list.get(1).title);

                        ImageLoader.loadImageWithAspectRatio(smallVideoImage2, data.list.get(2).pic, width2, height2);
                        smallVideoTitle2.setText(data.list.get(2).title);
                        videoSmallImageLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                // A null or empty list leaves only the category name visible.
                videoSmallImageLayout.setVisibility(View.GONE);
                bigVideoLayout.setVisibility(View.GONE);
                bigVideoTitle.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.video_menu_layout)
        public void onClick() {
            // Sends the row's category id to whatever subscriber handles VideoCategoryEvent on the
            // default bus.
            EventBus.getDefault().post(new VideoCategoryEvent(data.cid));
        }

        @OnClick(R.id.big_video_image)
        public void onClickImage(){
            // Opens the first entry, the one on the large cover, and passes the whole item view to
            // DetailActivity.launch.
            DetailActivity.launch(VideoWholeAdapter.this.getContext(), data.list.get(0).id, 0, itemView);
        }

        @OnClick(R.id.small_video_image1)
        public void onClickImage1(){
            // The second entry belongs to the first small cover. The view passed along is found
            // under videoItemRoot by share_view1, an id that has no holder field.
            DetailActivity.launch(VideoWholeAdapter.this.getContext(), data.list.get(1).id, 0, videoItemRoot.findViewById(R.id.share_view1));
        }

        @OnClick(R.id.small_video_image2)
        public void onClickImage2(){
            DetailActivity.launch(VideoWholeAdapter.this.getContext(), data.list.get(2).id, 0, videoItemRoot.findViewById(R.id.share_view2));
        }
    }

    @Override
    public boolean canLoadMore(){
        return false;
    }
}
