package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

/**
 * Views of one gift category row (item_gift_category): the title and the grid of its gifts.
 */
public final class GiftCategoryBinding {
  public final ConstraintLayout root;

  public final RecyclerView listView;

  public final TextView titleView;

  public GiftCategoryBinding(ConstraintLayout root, RecyclerView listView, TextView titleView) {
    this.root = root;
    this.listView = listView;
    this.titleView = titleView;
  }
}
