/*
 * Hosts one issue of the daily paper: an app-bar header above a DailyPaperFragment picked by an id
 * from the launching intent's data URI. As the app bar collapses, the title lines and header fade
 * out while the description fades in. Once setInfo supplies the issue's NewsInfo, the header text
 * is filled and sharing works; before that the share button does nothing.
 */
package com.zallemex.apps.juzi.biz.daily;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.daily.fragment.DailyPaperFragment;
import com.zallemex.apps.juzi.biz.daily.model.NewsInfo;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

/**
 * 每期专辑页
 */
public class DailyPaperActivity extends ToolbarActivity {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView description;
    @BindView(R.id.view_title_line_1) View viewTitleLine1;
    @BindView(R.id.view_title_line_2) View viewTitleLine2;
    @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @BindView(R.id.header_layout) View headerLayout;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.iv_bg) ImageView ivBg;
    @BindView(R.id.image_label) ImageView imageLabel;

    /**
     * Set only by the first setInfo call; while it is null, onShare does nothing.
     */
    private NewsInfo nInfo;
    /**
     * Built on the first share and then reused, so later changes to nInfo do not reach it.
     */
    private UMShareBean shareBean = null;
    /**
     * Positive distance the app bar has scrolled up, kept current by the offset listener; 0 when
     * fully expanded.
     */
    public int currentVerticalOffset;
    /**
     * Issue id parsed from the intent's data URI; stays 0 when there is none.
     */
    private int dailyId;

    /**
     * Starts the activity without a data URI, so dailyId stays 0 on this path.
     */
    public static void launch(FragmentActivity activity){
        Intent intent = new Intent(activity, DailyPaperActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public int getContentView() {
        return R.layout.activity_daily;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parses dailyId before super.onCreate, so it is already set for any base setup that asks
        // getContentFragment for the fragment.
        getDataString();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setTranslucentStatus();
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                currentVerticalOffset = -verticalOffset;
                // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so
                // percentage goes from 0 to 1. The header pieces reach alpha 0 at half collapse
                // and the description reaches 1 at full collapse; e.g. at 0.75 the header gets 1 -
                // 1.5 = -0.5 and the description 1.5 - 1 = 0.5.
                float percentage = (-verticalOffset * 1.0f) / totalScrollRange;
                viewTitleLine1.setAlpha(1.0f - (percentage * 2.0f));
                viewTitleLine2.setAlpha(1.0f - (percentage * 2.0f));
                headerLayout.setAlpha(1.0f - (percentage * 2.0f));
                description.setAlpha((percentage * 2.0f - 1.0f));
            }
        });
    }

    private void getDataString(){
        try {
            String dataString = getIntent().getDataString();
            if(!TextUtils.isEmpty(dataString)){
                Uri appLinksData = Uri.parse(dataString);
                if(appLinksData != null){
                    // A missing or non-numeric id makes Integer.valueOf throw; the catch below
                    // swallows it and dailyId keeps its current value.
                    dailyId = Integer.valueOf(appLinksData.getQueryParameter("id"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getContentFragment() {
        // Builds the list fragment for whichever issue id was parsed, 0 if none.
        return DailyPaperFragment.newInstance(dailyId);
    }

    @OnClick(R.id.btn_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.btn_share)
    void onShare(){
        if (nInfo != null){
            // An empty lead is replaced with the title and written back into nInfo, so the share
            // text falls back to the title.
            if (TextUtils.isEmpty(nInfo.txtlead)) {
                nInfo.txtlead = nInfo.title;
            }
            if (shareBean == null) {
                shareBean = new UMShareBean();
                shareBean.id = nInfo.id;
                shareBean.text = nInfo.txtlead;
                shareBean.title = nInfo.title;
                shareBean.imageUrl = nInfo.pic;
                shareBean.targetUrl = nInfo.shareurl;
            }
            ShareActivity.launch(mContext,shareBean);
        }
    }

    public void setInfo(NewsInfo nInfo){
        // The background changes on every call, but the header below is filled, and the id saved
        // to preferences, only from the first NewsInfo received.
        fragmentContainer.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        if (this.nInfo == null){
            this.nInfo = nInfo;
            AppPreferences.setDnId(mContext,nInfo.id);
            viewTitleLine1.setBackgroundColor(Color.parseColor("#4e1c00"));
            viewTitleLine2.setBackgroundColor(Color.parseColor("#4e1c00"));
            // Shows how many articles the issue holds, read "N great pieces in total".
            tvTitle.setText("共有"+nInfo.count+"篇精彩内容");
        }

    }
}
