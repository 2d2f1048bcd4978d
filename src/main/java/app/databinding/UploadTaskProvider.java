package app.databinding;

import java.util.concurrent.Executor;

import provider.ValueProvider;
import scheduling.TaskConfig;
import scheduling.TaskInitializer;
import store.CleanableTask;
import sync.SyncGuard;

/**
 * Builds a new TaskInitializer on every get. Each provider must return the type it is cast to.
 * variant is stored, but get never reads it.
 */
public final class UploadTaskProvider implements ValueProvider {


    public final int variant;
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
        // The providers are called in this order: executor, task, config, guard.
        Executor executor = (Executor) ((ValueProvider) executorProvider).get();
        CleanableTask cleanableTask = (CleanableTask) ((ValueProvider) taskProvider).get();
        TaskConfig config = (TaskConfig) ((ValueProvider) configProvider).get();
        return new TaskInitializer(executor, cleanableTask, config, (SyncGuard) ((ValueProvider) guardProvider).get());
    }


}
