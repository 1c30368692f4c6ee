package com.zallemex.apps.juzi.util;

import android.content.Context;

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
}
