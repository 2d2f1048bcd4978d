// Stands in for the Facebook SDK's Utility (obfuscated d0_2): v is getCurrentLocale.
package app.support;

import com.facebook.internal.Utility;
import java.util.Locale;

public final class d0_2 {
    private d0_2() {}

    public static Locale v() {
        return Utility.getCurrentLocale();
    }
}
