/*
 * Shows a header and a refreshable article list for one tag, author, category or channel, picked
 * by a numeric type and id. onCreate reads type, id and name from the intent extras, or from a
 * deep link when there is one, and passes them to a TagListFragment that does the loading. The
 * fragment calls back setInfo with the header data, and calls setAppBarLayoutExpanded when a first
 * page fails with nothing to show. While the list scrolls, an app bar offset listener fades the
 * large header out and the small title in.
 */
package com.zallemex.apps.juzi.biz.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.tag.fragment.TagListFragment;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageBlurUtil;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.ResponseCallback;

public class TagListActivity extends ToolbarActivity{

    @BindView(R.id.pic)
    SimpleDraweeView blurImageView;
    @BindView(R.id.avatar)
    SimpleDraweeView avatarView;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.text_describe)
    TextView textDescribe;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.star_name)
    TextView starName;
    @BindView(R.id.sub_view)
    TextView subView;
    @BindView(R.id.header_layout)
    View headerView;

    /**
     * TagListFragment.createCall switches on these same values, and the getDataString links map
     * to TYPE_TAG, TYPE_CATEGORY and TYPE_KOL.
     */
    public static final int TYPE_PREVIEW=-1;
    public static final int TYPE_TAG=1;
    public static final int TYPE_KOL=2;
    public static final int TYPE_CATEGORY=3;
    public static final int TYPE_CHANNEL=4;

    /**
     * Which list to show: these are set from the extras in onCreate, may be replaced by
     * getDataString, and are then copied into the fragment's arguments. type reads as 0 when
     * neither source sets it.
     */
    private int id;
    private String name;
    private int type;
    /**
     * Null until the first successful load calls setInfo, and onSubClick ignores clicks while it
     * is null.
     */
    private Tag info;

    private TagListFragment tagListFragment;

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tag;
    }

    @Override
    public void changeStatusBarColor() {

    }

    @Override
    public Fragment getContentFragment() {
        return tagListFragment;
    }

    /**
     * Stores the extras under the keys that onCreate reads back; a missing id or type reads as 0.
     */
    public static void launch(Context context, int type, int id, String name) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type, int id, String name, boolean enableSub) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("enableSub", enableSub);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);

        // Runs after the extras are read, so a deep link's values win. If the link's id is missing
        // or not a number, Integer.valueOf throws before name and type are assigned, and the
        // extras' values stay.
        getDataString();
        // Built before super.onCreate because getContentFragment returns this field. The fragment
        // keeps its own copies of type, id and name, so later changes here don't reach it.
        tagListFragment=TagListFragment.newInstance(type,id,name);
        setTranslucentStatus();
        super.onCreate(savedInstanceState);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Pull-to-refresh only while the app bar is fully expanded
                if(tagListFragment!=null && tagListFragment.isAdded()){
                    if(Math.abs(verticalOffset)>0){
                        tagListFragment.getSwipeRefreshLayout().setEnabled(false);
                    }else{
                        tagListFragment.getSwipeRefreshLayout().setEnabled(true);
                    }
                }

                // verticalOffset runs from 0 (open) to -totalScrollRange (collapsed), so alpha
                // goes from 0 to 1. With a range of 400 and an offset of -100, alpha is 0.25, the
                // header gets 0.5 and the title -0.5. At -200 both are 0, so the header fades over
                // the first half of the scroll and the title appears over the second.
                float alpha = -verticalOffset * 1f / totalScrollRange;
                headerView.setAlpha(1 - alpha * 2);
                headTitle.setAlpha(alpha * 2 - 1);

            }
        });


    }

    // Reads id, name and type from a deep link, if the activity was opened by one
    private void getDataString() {
        // Only a host of article with one of three list paths changes anything. For example,
        // /list/category?id=7&name=x gives id 7, name x and type TYPE_CATEGORY.
        try {
            String url = getIntent().getDataString();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && "article".equals(uri.getHost())) {
                    if ("/list/tag".equals(uri.getPath())) {
                        id = Integer.valueOf(uri.getQueryParameter("id"));
                        name = uri.getQueryParameter("name");
                        type = TYPE_TAG;
                    } else if ("/list/category".equals(uri.getPath())) {
                        id = Integer.valueOf(uri.getQueryParameter("id"));
                        name = uri.getQueryParameter("name");
                        type = TYPE_CATEGORY;
                    } else if ("/list/author".equals(uri.getPath())) {
                        id = Integer.valueOf(uri.getQueryParameter("id"));
                        name = uri.getQueryParameter("name");
                        type = TYPE_KOL;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.sub_view)
    void onSubClick() {
        // Acts only when the user is logged in and info is loaded. The click toggles on
        // info.issub: it sends a tracking event, then the cancel or add request, and only that
        // request's onSuccess flips issub and the label.
        if (CommonUtils.checkLogin(mContext)) {
            if (info != null) {
                if (info.issub) {
                    EventTracker.getInstance().addParam("id", info.id).onEvent("ssoff");
                    ApiConfig.getApiService().cancelSubscribe(info.type, info.id).enqueue(new ResponseCallback<Object>() {

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        public void onSuccess(Object data) {
                            info.issub = false;
                            subView.setText("订阅");
                        }
                    });

                } else {
                    EventTracker.getInstance().addParam("id", info.id).onEvent("sson");
                    ApiConfig.getApiService().addSubscribe(info.type, info.id).enqueue(new ResponseCallback<Object>() {

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        public void onSuccess(Object data) {
                            info.issub = true;
                            subView.setText("已订阅");
                        }
                    });
                }
            }
        }
    }


    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    /**
     * avatarView gets the unchanged image through a Fresco controller. The postprocessor leaves
     * its bitmap as it is, blurs a copy on a new thread and posts the result to blurImageView on
     * the UI thread.
     */
    private void setBlurAvatar(String avatarUrl) {
        Uri uri = Uri.parse(avatarUrl);
        BasePostprocessor processor = new BasePostprocessor() {

            @Override
            public void process(final Bitmap bitmap) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The blur runs after process has returned, so a bitmap that is null
                            // or already recycled by then is skipped.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                final Bitmap b = ImageBlurUtil.blur(bitmap, 10, false);
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // unbind sets this field to null, so a blur that finishes
                                        // after teardown is dropped.
                                        if (blurImageView != null) {
                                            blurImageView.setImageBitmap(b);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        };

        ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(processor).build();
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder().setImageRequest(request1)
                .setOldController(avatarView.getController()).build();
        avatarView.setController(controller1);
    }

    /**
     * Called from TagListFragment.onSuccess, and info must not be null. enablesub decides whether
     * the subscribe view is visible, and issub sets its label, so onSubClick starts from the state
     * shown.
     */
    public void setInfo(Tag info) {
        this.info=info;
        starName.setText(info.name);
        headTitle.setText(info.name);
        textDescribe.setText(info.desc);
        setBlurAvatar(info.img);
        if (info.enablesub) {
            subView.setVisibility(View.VISIBLE);
        } else {
            subView.setVisibility(View.GONE);
        }
        if (info.issub) {
            subView.setText("已订阅");
        } else {
            subView.setText("订阅");
        }
    }

    /**
     * Collapses the app bar with setExpanded(false). The null check covers a call made after
     * unbind has cleared the field.
     */
    public void setAppBarLayoutExpanded() {
        if(appBarLayout!=null){
            appBarLayout.setExpanded(false);
        }
    }
}
