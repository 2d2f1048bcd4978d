// Stands in for the measurement SDK's flag-value supplier interface (obfuscated measurement.internal.b2_2).
package com.google.android.gms.measurement.internal;

public interface b2_2 {
    Object zza();
}
