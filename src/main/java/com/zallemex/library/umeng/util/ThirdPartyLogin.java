/*
 * Wraps the UMeng share API for OAuth, profile fetch and sharing; each call looks up UMShareAPI
 * for the given activity, and results arrive through the listener passed in. share builds one of
 * three payloads from a UMShareBean, taking the first non-empty value of each field group through
 * firstNonEmpty.
 */
package com.zallemex.library.umeng.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zallemex.library.umeng.model.UMShareBean;

import java.io.File;

/**
 * 基于友盟的第三方授权登录与分享.
 */
public class ThirdPartyLogin {

    /**
     * 第三方平台授权, 结果通过 listener 回调 (access_token, openid 等)
     */
    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }

    /**
     * 获取第三方平台的用户资料 (uid, name, gender, iconurl 等)
     */
    public static void fetchUserInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }

    /**
     * 授权/分享的客户端返回结果, 需在 Activity.onActivityResult 中调用
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享: 有链接时分享网页卡片 (标题、描述、缩略图), 没有链接时分享图片, 都没有时分享文字.
     */
    public static void share(Activity activity, SHARE_MEDIA platform, UMShareBean bean, UMShareListener listener) {
        // A bean with text "" and content "hi" shares "hi"; when every field in a group is empty
        // the value is null.
        String text = firstNonEmpty(bean.text, bean.content);
        String link = firstNonEmpty(bean.targetUrl, bean.url, bean.shareUrl);
        UMImage image = buildImage(activity, bean);

        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        if (!TextUtils.isEmpty(link)) {
            UMWeb web = new UMWeb(link);
            // With no title the text doubles as the title, so link "u" with only content "hi"
            // gives a card titled and described "hi".
            web.setTitle(TextUtils.isEmpty(bean.title) ? text : bean.title);
            web.setDescription(text);
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(image);
            if (!TextUtils.isEmpty(text)) {
                action.withText(text);
            }
        } else {
            // No link and no image, so text alone is shared, and it is null if the bean has none.
            action.withText(text);
        }
        action.share();
    }

    private static UMImage buildImage(Activity activity, UMShareBean bean) {
        // Image sources are tried in a fixed order: a local file path first, then the first
        // non-empty of imageUrl, image and jpgImageUrl, then a resource id. null means the bean
        // has no image.
        if (!TextUtils.isEmpty(bean.imagePath)) {
            return new UMImage(activity, new File(bean.imagePath));
        }
        String imageUrl = firstNonEmpty(bean.imageUrl, bean.image, bean.jpgImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            return new UMImage(activity, imageUrl);
        }
        int res = bean.imageRes != 0 ? bean.imageRes : bean.iconRes;
        if (res != 0) {
            return new UMImage(activity, res);
        }
        return null;
    }

    /**
     * Returns the first value that is neither null nor empty, or null when none is, including when
     * no arguments are given.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
