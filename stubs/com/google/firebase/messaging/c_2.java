// Stands in for the messaging SDK's in-app service connection (obfuscated firebase.messaging.c_2): a_2 is one bind request, b finishes it.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 {
    private c_2() {
    }

    public static class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> c = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }

        /** Marks the request handled. */
        public void b() {
            c.trySetResult(null);
        }
    }
}
