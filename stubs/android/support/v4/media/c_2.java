// Stand-in for an obfuscated helper the app's build merged into this package (R8 outlined string joins).
package android.support.v4.media;

public final class c_2 {
    private c_2() {
    }

    /** Joins the two parts in order. */
    public static String f(String first, String second) {
        return first + second;
    }

    /** A StringBuilder that starts with text. */
    public static StringBuilder h(String text) {
        return new StringBuilder(text);
    }
}
