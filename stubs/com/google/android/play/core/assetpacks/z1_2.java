// Stands in for the Play Core asset-pack module's context provider (obfuscated assetpacks.z1_2): a() gives the Context.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.y_2;

public class z1_2 implements y_2 {
    private final Context context;

    public z1_2(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }

    @Override
    public Object zza() {
        return a();
    }
}
