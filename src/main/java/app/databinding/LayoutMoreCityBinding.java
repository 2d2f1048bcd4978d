package app.databinding;

import android.widget.FrameLayout;

/**
 * View of the trailing "more cities" entry (layout_more_city): just its root.
 */
public final class LayoutMoreCityBinding {
  public final FrameLayout root;

  public LayoutMoreCityBinding(FrameLayout root) {
    this.root = root;
  }

  public FrameLayout getRoot() {
    return root;
  }
}
