// Stands in for AppEventQueue's key set and class for Kotlin callers: the SDK marks AppEventQueue internal to its module.
package com.facebook.appevents;

import java.util.Set;

public final class AppEventQueueKeys {
    /** The class CrashGuard checks for the queue. */
    public static final Class<?> QUEUE_CLASS = AppEventQueue.class;

    /** The app id pairs with pending events (AppEventQueue.getKeySet()). */
    public static Set<AccessTokenAppIdPair> getKeySet() {
        return AppEventQueue.getKeySet();
    }

    /** Queues one event for its app id pair (AppEventQueue.add). */
    public static void add(AccessTokenAppIdPair pair, AppEvent event) {
        AppEventQueue.add(pair, event);
    }
}
