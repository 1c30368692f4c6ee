/*
 * Variant of the share panel for a GIF. launch adds a preview URL next to the bean, onCreate loads
 * that URL into gifView, and each share handler clears or moves fields of shareBean before passing
 * it to ShareHelper. Both the cancel button and, through the inherited binding, the root view call
 * onBack, which here just finishes.
 */
package com.zallemex.apps.juzi.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

/**
 * gif分享
 */
public class ShareGifActivity extends ShareActivity {

    @BindView(R.id.gif_view)
    SimpleDraweeView gifView;

    /**
     * Preview address read from the "preUrl" extra; it stays null when the extras are missing.
     */
    private String preUrl;

    public static void launch(Activity context, String url, UMShareBean shareBean) {
        Intent intent = new Intent(context, ShareGifActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareBean);
        bundle.putString("preUrl", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_gif_share_pop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because it reads shareBean, which the handlers use.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            preUrl = bundle.getString("preUrl");
        }

        ImageLoader.loadImage(gifView, preUrl);
    }

    @OnClick(R.id.btn_cancel)
    @Override
    void onBack() {
        // Replaces the inherited onBackPressed route, so both cancel and root clicks just finish
        // and play the close animation from ShareActivity.finish.
        finish();
    }

    @Override
    void onShareWx() {
        // For WeChat the url, text and title are cleared, leaving the bean's image fields as the
        // content.
        shareBean.url = null;
        shareBean.text = null;
        shareBean.title = null;
        ShareHelper.shareToWeixin(this, shareBean);
        if (shareBean.id != 0) {}
    }

    @Override
    void onShareWxCircle() {
        // For the circle share, the title is copied into text and the local imagePath is dropped.
        shareBean.text = shareBean.title;
        shareBean.imagePath = null;
        ShareHelper.shareToWeixinCircle(this, shareBean);
        if (shareBean.id != 0) {}
    }

    @Override
    void onShareSina() {
        shareBean.imagePath = null;
        ShareHelper.shareToSina(this, shareBean);
        if (shareBean.id != 0) {}
    }

    @Override
    void onShareQQ() {
        shareBean.text = null;
        shareBean.title = null;
        // These edits change shareBean itself, so a later tap starts from the edited bean; for
        // example, a second QQ tap copies the now-null imagePath into imageUrl.
        shareBean.imageUrl = shareBean.imagePath;
        shareBean.imagePath = null;
        shareBean.url = null;
        ShareHelper.shareToQq(this, shareBean);
        if (shareBean.id != 0) {}
    }

    @Override
    void onShareQZone() {
        // QZone gets the bean unchanged, apart from edits left by earlier handlers.
        ShareHelper.shareToQzone(this, shareBean);
        if (shareBean.id != 0) {}
    }
}
