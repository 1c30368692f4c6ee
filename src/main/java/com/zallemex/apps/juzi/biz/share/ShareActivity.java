/*
 * Shows a panel of share targets for a UMShareBean passed in the launching intent, and hands the
 * bean to the ShareHelper method for the clicked target. launch stores the bean under "bean" in
 * the intent extras, onCreate reads it back into shareBean, and each click handler passes
 * shareBean on. Subclasses override the handlers to reshape the bean before sharing. finish plays
 * a closing animation, and onActivityResult forwards results to ThirdPartyLogin.
 */
package com.zallemex.apps.juzi.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.zallemex.library.umeng.model.UMShareBean;

public class ShareActivity extends ToolbarActivity {

    @BindView(R.id.share_fridens)
    TextView shareFriends;
    @BindView(R.id.share_wx)
    TextView shareWx;
    @BindView(R.id.share_qq)
    TextView shareQQ;
    @BindView(R.id.share_qzone)
    TextView shareQzone;
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.copy_url)
    TextView shareUrl;

    /**
     * Set in onCreate from the extras and protected so subclasses can edit it in their handlers;
     * every handler dereferences it.
     */
    protected UMShareBean shareBean;

    /**
     * This form also puts voteid and isguess into the extras, but onCreate reads only the bean
     * back.
     */
    public static void launch(Activity context, UMShareBean shareBean, int isguess, int voteid) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("voteid", voteid);
        bundle.putParcelable("bean", shareBean);
        bundle.putInt("isguess", isguess);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Runs right after startActivity on the calling activity so that this opening animation
        // replaces its default transition.
        context.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }

    public static void launch(Activity context, UMShareBean shareBean) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getParcelable returns null when the key is absent, and the next check handles that
            // case.
            shareBean = b.getParcelable("bean");
        }

        // Without a bean each handler below would throw on shareBean, so the screen closes at
        // once.
        if (shareBean == null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Dismisses the loading dialog each time the screen resumes; any exception is only
            // printed, so resuming continues.
            LoadingDialogUtil.dismiss(ShareActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one; the 0 means no
        // enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.activity_close_exit);
    }


    @OnClick(R.id.share_fridens)
    void onShareWxCircle() {
        ShareHelper.shareToWeixinCircle(this, shareBean);
    }

    @OnClick(R.id.share_wx)
    void onShareWx() {
        ShareHelper.shareToWeixin(this, shareBean);
    }

    @OnClick(R.id.share_sina)
    void onShareSina() {
        ShareHelper.shareToSina(this, shareBean);
    }

    @OnClick(R.id.share_qzone)
    void onShareQZone() {
        ShareHelper.shareToQzone(this, shareBean);
    }

    @OnClick(R.id.share_qq)
    void onShareQQ() {
        ShareHelper.shareToQq(this, shareBean);
    }

    @OnClick(R.id.copy_url)
    public void onCopyUrl() {
        // Copies url when it is set and targetUrl otherwise, then closes; for example, url null
        // and targetUrl set copies targetUrl.
        ShareHelper.copyLink(ShareActivity.this, shareBean.url != null ? shareBean.url : shareBean.targetUrl);
        finish();
    }

    @OnClick(R.id.root)
    void onBack() {
        // A click on the root view is treated like the back key.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, together with this activity, to ThirdPartyLogin.
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }
}
