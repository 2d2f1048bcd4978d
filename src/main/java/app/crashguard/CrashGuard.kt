package app.crashguard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Guard around the SDK-style instrumented code: an object (or class) that has thrown once is
 * flagged and skipped afterwards; the throwable itself is handed here instead of propagating.
 */
object CrashGuard {
    /** Whether [o] has been flagged after a crash, so its code is to be skipped. */
    @JvmStatic
    fun isCrashing(o: Any?): Boolean = o != null && CrashShieldHandler.isObjectCrashing(o)

    /** Flags [o] and records [t] without rethrowing it. */
    @JvmStatic
    fun handleThrowable(t: Throwable?, o: Any?) {
        if (t != null && o != null) CrashShieldHandler.handleThrowable(t, o)
    }
}
