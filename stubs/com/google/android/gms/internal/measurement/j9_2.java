// Stands in for one of the measurement SDK's flag holders (obfuscated internal.measurement.j9_2): d supplies the
// flags object and n reads one flag. The measurement SDK is not part of this build, so the flag reads as off.
package com.google.android.gms.internal.measurement;

public final class j9_2 {
    public static final j9_2 d = new j9_2();

    private j9_2() {}

    public j9_2 zza() {
        return this;
    }

    public Object n() {
        return Boolean.FALSE;
    }
}
