// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.i0_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.v_2;

public class i0_2 {
    public final u_2 a;
    public final v_2 b;
    public final v_2 c;
    public final n0_2 d;
    public final h1_2 e;

    public i0_2(u_2 a, v_2 b, v_2 c, n0_2 d, h1_2 e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
