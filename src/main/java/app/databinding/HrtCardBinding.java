/*
 * Holds the views of one card so an adapter can fill picture, name, price and tag. The constructor
 * stores them unchecked, and getRoot hands out the top-level layout for whoever attaches the card.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of one dress-up card (item_dress_up): picture with loading overlay, name, price with coin,
 * tag and the selection frame.
 */
public final class HrtCardBinding {
  public final ConstraintLayout root;

  public final LottieAnimationView animationView;

  public final ConstraintLayout constantLoading;

  public final ImageView ivCoin;

  public final AngleImageView ivPic;

  public final TextView tvMoney;

  public final TextView tvName;

  public final TextView tvTag;

  public final View viewFrame;

  public HrtCardBinding(ConstraintLayout root, LottieAnimationView animationView,
      ConstraintLayout constantLoading, ImageView ivCoin, AngleImageView ivPic, TextView tvMoney,
      TextView tvName, TextView tvTag, View viewFrame) {
    this.root = root;
    this.animationView = animationView;
    this.constantLoading = constantLoading;
    this.ivCoin = ivCoin;
    this.ivPic = ivPic;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvTag = tvTag;
    this.viewFrame = viewFrame;
  }

  /**
   * Returns the same object as the public root field; both name the card's top-level layout.
   */
  public ConstraintLayout getRoot() {
    return root;
  }
}
