package app.support;

/**
 * Interface describing an action.
 */
public interface ActionSpec {
  /** Returns the minimum version of this action. */
  int getMinVersion();

  /** Returns the id of this action. */
  String name();

  /** Returns the action string. */
  String getAction();
}
