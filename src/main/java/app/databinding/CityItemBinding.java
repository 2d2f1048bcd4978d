/*
 * Plain holder for the views of one city entry, filled once through the constructor and read by
 * the code that shows the picture, name, description and tag list.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one city entry (layout_city_item): picture, name, description and tag list.
 */
public final class CityItemBinding {
  public final ConstraintLayout root;

  public final ImageView ivVpImg;

  public final ConstraintLayout layoutContainer;

  public final RecyclerView rvVpTags;

  public final TextView tvCityName;

  public final TextView tvVpDesc;

  /**
   * Both ConstraintLayouts come first and third; swapping root and layoutContainer compiles but
   * points getRoot at the inner container.
   */
  public CityItemBinding(ConstraintLayout root, ImageView ivVpImg, ConstraintLayout layoutContainer,
      RecyclerView rvVpTags, TextView tvCityName, TextView tvVpDesc) {
    this.root = root;
    this.ivVpImg = ivVpImg;
    this.layoutContainer = layoutContainer;
    this.rvVpTags = rvVpTags;
    this.tvCityName = tvCityName;
    this.tvVpDesc = tvVpDesc;
  }

  /**
   * Returns the same object as the public root field.
   */
  public ConstraintLayout getRoot() {
    return root;
  }
}
