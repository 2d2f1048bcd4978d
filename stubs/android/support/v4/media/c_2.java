// Stand-in for an obfuscated helper the app's build merged into this package (R8 outlined string joins and JSON parsing).
package android.support.v4.media;

import com.google.gson.Gson;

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

    /** Parses json into an instance of type with a default Gson: d(text, Map.class) gives the JSON object as a Map. */
    public static <T> T d(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** (a - b) * w + c: with b == c, the linear step from b towards a by the fraction w. */
    public static float b(float a, float b, float w, float c) {
        return (a - b) * w + c;
    }
}
