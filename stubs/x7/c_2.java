// Stands in for the obfuscated Play services availability class x7.c: GoogleApiAvailability.
package x7;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class c_2 {
    public static final c_2 d = new c_2();

    /** isGooglePlayServicesAvailable(context, minApkVersion): 0 when Play services can be used. */
    public int b(Context context, int minApkVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
