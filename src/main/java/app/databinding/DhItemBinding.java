/*
 * Plain holder for one home feed page: the video pager and its container, the like button with its
 * Lottie animation, guidelines, a mask and a touch layer. It exposes them as final fields set once
 * by the constructor. getRoot gives the page's outer view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ai.social.view.video.VideoPagerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of one home feed page (item_view_home_fragment). layoutIntro is the bound
 * included header, not a view.
 */
public final class DhItemBinding {
  public final ConstraintLayout root;

  public final FrameLayout flLikeThis;

  /**
   * The Guideline objects are kept so their positions can be read or changed from code.
   */
  public final Guideline guideline1;

  public final Guideline guideline2;

  public final ImageView homeItemGirl;

  public final ImageView homeItemLikeHer;

  public final DetailHeaderBinding layoutIntro;

  public final LottieAnimationView lottieLikeThis;

  /**
   * Typed only as View; use it through View methods such as touch and click listeners.
   */
  public final View touchableView;

  public final VideoPagerView videoPagerView;

  /**
   * The player view and the FrameLayout around it are separate fields, so the container can be
   * shown, hidden or sized apart from the player.
   */
  public final FrameLayout videoPagerViewContainer;

  public final View vpMaskBottom;

  /**
   * Arguments follow the field order; three pairs share a type (FrameLayout, Guideline, ImageView)
   * and would compile if swapped.
   */
  public DhItemBinding(ConstraintLayout root, FrameLayout flLikeThis, Guideline guideline1,
      Guideline guideline2, ImageView homeItemGirl, ImageView homeItemLikeHer,
      DetailHeaderBinding layoutIntro, LottieAnimationView lottieLikeThis, View touchableView,
      VideoPagerView videoPagerView, FrameLayout videoPagerViewContainer, View vpMaskBottom) {
    this.root = root;
    this.flLikeThis = flLikeThis;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.homeItemGirl = homeItemGirl;
    this.homeItemLikeHer = homeItemLikeHer;
    this.layoutIntro = layoutIntro;
    this.lottieLikeThis = lottieLikeThis;
    this.touchableView = touchableView;
    this.videoPagerView = videoPagerView;
    this.videoPagerViewContainer = videoPagerViewContainer;
    this.vpMaskBottom = vpMaskBottom;
  }

  /**
   * Returns the same object as the root field.
   */
  public ConstraintLayout getRoot() {
    return root;
  }
}
