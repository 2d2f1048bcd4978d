// Stands in for the Facebook SDK's AppEventUtility (obfuscated x5.e_2): i is isEmulator.
package x5;

import com.facebook.appevents.internal.AppEventUtility;

public final class e_2 {
    private e_2() {}

    public static boolean i() {
        return AppEventUtility.isEmulator();
    }
}
