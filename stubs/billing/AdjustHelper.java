// Stands in for the Facebook SDK's in-app purchase lifecycle tracker (InAppPurchaseActivityLifecycleTracker); its
// private billing object and purchase logger are reached by reflection.
package billing;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AdjustHelper {
    public static final InAppPurchaseActivityLifecycleTracker instance = InAppPurchaseActivityLifecycleTracker.INSTANCE;

    private AdjustHelper() {
    }

    /** The tracker's billing service object (null until the tracker has bound one). */
    public static Object getBillingService() {
        try {
            Field field = InAppPurchaseActivityLifecycleTracker.class.getDeclaredField("inAppBillingObj");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void logPurchases(InAppPurchaseActivityLifecycleTracker tracker, Context context, ArrayList<String> purchases, boolean subscription) {
        try {
            Method method = InAppPurchaseActivityLifecycleTracker.class.getDeclaredMethod("logPurchase", Context.class, ArrayList.class, boolean.class);
            method.setAccessible(true);
            method.invoke(tracker, context, purchases, subscription);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
