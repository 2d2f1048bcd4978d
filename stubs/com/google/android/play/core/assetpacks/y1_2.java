// Stands in for a Play Core asset-pack module provider (obfuscated assetpacks.y1_2): a(context) gives the application context.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class y1_2 {
    private y1_2() {
    }

    public static Context a(Context context) {
        return context.getApplicationContext();
    }
}
