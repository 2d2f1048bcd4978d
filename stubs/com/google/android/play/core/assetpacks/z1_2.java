// Stands in for the library's internal context module (obfuscated play.core.assetpacks.z1_2): a() gives the Context.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.y_2;

public final class z1_2 implements y_2 {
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
