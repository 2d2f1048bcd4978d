// Stands in for the obfuscated firebase DelegatingScheduledExecutorService: c is the executor it hands the work to.
package com.google.firebase.concurrent;

import java.util.concurrent.ExecutorService;

public final class g_2 {
    public final ExecutorService c;

    public g_2(ExecutorService c) {
        this.c = c;
    }
}
