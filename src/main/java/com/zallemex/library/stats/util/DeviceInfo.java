/*
 * Gathers device fields for statistics: the raw ANDROID_ID, plus the network type and wlan0 MAC,
 * which it gets by delegating to MacAddressUtils.
 */
package com.zallemex.library.stats.util;

import android.content.Context;
import android.provider.Settings;

import com.zallemex.library.network.util.MacAddressUtils;

/**
 * 统计用的设备信息.
 */
public class DeviceInfo {

    /**
     * 设备 id (ANDROID_ID), 取不到时为空串
     */
    public static String getDeviceId(Context context) {
        // Unlike DeviceIdProvider, this returns the raw ANDROID_ID with no hashing, fallback or
        // caching, and "" when it is null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkType(Context context) {
        return MacAddressUtils.getNetworkType(context);
    }

    public static String getMacAddress(Context context) {
        return MacAddressUtils.getMacAddress(context);
    }
}
