// Stand-in for Umeng socialize's ShareAction (share SDK not served here): no real provider; share() reports onStart, then onResult on the main looper (onError when there is nothing to share).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // Without a callback this stub returns before doing anything, unlike Umeng, whose share()
        // still runs the share when no listener is set.
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final boolean empty = web == null && image == null && TextUtils.isEmpty(text);
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null || empty) {
                    listener.onError(target, new Throwable("分享内容为空"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
