package app.gift.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.GiftCategoryBinding

/** One category row of GiftCategoryAdapter. */
class GiftCategoryViewHolder(val binding: GiftCategoryBinding) : RecyclerView.ViewHolder(binding.root)
