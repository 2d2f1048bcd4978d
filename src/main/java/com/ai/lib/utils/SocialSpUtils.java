/*
 * Writes one string into the private social_sp preferences with apply, the same file
 * DeviceIdHelper keeps its id in.
 */
package com.ai.lib.utils;

import android.content.Context;

public final class SocialSpUtils {
    public static final SocialSpUtils INSTANCE = new SocialSpUtils();
    public static void putString(String key, String value){
        AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }
}
