// Stands in for the obfuscated Play services constants x7.d: the client's Play services version code.
package x7;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class d_2 {
    public static final int a = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
