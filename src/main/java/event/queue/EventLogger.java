package event.queue;

import java.util.Map;

/**
 * Logs events either directly through send or via a chained builder.
 */
public interface EventLogger {
  /**
   * Creates a new {@link Builder} to build and submit an event.
   *
   * @return The builder.
   */
  Builder builder();

  /**
   * Sends an event.
   *
   * @param event The event.
   */
  void send(Event event);

  /**
   * Each with-method returns the same builder; nothing is sent until submit is called once at the
   * end.
   */
  interface Builder {
    /**
     * Sets the category of the event.
     *
     * @param category The category.
     * @return The same {@link Builder} for chaining next methods.
     */
    Builder withCategory(String category);

    /**
     * Sets the action of the event.
     *
     * @param action The action.
     * @return The same {@link Builder} for chaining next methods.
     */
    Builder withAction(String action);

    /**
     * Adds extras to the event.
     *
     * @param extras The extras.
     * @return The same {@link Builder} for chaining next methods.
     */
    Builder withExtras(Map<String, ? extends Map<String, ? extends Object>> extras);

    /**
     * Creates and sends the event.
     */
    void submit();
  }
}
