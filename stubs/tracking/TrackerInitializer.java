// Stands in for the SDK's suggested-events manager (SuggestedEventsManager): its enabled flag and its private initialize().
package tracking;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackerInitializer {
    public static final TrackerInitializer instance = new TrackerInitializer();

    /** The manager's own enabled flag (private there, reached by reflection). */
    public static final AtomicBoolean started = enabledFlag();

    private static AtomicBoolean enabledFlag() {
        try {
            Field field = SuggestedEventsManager.class.getDeclaredField("enabled");
            field.setAccessible(true);
            return (AtomicBoolean) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the manager's private initialize(). */
    public void start() throws ReflectiveOperationException {
        Method method = SuggestedEventsManager.class.getDeclaredMethod("initialize");
        method.setAccessible(true);
        method.invoke(SuggestedEventsManager.INSTANCE);
    }
}
