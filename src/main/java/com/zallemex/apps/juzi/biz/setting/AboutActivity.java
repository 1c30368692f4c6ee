/*
 * Shows the about screen and routes its taps. The sina button opens a confirm dialog whose confirm
 * choice starts an authorization through ThirdPartyLogin. The privacy button opens the terms page
 * in WebViewActivity, the rating button opens the store page for this package, and five quick taps
 * on the logo open NetTestActivity. The view fields and click methods are wired up by
 * AboutActivity_ViewBinding.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AboutActivity extends ToolbarActivity {

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.test_entrance)
    ImageView test;

    /**
     * Time in milliseconds of the previous logo tap; because it starts at 0, the first tap always
     * begins a new run.
     */
    long lastClick = 0;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于橘子");

        version.setText("version 1.0.1");
    }

    @OnClick(R.id.sina)
    void goSina() {
        OrangeDialogFragment dialog = OrangeDialogFragment.newInstance("温馨提示", "关注橘子娱乐官方微博", "关注", "取消");
        dialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener(){
            @Override
            public void onClick(int resID) {
                // Only resID 0 acts; any other button just lets the dialog close.
                if (resID == 0) {
                    guanzhuWeibo();
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, "sina");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "sina");
        }
    }

    @OnClick(R.id.weixin)
    void weixin() {
    }

    private void guanzhuWeibo() {
        ThirdPartyLogin.authorize(mContext, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @OnClick(R.id.button1)
    void goYinsi() {
        WebViewActivity.launch(mContext, "http://share.app.company.example/app/terms/", "隐私协议");
    }

    @OnClick(R.id.button2)
    void onPingFen() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // A market: link asks the device's store app for this app's own package page.
            marketIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
            startActivity(marketIntent);

        } catch (Exception e) {
            // If no app can open a market link, startActivity throws; the exception is only
            // printed, so the screen stays open.
            e.printStackTrace();
        }
    }

    int clickCount;
    @OnClick(R.id.test_entrance)
    void onTestClick() {
        // Five quick taps on the logo open the network diagnosis.
        long now = System.currentTimeMillis();
        // Worked example: taps at 0, 400, 800, 1200 and 1600 ms give counts 1 through 5 and open
        // the diagnosis. A gap of 1000 ms or more restarts the count at 1.
        clickCount = now - lastClick < 1000 ? clickCount + 1 : 1;
        lastClick = now;
        if (clickCount >= 5) {
            // The reset means the next run needs five fresh taps.
            clickCount = 0;
            NetTestActivity.launch(mContext);
        }
    }

    @Override
    public String getBarTitle() {
        return "关于我们";
    }
}
