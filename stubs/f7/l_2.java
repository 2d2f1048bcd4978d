// Stands in for the transport runtime's WorkInitializer (obfuscated f7.l_2): its event store and work scheduler.
package f7;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class l_2 {
    public final EventStore b;
    public final WorkScheduler c;

    public l_2(EventStore b, WorkScheduler c) {
        this.b = b;
        this.c = c;
    }
}
