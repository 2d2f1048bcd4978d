// Stands in for R8's merged static helpers at kotlin.jvm.internal.t_2: d.n() is the app-wide fast-click check.
package kotlin.jvm.internal;

public final class t_2 {

    public static final FastClick d = new FastClick();

    public static final class FastClick {
        private long lastClickTime;

        /** True when this tap follows the last accepted one within 500 ms; such taps are dropped. */
        public synchronized boolean n() {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 500L) {
                return true;
            }
            lastClickTime = now;
            return false;
        }
    }

    /** p(thread): whether the thread runs SDK code (hands on to the SDK's instrument utility). */
    public static boolean p(Thread thread) {
        return com.facebook.internal.instrument.InstrumentUtility.isSDKRelatedThread(thread);
    }
}
