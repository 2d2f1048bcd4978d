package app.torrenor;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RowBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
  public final RowBinding binding;

  public ItemViewHolder(RowBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
