/*
 * Singleton wrapper over the default greenrobot EventBus. It registers or unregisters a subscriber
 * only when the subscriber's current registration state calls for it. Any exception from
 * registering, unregistering or posting is swallowed, so callers never see a failure.
 */
package com.ai.lib.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {

    public static final EventBusUtils INSTANCE = new EventBusUtils();

    private EventBusUtils() {
    }

    public void register(Object o) {
        try {
            EventBus eventBus = EventBus.getDefault();
            boolean registered;
            synchronized (eventBus) {
                registered = eventBus.isRegistered(o);
            }
            if (!registered) {
                // EventBus throws here when the subscriber class has no @Subscribe methods; the
                // catch below drops that silently.
                EventBus.getDefault().register(o);
            }
        } catch (Exception ex) {}
    }

    public void unregister(Object o) {
        try {
            EventBus eventBus = EventBus.getDefault();
            boolean registered;
            synchronized (eventBus) {
                registered = eventBus.isRegistered(o);
            }
            if (registered) {
                EventBus.getDefault().unregister(o);
            }
        } catch (Exception ex) {}
    }

    public void post(Object o) {
        try {
            EventBus.getDefault().post(o);
        } catch (Exception ex) {}
    }

}
