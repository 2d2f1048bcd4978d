// Stands in for the Facebook SDK's in-app purchase event manager (InAppPurchaseEventManager); its private helpers are
// reached by reflection.
package billing;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseEventManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class VpTagAdapter {
    public static final VpTagAdapter instance = new VpTagAdapter();

    private VpTagAdapter() {
    }

    public static ArrayList<String> getInappPurchases(Context context, Object billingService) {
        return InAppPurchaseEventManager.getPurchasesInapp(context, billingService);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getPurchases(Context context, Object billingService, String type) throws Exception {
        Method method = InAppPurchaseEventManager.class.getDeclaredMethod("getPurchases", Context.class, Object.class, String.class);
        method.setAccessible(true);
        return (ArrayList<String>) method.invoke(InAppPurchaseEventManager.INSTANCE, context, billingService, type);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> filterPurchases(ArrayList<String> purchases) throws Exception {
        Method method = InAppPurchaseEventManager.class.getDeclaredMethod("filterPurchases", ArrayList.class);
        method.setAccessible(true);
        return (ArrayList<String>) method.invoke(InAppPurchaseEventManager.INSTANCE, purchases);
    }
}
