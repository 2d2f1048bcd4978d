// Stands in for the library's internal provider interface (obfuscated play.core.internal.y_2): zza() supplies a value.
package com.google.android.play.core.internal;

public interface y_2 {
    Object zza();
}
