// Stands in for Firebase's DelegatingScheduledFuture (package-private) and its completer.
package com.google.firebase.concurrent

class h_2 {
    /** DelegatingScheduledFuture.Completer: a(value) completes the future, b(t) fails it. */
    interface b_2 {
        fun a(value: Any?)
        fun b(t: Throwable)
    }

    /** The completer as the scheduled runnables see it. */
    interface a_2 : b_2
}
