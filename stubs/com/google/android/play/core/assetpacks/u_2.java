// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.u_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class u_2 {
    public final Context a;
    public final i1_2 b;

    public u_2(Context a, i1_2 b) {
        this.a = a;
        this.b = b;
    }
}
