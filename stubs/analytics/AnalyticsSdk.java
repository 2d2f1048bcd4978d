// Stands in for the Facebook SDK's app-event queue (AppEventQueue); its private pending collection is reached by
// reflection.
package analytics;

import com.facebook.appevents.AppEventCollection;
import com.facebook.appevents.AppEventQueue;

import java.lang.reflect.Field;

public final class AnalyticsSdk {
    public static final AnalyticsSdk INSTANCE = new AnalyticsSdk();

    private AnalyticsSdk() {
    }

    private static Field pendingField() throws ReflectiveOperationException {
        Field field = AppEventQueue.class.getDeclaredField("appEventCollection");
        field.setAccessible(true);
        return field;
    }

    /** The queue's collection of events not yet flushed. */
    public static AppEventCollection getPending() throws ReflectiveOperationException {
        return (AppEventCollection) pendingField().get(null);
    }

    public static void setPending(AppEventCollection pending) throws ReflectiveOperationException {
        pendingField().set(null, pending);
    }
}
