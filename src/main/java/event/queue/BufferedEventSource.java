/*
 * Buffers up to 512 events in a bounded queue until a listener subscribes, then hands the buffered
 * events to that listener.
 */
package event.queue;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import kotlin.Unit;

public final class BufferedEventSource implements EventSource {
  public final Object lock = new Object();
  public final ArrayBlockingQueue<Event> queue = new ArrayBlockingQueue<>(512);

  /** the listener */
  public Function1<? super Event, Unit> listener;

  @Override
  public void subscribe(Function1<? super Event, Unit> listener) {
    final List<Event> events;
    synchronized (lock) {
      this.listener = listener;
      events = new ArrayList<>();
      queue.drainTo(events);
    }
    // Events are delivered in queue order after the lock is released. A later subscribe replaces
    // the listener and receives only events queued since the last drain.
    for (Event event : events) {
      listener.invoke(event);
    }
  }
}
