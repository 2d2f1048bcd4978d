// Stands in for DefaultScheduler's critical section: persist the event, then schedule an upload attempt for its context.
package scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistEventAction implements SynchronizationGuard.CriticalSection<Object> {
    private final EventScheduler scheduler;
    private final TransportContext context;
    private final EventInternal event;

    public PersistEventAction(EventScheduler scheduler, TransportContext context, EventInternal event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }
}
