// Stands in for the library's internal lazy-value interface (obfuscated play.core.internal.v_2): zza() gives the value.
package com.google.android.play.core.internal;

public interface v_2 {
    Object zza();
}
