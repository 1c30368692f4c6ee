/*
 * Developer options screen. A switch mirrors the stored news-monitor preference and writes each
 * change back to AppPreferences, and a row opens DomainSettingActivity.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.widget.JuziSwitchView;
import com.zallemex.apps.juziexplore.R;

/**
 * 开发者选项
 */

public class DevelopActivity extends ToolbarActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, DevelopActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_develop;
    }

    @BindView(R.id.news_load_monitor)
    JuziSwitchView newsSwitchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开发者模式");

        boolean isShowNewsMonitor = AppPreferences.isShowNewsMonitor(this);
        // The stored state is applied before the listener is attached, so setting it here can
        // never trigger a write back.
        newsSwitchView.setOn(isShowNewsMonitor);
        newsSwitchView.setOnSwitchStateChangeListener(new JuziSwitchView.OnSwitchStateListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                // Saves on every change, so the screen needs no separate save step.
                AppPreferences.setShowNewsMonitor(mContext, isOpen);
            }
        });



    }

    @OnClick(R.id.switch_url)
    void onSwitchUrl() {
        DomainSettingActivity.launch(this);
    }

    @Override
    public String getBarTitle() {
        return "开发者模式";
    }
}
