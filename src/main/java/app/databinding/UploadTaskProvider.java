/*
 * Wraps four ValueProviders. On each get, it reads every provider once, in the order executor,
 * event store, scheduler, guard, and passes the four values to
 * WorkInitializer_Factory.newInstance.
 */
package app.databinding;

import java.util.concurrent.Executor;

import provider.ValueProvider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Builds a new WorkInitializer on every get. Each provider must return the type it is cast to.
 * variant is stored, but get never reads it.
 */
public final class UploadTaskProvider implements ValueProvider {


    public final int variant;
    /**
     * Each field must hold a ValueProvider. The casts happen only in get, so a wrong type surfaces
     * there as a ClassCastException rather than at construction.
     */
    public final Object executorProvider;
    public final Object taskProvider;
    public final Object configProvider;

    public final Object guardProvider;


    public UploadTaskProvider(Object executorProvider, Object taskProvider, Object configProvider, Object guardProvider, int variant) {
        this.variant = variant;
        this.executorProvider = executorProvider;
        this.taskProvider = taskProvider;
        this.configProvider = configProvider;
        this.guardProvider = guardProvider;

    }

    @Override
    public Object get() {
        Executor executor = (Executor) ((ValueProvider) executorProvider).get();
        EventStore cleanableTask = (EventStore) ((ValueProvider) taskProvider).get();
        WorkScheduler config = (WorkScheduler) ((ValueProvider) configProvider).get();
        // The guard provider is read last, inline in the argument list, after the other three have
        // been read.
        return WorkInitializer_Factory.newInstance(executor, cleanableTask, config, (SynchronizationGuard) ((ValueProvider) guardProvider).get());
    }


}
