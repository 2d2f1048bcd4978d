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

    /** l(): the SDK's instrument report directory (null when there is no context yet). */
    public static java.io.File l() {
        return com.facebook.internal.instrument.InstrumentUtility.getInstrumentReportDir();
    }

    /** z(key, reports, callback): uploads the reports under key (hands on to the SDK's instrument utility). */
    public static void z(String key, org.json.JSONArray reports, com.facebook.GraphRequest.Callback callback) {
        com.facebook.internal.instrument.InstrumentUtility.sendReports(key, reports, callback);
    }
}
