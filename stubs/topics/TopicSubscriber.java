// Stands in for the messaging SDK's TopicsSubscriber (package-private in the library); each member reaches the wrapped library subscriber by reflection.
package topics;

import java.lang.reflect.Method;

public final class TopicSubscriber {
    private final Object subscriber;
    public final Store store;

    public TopicSubscriber(Object subscriber) {
        this.subscriber = subscriber;
        this.store = new Store(call(subscriber, "getStore"));
    }

    public synchronized boolean isSyncScheduled() {
        return (Boolean) call(subscriber, "isSyncScheduledOrRunning");
    }

    public void scheduleSync(long delaySeconds) {
        try {
            Method m = subscriber.getClass().getDeclaredMethod("syncWithDelaySecondsInternal", long.class);
            m.setAccessible(true);
            m.invoke(subscriber, delaySeconds);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object call(Object target, String name) {
        try {
            Method m = target.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Store {
        private final Object store;

        Store(Object store) {
            this.store = store;
        }

        public Object nextOperation() {
            return call(store, "getNextTopicOperation");
        }
    }
}
