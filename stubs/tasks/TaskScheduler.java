// Stands in for the Facebook SDK's in-app purchase auto logger (InAppPurchaseAutoLogger): start() runs its private
// logPurchase step, reached by reflection.
package tasks;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;

import java.lang.reflect.Method;

public final class TaskScheduler {
    public static final TaskScheduler instance = new TaskScheduler();

    private TaskScheduler() {
    }

    public void start() throws ReflectiveOperationException {
        Method method = InAppPurchaseAutoLogger.class.getDeclaredMethod("logPurchase");
        method.setAccessible(true);
        method.invoke(InAppPurchaseAutoLogger.INSTANCE);
    }
}
