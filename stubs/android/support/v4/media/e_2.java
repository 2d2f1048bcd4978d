// Stand-in for an obfuscated helper the app's build merged into this package (R8 outlined string joins, status-bar setup).
package android.support.v4.media;

public final class e_2 {
    private e_2() {
    }

    /** Joins the three parts in order: f("a", "b", "c") is "abc". */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Status-bar setup outlined by R8: h(decor, 1280, window, Integer.MIN_VALUE, 0x4000000) lays the
     * content out behind the bars, draws the bar backgrounds and drops the translucent status flag.
     */
    public static void h(android.view.View decorView, int systemUiVisibility, android.view.Window window,
            int addFlags, int clearFlags) {
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.addFlags(addFlags);
        window.clearFlags(clearFlags);
    }

    /** R8-outlined null check of a captured instance: throws NullPointerException when it is null. */
    public static void i(Object value) {
        java.util.Objects.requireNonNull(value);
    }
}
