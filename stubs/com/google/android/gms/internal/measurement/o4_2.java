// Stands in for the measurement library's internal Gservices lookup interface (obfuscated measurement.o4_2): zza() gives the value.
package com.google.android.gms.internal.measurement;

public interface o4_2 {
    Object zza();
}
