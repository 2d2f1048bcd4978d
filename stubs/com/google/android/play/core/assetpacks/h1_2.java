// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.h1_2): holds the parts it is built from.
package com.google.android.play.core.assetpacks;

import shareddeps.SharedDependency;

public class h1_2 {
    public final u_2 a;
    public final i1_2 b;
    public final SharedDependency c;

    public h1_2(u_2 a, i1_2 b, SharedDependency c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
