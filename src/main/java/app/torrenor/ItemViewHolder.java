/*
 * Keeps an item binding as a RecyclerView view holder, using the binding's root as the recycled
 * view.
 */
package app.torrenor;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemGameBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
  public final ItemGameBinding binding;

  public ItemViewHolder(ItemGameBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
