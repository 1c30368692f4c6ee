/*
 * Share panel for a picture. It reuses ShareActivity's layout and binding but overrides each
 * handler to strip the bean down before sharing. WeChat, circle, Sina and QQ go through
 * ShareHelper.doShare with an explicit SHARE_MEDIA, QZone goes through shareToQzone, and copy-link
 * copies imageUrl instead of the page URL.
 */
package com.zallemex.apps.juzi.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享图片
 */
public class SharePicActivity extends ShareActivity {

    /**
     * Unlike the other launch methods, this one sets no opening transition; the close animation
     * still comes from ShareActivity.finish.
     */
    public static void launch(Activity context, UMShareBean shareBean) {
        Intent intent = new Intent(context, SharePicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.share_fridens)
    @Override
    void onShareWxCircle() {
        shareBean.text = null;
        shareBean.image = null;
        shareBean.imagePath = null;
        shareBean.title = null;
        shareBean.url = null;
        // Of the image fields, only imageUrl is kept for the circle share.
        ShareHelper.doShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareBean);
        if (shareBean.id != 0) {}
    }

    @OnClick(R.id.share_wx)
    @Override
    void onShareWx() {
        shareBean.text = null;
        shareBean.title = null;
        // A local path wins over the URL: imageUrl is cleared only when imagePath is non-empty, so
        // a bean with both set shares just the path.
        if (!TextUtils.isEmpty(shareBean.imagePath)) {
            shareBean.imageUrl = null;
        }
        shareBean.image = null;
        shareBean.url = null;

        ShareHelper.doShare(mContext, SHARE_MEDIA.WEIXIN, shareBean);
        if (shareBean.id != 0) {}
    }

    @OnClick(R.id.share_sina)
    @Override
    void onShareSina() {
        // Nulls become empty strings so the text below never contains the word null; for example,
        // title "Hi" with url null gives text "Hi ".
        shareBean.title = shareBean.title == null ? "" : shareBean.title;
        shareBean.url = shareBean.url == null ? "" : shareBean.url;

        shareBean.text = shareBean.title + " " + shareBean.url;
        // After the link is folded into text, url and the image bitmap and path are cleared, so
        // Sina gets text plus imageUrl.
        shareBean.url = null;
        shareBean.image = null;
        shareBean.imagePath = null;
        ShareHelper.doShare(mContext, SHARE_MEDIA.SINA, shareBean);
        if (shareBean.id != 0) {}
    }


    @OnClick(R.id.share_qq)
    @Override
    void onShareQQ() {
        shareBean.text = null;
        shareBean.title = null;
        shareBean.image = null;
        shareBean.imagePath = null;
        shareBean.url = null;
        if (!TextUtils.isEmpty(shareBean.imageUrl)) {
            // 非gif、非jpg的链接去掉其中的.webp、.nw
            if (!shareBean.imageUrl.contains(".gif") && !shareBean.imageUrl.endsWith(".jpg")) {
                shareBean.imageUrl = shareBean.imageUrl.replace(".webp", "");
                shareBean.imageUrl = shareBean.imageUrl.replace(".nw", "");
            }
        }
        ShareHelper.doShare(mContext, SHARE_MEDIA.QQ, shareBean);
        if (shareBean.id != 0) {}
    }

    @OnClick(R.id.share_qzone)
    @Override
    void onShareQZone() {
        shareBean.image = null;
        shareBean.imagePath = null;
        // Unlike the other handlers here, this one keeps text, title, url and imageUrl.
        ShareHelper.shareToQzone(mContext, shareBean);
        if (shareBean.id != 0) {}
    }

    @Override
    public void onCopyUrl() {
        // Copies the picture's imageUrl, not url or targetUrl as the parent does, and then closes.
        ShareHelper.copyLink(this, shareBean.imageUrl);
        if (shareBean.id != 0) {}
        finish();
    }
}
