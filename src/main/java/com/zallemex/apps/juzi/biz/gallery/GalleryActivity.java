/*
 * Shows a photo gallery for one article on top of the photo viewer base, with share, collect and
 * comment controls. onCreate reads the article id and then requests the article's photos. A
 * successful reply fills the inherited image list and share data, sets the title, comment count,
 * collect state and caption, and refreshes the pager. Paging updates the caption from the same
 * list. The collect button toggles its state at once and restores it if the server call fails.
 */
package com.zallemex.apps.juzi.biz.gallery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.model.SlidrPosition;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.comment.CommentActivity;
import com.zallemex.apps.juzi.biz.gallery.model.Gallery;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juzi.widget.HackyViewPager;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.umeng.model.UMShareBean;

public class GalleryActivity extends PhotoViewActivity {
    /**
     * The article id stays 0 when neither the URI nor the extras provide one, and that 0 is then
     * sent to the photo, collection and comment calls.
     */
    private int id;
    @BindView(R.id.share)
    ImageView share;
    @BindView(android.support.design.R.id.title)
    TextView title;
    @BindView(R.id.page)
    TextView page;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.collect)
    ImageView btnCollect;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    /**
     * The share bean is handed over through the static SHARE_DATA field rather than the intent, so
     * it is shared with any other instance until getInfo replaces it.
     */
    public static void launch(Context context, int id, UMShareBean shareBean) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("id", id);

        Logger.debug("launch", "title" + shareBean.title);
        Logger.debug("launch", "content" + shareBean.content);
        Logger.debug("launch", "imageUrl" + shareBean.imageUrl);
        Logger.debug("launch", "id" + shareBean.id);
        SHARE_DATA = shareBean;
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before getInfo, which sends it with the request.
        getDataString(); //获取URL传递的参数
        getInfo();
    }

    private void getDataString() {

        try {
            String dataString = this.getIntent().getDataString();
            // A data URI takes precedence over extras. A URI whose id query parameter is "42"
            // yields 42. A missing or non-numeric parameter makes Integer.valueOf throw; the catch
            // swallows it and id stays 0.
            if (!TextUtils.isEmpty(dataString)) {
                Uri uri = Uri.parse(dataString);
                if (uri != null) {
                    id = Integer.valueOf(uri.getQueryParameter("id"));
                }
            } else {
                Bundle data = this.getIntent().getExtras();
                if (data != null) {
                    id = data.getInt("id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return null;
    }

    private void getInfo() {

        ApiConfig.getApiService().getArticlePhotos(id)
                .enqueue(new ResponseCallback<Gallery>() {
                    @Override
                    public void onSuccess(Gallery gallery) {
                        // A response without info or with no contents is ignored, leaving the
                        // screen unchanged.
                        if (gallery != null && gallery.info != null && gallery.contents != null
                                && !gallery.contents.isEmpty()) {
                            // The list is replaced before notifyDataSetChanged and
                            // onPageSelected(0) so that the pager reads the new contents.
                            IMG_LIST = gallery.contents;

                            Logger.debug("getInfo", "getInfo" + gallery.info.title);
                            Logger.debug("getInfo", "content" + gallery.info.txtlead);
                            Logger.debug("getInfo", "imageUrl" + gallery.info.img);
                            Logger.debug("getInfo", "shareurl" + gallery.info.shareurl);
                            Logger.debug("getInfo", "id" + gallery.info.id);

                            // The share data set by launch is overwritten with the values in the
                            // server's info.
                            SHARE_DATA = ShareHelper.createShareBean(gallery.info.title, gallery.info.txtlead, gallery.info.img,
                                    gallery.info.shareurl, gallery.info.id);
                            share.setVisibility(View.VISIBLE);
                            btnCollect.setSelected(gallery.info.iscollected);
                            commentNum.setText(String.valueOf(gallery.info.replynum));
                            title.setText(gallery.info.title);
                            // The caption is taken from the entry at the current page position in
                            // the newly stored list.
                            description.setText(gallery.contents.get(mCurrentPosition).description);
                            notifyDataSetChanged();
                            onPageSelected(0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Clearing the list makes updatePageNum skip caption updates after a
                        // failed load.
                        IMG_LIST = null;
                        ToastUtil.show(mContext, message);
                    }
                });

    }

    @Override
    protected void updatePageNum() {
        super.updatePageNum();
        // The caption is skipped in two cases: description is null before binding or after unbind,
        // and IMG_LIST is null before the first reply or after a failure.
        if (description != null && IMG_LIST != null) {
            this.description.setText(IMG_LIST.get(mCurrentPosition).description);
        }
    }

    @OnClick(R.id.collect)
    void collect() {
        // Taps that come too soon after the previous one are ignored, as are users who fail the
        // login check.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (!CommonUtils.checkLogin(mContext)) {
            return;
        }

        // The selected state stands for collected and is flipped before the request returns. Each
        // failure callback puts it back and shows the server's message.
        if (btnCollect.isSelected()) {
            ToastUtil.show(mContext, "取消收藏");
            btnCollect.setSelected(false);
            ApiConfig.getApiService().cancelCollection(id).

                    enqueue(new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure(int code, String message) {
                            btnCollect.setSelected(true);
                            ToastUtil.show(mContext, message);

                        }
                    });
        } else {
            ToastUtil.show(mContext, "已收藏");
            btnCollect.setSelected(true);
            AnimatorSet animatorSet = new AnimatorSet();
            // Scales the button from 1.0 to 1.8 and back on both axes together over 500 ms.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(btnCollect, "scaleX", 1.0f, 1.8f, 1.0f),
                    ObjectAnimator.ofFloat(btnCollect, "scaleY", 1.0f, 1.8f, 1.0f)
            );
            animatorSet.setDuration(500).start();
            ApiConfig.getApiService().addCollection(id)
                    .

                            enqueue(new ResponseCallback<Object>() {
                                @Override
                                public void onSuccess(Object o) {

                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    btnCollect.setSelected(false);
                                    // Besides clearing the selection, this failure path also sets
                                    // the uncollected drawable directly.
                                    btnCollect.setImageResource(R.drawable.btn_detail_collect_normal_new);
                                    ToastUtil.show(mContext, message);

                                }
                            });
        }
    }

    @OnClick(R.id.btn_comment)
    void onComment() {
        // Comments open for the same article id that the gallery request used.
        CommentActivity.launch(mContext, id);
    }

}
