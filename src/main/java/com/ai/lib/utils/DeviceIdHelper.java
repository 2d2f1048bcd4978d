/*
 * Returns a device id cached in the social_sp preferences under the key deviceId. When the stored
 * value is empty, it builds a new one and stores it. The new value comes from the Android ID when
 * that is non-empty and otherwise from a random UUID, with "And." and ".aisocial" passed
 * alongside.
 */
package com.ai.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdHelper {
    @SuppressLint(value = {"HardwareIds"})
    public static final String getDeviceId() {
        // The empty-string default makes a missing key and an empty stored value take the same
        // path.
        String deviceId = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString("deviceId", "");
        if(TextUtils.isEmpty(deviceId)){
            String androidId = Settings.Secure.getString(AppSession.application.getContentResolver(), "android_id");
            // fall back to a random UUID when no android id is available
            deviceId = android.support.v4.media.e_2.f("And.",
                    !TextUtils.isEmpty(androidId) ? android.support.v4.media.c_2.f(deviceId, androidId)
                    : android.support.v4.media.c_2.h(deviceId).append(UUID.randomUUID()).toString(), ".aisocial");
            // Storing the value means later calls return it instead of building another, which
            // matters most for the random-UUID case.
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).apply();
        }

        return deviceId;
    }
}
