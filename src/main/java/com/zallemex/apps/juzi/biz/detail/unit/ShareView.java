/*
 * Share panel with five platform buttons, all routed to this view's onClick. Each click is first
 * passed to the GrowingIO agent. Unless DoubleClickGuard reports a fast repeat, the button id then
 * picks a ShareHelper method, which receives the stored activity and share data, and a
 * click_share_platform statistic is sent with a numeric platform label. setShareData must be
 * called before the user taps, because the field is passed on exactly as stored.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;

public class ShareView extends FrameLayout implements View.OnClickListener {


    ImageView wxCircleButton;
    ImageView wxFriendButton;
    ImageView qqButton;
    ImageView qzoneButton;
    ImageView sinaButton;

    private UMShareBean shareData;
    private Activity activity;


    public ShareView(Context context) {
        super(context);
        // The cast means the view must be created with an Activity context; any other Context
        // throws ClassCastException here.
        activity = (Activity) context;
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_news_share, this);
        wxCircleButton = (ImageView) findViewById(R.id.wx_circle);
        wxFriendButton = (ImageView) findViewById(R.id.wx_friend);
        qqButton = (ImageView) findViewById(R.id.qq);
        qzoneButton = (ImageView) findViewById(R.id.qzone);
        sinaButton = (ImageView) findViewById(R.id.sina);

        wxCircleButton.setOnClickListener(this);
        wxFriendButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);


    }

    public void setShareData(UMShareBean shareData) {
        this.shareData = shareData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // This runs before the guard, so repeat clicks that the guard drops are still reported to
        // the agent.
        VdsAgent.onClick(this, v);
        // ignore rapid repeated clicks
        if (!DoubleClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.wx_circle:
                    ShareHelper.shareToWeixinCircle(activity, shareData);
                    // The labels are 0 for the circle button, 1 for the friend button, 2 for Sina,
                    // 3 for Qzone and 5 for QQ. Any report that groups clicks by label depends on
                    // these values.
                    Statistic.trackEventWithLabel(activity, "click_share_platform", Integer.valueOf(0));
                    break;
                case R.id.wx_friend:
                    ShareHelper.shareToWeixin(activity, shareData);
                    Statistic.trackEventWithLabel(activity, "click_share_platform", Integer.valueOf(1));
                    break;
                case R.id.sina:
                    ShareHelper.shareToSina(activity, shareData);
                    Statistic.trackEventWithLabel(activity, "click_share_platform", Integer.valueOf(2));
                    break;
                case R.id.qzone:
                    ShareHelper.shareToQzone(activity, shareData);
                    Statistic.trackEventWithLabel(activity, "click_share_platform", Integer.valueOf(3));
                    break;
                case R.id.qq:
                    ShareHelper.shareToQq(activity, shareData);
                    Statistic.trackEventWithLabel(activity, "click_share_platform", Integer.valueOf(5));
                    break;
            }
        }
    }

}
