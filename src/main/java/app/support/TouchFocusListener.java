package app.support;

import android.view.MotionEvent;
import android.view.View;

/**
 * Provides a {@link View.OnTouchListener}, which causes a touched view to gain focus.
 */
public final class TouchFocusListener implements View.OnTouchListener {
  /** The shared instance. */
  public static final TouchFocusListener INSTANCE = new TouchFocusListener();

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (!view.hasFocus()) {
      view.requestFocus();
    }
    // Returns false so the touch is not consumed and the view still handles it normally.
    return false;
  }
}
