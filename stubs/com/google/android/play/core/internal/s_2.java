// Stands in for the library's internal component-state helper (obfuscated play.core.internal.s_2): a(...) hands on to
// the library's own helper for the same call.
package com.google.android.play.core.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class s_2 {
    private s_2() {
    }

    public static void a(PackageManager packageManager, ComponentName componentName, int flags) {
        br.g(packageManager, componentName, flags);
    }
}
