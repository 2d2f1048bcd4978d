package app.support;

/**
 * A simple listener listening on results.
 *
 */
public interface ResultListener {
  /**
   * A result is delivered.
   *
   * @param result The delivered result.
   */
  void onResult(String result);
}
