// Stands in for the obfuscated firebase DelegatingScheduledFuture: b_2 is its Completer.
package com.google.firebase.concurrent;

public final class h_2 {
    private h_2() {
    }

    /** Completes the scheduled future with a value or a failure. */
    public interface b_2 {
        void set(Object value);

        void setException(Throwable t);
    }
}
