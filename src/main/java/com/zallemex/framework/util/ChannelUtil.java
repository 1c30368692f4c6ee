/*
 * Works out the app's channel name on the first call and keeps it, so later callers get the same
 * string whatever context they pass.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel the app was packaged for, read once from the manifest meta-data
 * "UMENG_CHANNEL". Without it the channel is DEFAULT_CHANNEL.
 */
public class ChannelUtil {
    public static final String META_CHANNEL = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(META_CHANNEL) != null) {
                    // String.valueOf keeps a manifest value that Android parsed as a number, such
                    // as 1001, usable as text.
                    value = String.valueOf(metaData.get(META_CHANNEL));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // An empty value, no entry, or a missing package all fall back to DEFAULT_CHANNEL, and
            // that result is cached too.
            channel = (value == null || value.length() == 0) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }
}
