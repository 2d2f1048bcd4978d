// Stand-in for an obfuscated helper the app's build merged into this package (R8 outlined start of a JSON request-params builder).
package android.support.v4.media;

import com.ai.lib.network.server.http.JsonRequestParams;

public final class b_2 {
    private b_2() {
    }

    /** A new JsonRequestParams.Builder holding key = value; a null value is left out, as putString does. */
    public static JsonRequestParams.Builder b(String key, String value) {
        JsonRequestParams.Builder builder = new JsonRequestParams.Builder();
        builder.putString(key, value);
        return builder;
    }
}
