/*
 * Stores the six views of a gift cell, taking them unchecked in the constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one gift cell (item_gift): icon, name, price with coin, and the VIP-free badge.
 */
public final class ItemGiftBinding {
  /**
   * Named rootView here rather than root; getRoot exposes the same object.
   */
  public final ConstraintLayout rootView;

  public final ImageView ivCoin;

  public final ImageView ivGift;

  public final TextView tvGiftName;

  public final TextView tvGiftPrice;

  /**
   * Kept separate from tvGiftPrice, so the free badge and the price can be set independently.
   */
  public final TextView tvVipFree;

  public ItemGiftBinding(ConstraintLayout rootView, ImageView ivCoin, ImageView ivGift,
      TextView tvGiftName, TextView tvGiftPrice, TextView tvVipFree) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.ivGift = ivGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvVipFree = tvVipFree;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
