// Stands in for Play Core's internal Provider interface (a DI provider: zza() returns the provided value).
package com.google.android.play.core.internal;

public interface y_2 {
    Object zza();
}
