// Stands in for the library's internal double-check holder (obfuscated play.core.internal.x_2): a(provider) asks the
// provider once and keeps its value.
package com.google.android.play.core.internal;

public final class x_2 implements y_2, v_2 {
    private static final Object UNSET = new Object();

    private final y_2 provider;
    private volatile Object instance = UNSET;

    private x_2(y_2 provider) {
        this.provider = provider;
    }

    public static v_2 a(y_2 provider) {
        if (provider instanceof x_2) {
            return (x_2) provider;
        }
        return new x_2(provider);
    }

    @Override
    public Object zza() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.zza();
                    instance = result;
                }
            }
        }
        return result;
    }
}
