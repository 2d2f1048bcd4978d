// Stands in for the executors' delegating scheduled future (obfuscated firebase.concurrent.h_2): b_2 is its completer, a_2 the completer that takes a failure.
package com.google.firebase.concurrent;

public final class h_2 {
    private h_2() {
    }

    public interface b_2 {
    }

    public interface a_2 extends b_2 {
        /** Completes the future with the failure. */
        void b(Throwable failure);
    }
}
