package app.databinding;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import provider.ValueProvider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Each provider's result is cast to a type that does not follow its field name. For example,
 * application yields the EventStore and clock yields the SchedulerConfig.
 */
public final class SchedulerFactory implements ValueProvider {
  public final int variant;

  public final Object application;

  public final Object clock;

  public final Object creationContext;

  public final Object persistence;

  public SchedulerFactory(Object creationContext, Object application, Object clock,
      Object persistence, int variant) {
    super();
    this.variant = variant;
    this.creationContext = creationContext;
    this.application = application;
    this.clock = clock;
    this.persistence = persistence;
  }

  @Override
  public Object get() {
    // Every call queries all four providers again and returns a new JobInfoScheduler.
    Context context = (Context) ((ValueProvider) this.creationContext).get();
    EventStore task = (EventStore) ((ValueProvider) this.application).get();
    SchedulerConfig config = (SchedulerConfig) ((ValueProvider) this.clock).get();
    // Resolved from its provider but not handed to the scheduler.
    Clock clockInstance = (Clock) ((ValueProvider) this.persistence).get();
    return new JobInfoScheduler(context, task, config);
  }
}
