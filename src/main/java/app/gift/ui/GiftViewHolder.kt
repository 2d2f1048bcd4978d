package app.gift.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGiftBinding

/** One gift cell of GiftAdapter. */
class GiftViewHolder(val binding: ItemGiftBinding) : RecyclerView.ViewHolder(binding.rootView)
