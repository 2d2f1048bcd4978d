package event.queue;

import java.util.Map;

/**
 * A logged event: its category, its action and optional extras grouped by name.
 */
public final class Event {
  public final String category;
  public final String action;
  public final Map<String, ? extends Map<String, ? extends Object>> extras;

  public Event(String category, String action, Map<String, ? extends Map<String, ? extends Object>> extras) {
    this.category = category;
    this.action = action;
    this.extras = extras;
  }
}
