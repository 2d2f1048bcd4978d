// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.l0_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.v_2;

public class l0_2 {
    public final u0_2 a;
    public final v_2 b;
    public final i0_2 c;
    public final t1_2 d;
    public final c1_2 e;
    public final f1_2 f;
    public final k1_2 g;
    public final m1_2 h;
    public final v0_2 i;

    public l0_2(u0_2 a, v_2 b, i0_2 c, t1_2 d, c1_2 e, f1_2 f, k1_2 g, m1_2 h, v0_2 i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
