// Stands in for the Facebook SDK's app-event store (AppEventStore): save hands on to persistEvents.
package analytics;

import com.facebook.appevents.AppEventCollection;
import com.facebook.appevents.AppEventStore;

public final class BillingProvider {
    private BillingProvider() {
    }

    public static void save(AppEventCollection events) {
        AppEventStore.persistEvents(events);
    }
}
