package event.queue;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Source of queued events that replays pending ones to a subscriber.
 */
public interface EventSource {
  /**
   * Subscribes to events: On subscription all events which have not yet been send are sent to the
   * subscriber.
   *
   * @param listener an event listener
   */
  void subscribe(Function1<? super Event, Unit> listener);
}
