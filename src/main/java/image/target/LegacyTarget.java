package image.target;

/**
 * Gives subclasses an empty onDestroy so only the load callbacks need overriding.
 */
@Deprecated
public abstract class LegacyTarget<Z> implements Target<Z> {
  @Override
  public void onDestroy() {
    // Default implementation left empty.
  }
}
