// Stands in for the library's internal unchecked exception (play.core.internal.zzbx).
package com.google.android.play.core.internal;

public class zzbx extends RuntimeException {
    public zzbx(String message, Throwable cause) {
        super(message, cause);
    }
}
