/*
 * Keeps one device UUID per install in a static field, which the first constructor call fills and
 * every instance shares. Once the value is stored in preferences it is read back on later starts,
 * so it no longer follows the ANDROID_ID.
 */
package com.zallemex.library.stats.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识: 首次由 ANDROID_ID 生成 (取不到或为已知的无效值时随机生成), 之后保存在 SharedPreferences 中保持不变.
 */
public class DeviceIdProvider {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private static volatile UUID uuid;

    public DeviceIdProvider(Context context) {
        // Double-checked locking: the volatile field lets later constructors skip the lock, and
        // the second check stops two first callers from both generating and saving a value.
        if (uuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID maps to
                            // the same UUID even after the preferences are cleared. The random
                            // fallback gives a new value in that case.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
