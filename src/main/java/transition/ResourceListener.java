package transition;

/**
 * Shows a loaded resource in a target with an effect; apply returns false when the target should
 * set the resource itself.
 */
public interface ResourceListener<R> {
  boolean apply(R current, Transition adapter);

  /** A target a transition can show a resource in. */
  interface Transition {
  }
}
