// Stand-in for an obfuscated helper the app's build merged into this package (R8 outlined string joins).
package android.support.v4.media;

public final class e_2 {
    private e_2() {
    }

    /** Joins the three parts in order: f("a", "b", "c") is "abc". */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
