// Stands in for the transport runtime's Logging (info/debug/error forms), handing on to its public i/d/e.
package logging;

public final class Logging {
    private Logging() {}

    public static void info(String tag, String message, Object arg) {
        com.google.android.datatransport.runtime.logging.Logging.i(tag, message, arg);
    }

    public static void debug(String tag, String message, Object arg) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, message, arg);
    }

    public static void error(String tag, String message, Throwable e) {
        com.google.android.datatransport.runtime.logging.Logging.e(tag, message, e);
    }
}
