// Stands in for the measurement library's Gservices value cache (obfuscated measurement.g4_2): the content URI, the
// caches, the stale flag and the version object that guards writes.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class g4_2 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final HashMap<String, Boolean> f = new HashMap<>();
    public static final HashMap<String, Integer> g = new HashMap<>();
    public static final HashMap<String, Long> h = new HashMap<>();
    public static final HashMap<String, Float> i = new HashMap<>();
    public static Object j;
    public static final String[] k = new String[0];

    private g4_2() {
    }

    // Stores a queried value, unless the cache was reset since the query began.
    public static void a(Object version, String key, String value) {
        synchronized (g4_2.class) {
            if (version == j) {
                e.put(key, value);
            }
        }
    }
}
