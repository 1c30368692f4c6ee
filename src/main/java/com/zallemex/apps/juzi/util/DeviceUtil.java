package com.zallemex.apps.juzi.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zallemex.library.network.util.MacAddressUtils;

/**
 * Device information helpers.
 */
public class DeviceUtil {

    /**
     * The Wi-Fi MAC address of the device.
     */
    public static String getMacAddress(Context context) {
        return MacAddressUtils.getMacAddress(context);
    }

    /**
     * The phone's device id, or null without the phone-state permission.
     */
    public static String getDeviceId(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
