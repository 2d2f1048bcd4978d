// Stands in for the obfuscated firebase DelegatingScheduledFuture: b_2 is its completer (a sets the value, b the failure), a_2 the completer that takes a failure.
package com.google.firebase.concurrent;

public final class h_2 {
    private h_2() {
    }

    /** Completes the scheduled future with a value or a failure. */
    public interface b_2 {
        void a(Object value);

        void b(Throwable failure);
    }

    public interface a_2 extends b_2 {
    }
}
