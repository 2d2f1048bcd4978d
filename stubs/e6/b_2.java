// Stands in for the Facebook SDK's AttributionIdentifiers (obfuscated e6.b_2): c reads them for a context, b is the advertiser id.
package e6;

import android.content.Context;
import com.facebook.internal.AttributionIdentifiers;

public final class b_2 {
    private final AttributionIdentifiers identifiers;

    private b_2(AttributionIdentifiers identifiers) {
        this.identifiers = identifiers;
    }

    public static b_2 c(Context context) {
        AttributionIdentifiers ids = AttributionIdentifiers.getAttributionIdentifiers(context);
        return ids == null ? null : new b_2(ids);
    }

    public String b() {
        return identifiers.getAndroidAdvertiserId();
    }
}
