/*
 * Holds the header views of one of two layouts and tags the source in layoutType. Both layouts
 * share a ConstraintLayout root, so root and the layout containers are typed directly. Only
 * leftImage, rightImage and badge are Object, because their classes differ between the layouts.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.DrawableTextView;
import com.ai.lib.view.GradientTextView;

public final class ProfileHeaderBinding {
  // Tells which of the two layouts the fields below were bound from.
  public final int layoutType;

  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final LinearLayoutCompat leftLayout;

  public final LinearLayoutCompat rightLayout;

  public final GradientTextView titleView;

  public final TextView nameView;

  /**
   * GradientTextView in layout 0, ImageView in layout 1; cast according to layoutType.
   */
  public final Object leftImage;

  public final TextView introView;

  public final TextView countView;

  /**
   * TextView in layout 0, ImageView in layout 1.
   */
  public final Object rightImage;

  /**
   * TextView in layout 0, DrawableTextView in layout 1.
   */
  public final Object badge;

  public ProfileHeaderBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      LinearLayoutCompat leftLayout, LinearLayoutCompat rightLayout, GradientTextView titleView,
      TextView nameView, GradientTextView leftImage, TextView introView,
      TextView countView, TextView rightImage, TextView badge) {
    this.layoutType = 0;
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleView = titleView;
    this.nameView = nameView;
    this.leftImage = leftImage;
    this.introView = introView;
    this.countView = countView;
    this.rightImage = rightImage;
    this.badge = badge;
  }

  /**
   * Argument order differs from the layout 0 constructor and starts with the name and intro text
   * views; both constructors assign every field.
   */
  public ProfileHeaderBinding(ConstraintLayout rootView,
      TextView nameView,
      TextView introView,
      ImageView leftImage,
      ImageView rightImage,
      LinearLayoutCompat leftLayout,
      LinearLayoutCompat rightLayout,
      ConstraintLayout contentLayout,
      GradientTextView titleView,
      DrawableTextView badge,
      TextView countView) {
    this.layoutType = 1;
    this.root = rootView;
    this.nameView = nameView;
    this.introView = introView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.badge = badge;
    this.countView = countView;
  }
}
