// Stands in for a Play Core asset-pack internal graph object (obfuscated assetpacks.y0_2): holds the directory and parts it is built from.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.v_2;

import java.io.File;

public class y0_2 {
    // Shared lock object of the class.
    public static final Object g = new Object();

    public final File a;
    public final s_2 b;
    public final n0_2 c;
    public final Context d;
    public final i1_2 e;
    public final v_2 f;
    public final h1_2 h;

    public y0_2(File a, s_2 b, n0_2 c, Context d, i1_2 e, v_2 f, h1_2 h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
    }
}
