// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.v1_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.v_2;

import servicedeps.ServiceDependency;
import shareddeps.SharedDependency;

public class v1_2 {
    public final u_2 a;
    public final v_2 b;
    public final s_2 c;
    public final ServiceDependency d;
    public final u0_2 e;
    public final n0_2 f;
    public final e0_2 g;
    public final v_2 h;
    public final SharedDependency i;
    public final h1_2 j;

    public v1_2(u_2 a, v_2 b, s_2 c, ServiceDependency d, u0_2 e, n0_2 f, e0_2 g, v_2 h,
            SharedDependency i, h1_2 j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
