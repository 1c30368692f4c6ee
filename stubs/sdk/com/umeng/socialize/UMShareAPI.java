// Stand-in for Umeng socialize's UMShareAPI (third-party sign-in SDK not served here): authorize and profile requests succeed with a stand-in identity of the platform on this device, no real provider is asked.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zallemex.library.stats.device.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Authorization: the tokens and ids of the stand-in account (access_token, refresh_token, openid, uid, unionid). */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = identity(activity, platform);
        data.put("refresh_token", "refresh-" + data.get("access_token"));
        data.put("expires_in", "7200");
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, data, listener);
    }

    /** Profile: the ids plus name, gender, iconurl and accessToken, with the keys the SDK's unified profile uses. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = identity(activity, platform);
        String id = data.get("uid");
        data.put("accessToken", data.get("access_token"));
        data.put("name", platformName(platform) + "用户" + id.substring(id.length() - 4));
        // Weibo reports gender as "1"/"2", the others as 男/女; the stand-in account has none chosen.
        data.put("gender", platform == SHARE_MEDIA.SINA ? "0" : "");
        data.put("iconurl", "");
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, data, listener);
    }

    /** No platform client is ever started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** One account per platform and device: its ids come from the platform name and the device id. */
    private static Map<String, String> identity(Context context, SHARE_MEDIA platform) {
        String device = new DeviceIdProvider(context).getDeviceUuid().toString().replace("-", "");
        String id = platform.name().toLowerCase() + "_" + device;
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", id);
        data.put("uid", id);
        data.put("unionid", id);
        data.put("access_token", "token_" + id);
        return data;
    }

    private static String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信";
            case SINA:
                return "微博";
            default:
                return "QQ";
        }
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
