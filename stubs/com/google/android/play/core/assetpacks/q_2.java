// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.q_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class q_2 {
    public final Context a;
    public final n0_2 b;
    public final h1_2 c;

    public q_2(Context a, n0_2 b, h1_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
