/*
 * Stores the views of the heart-chat trial card: the background, the description, the countdown
 * text, a loading area with its animation, and the accept and close buttons. Each view is passed
 * ready-made to the constructor and kept as given. No lookups or null checks happen here, so the
 * code that shows the card reads exactly what its creator supplied.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the heart-chat trial card (layout_trial_card): the digital human's background picture
 * and description, the countdown, and the accept and close buttons.
 */
public final class TrialCardBinding {
  public final ConstraintLayout root;

  public final LottieAnimationView animationView;

  public final ImageView btnAcceptCall;

  public final ImageView btnCloseGuide;

  /**
   * flLoading and animationView are separate fields, so the loading container and the animation
   * inside it can be shown or hidden independently.
   */
  public final FrameLayout flLoading;

  public final TextView tvTiming;

  public final TextView tvVpDesc;

  /**
   * Typed ImageView despite its view prefix, so image calls such as setting a drawable apply to
   * it.
   */
  public final ImageView viewBackground;

  /**
   * A LinearLayoutCompat from AppCompat, not the platform LinearLayout, so code that uses it needs
   * that type.
   */
  public final LinearLayoutCompat viewBottomContainer;

  public TrialCardBinding(ConstraintLayout root, LottieAnimationView animationView,
      ImageView btnAcceptCall, ImageView btnCloseGuide, FrameLayout flLoading, TextView tvTiming,
      TextView tvVpDesc, ImageView viewBackground, LinearLayoutCompat viewBottomContainer) {
    this.root = root;
    this.animationView = animationView;
    this.btnAcceptCall = btnAcceptCall;
    this.btnCloseGuide = btnCloseGuide;
    this.flLoading = flLoading;
    this.tvTiming = tvTiming;
    this.tvVpDesc = tvVpDesc;
    this.viewBackground = viewBackground;
    this.viewBottomContainer = viewBottomContainer;
  }
}
