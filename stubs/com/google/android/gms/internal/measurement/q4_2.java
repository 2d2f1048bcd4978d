// Stands in for the measurement library's internal Gservices loader (obfuscated measurement.q4_2): holds the Context it reads with.
package com.google.android.gms.internal.measurement;

import android.content.Context;

public class q4_2 {
    public final Context a;

    public q4_2(Context a) {
        this.a = a;
    }
}
