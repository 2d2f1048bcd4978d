/*
 * Shows a list of gifts in a RecyclerView. Each row's child views are looked up one by one into an
 * ItemGiftBinding. Binding starts a Glide icon load whose GiftImageListener fills the labels once
 * the load ends. It also attaches a GiftClickListener that hands the row's gift to onGiftClick.
 * Both listeners read the gift back from the adapter's current list by position.
 */
package app.gift.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGiftBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.GiftBean
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GiftAdapter(
    // giftlist
    var gifts: List<GiftBean>,

    // gift on click
    var onGiftClick: (GiftBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * item count
     */
    override fun getItemCount(): Int {
        return gifts.size
    }

    /**
     * bind viewholder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder as GiftViewHolder
        // The type is read here so the image listener can choose between the VIP-free, free and
        // priced label layouts.
        var type = gifts[position].type.toInt()
        // The labels are written only in the listener's callbacks, after the icon load finishes or
        // fails, not directly in this method.
        Glide
            .with(holder.binding.tvGiftPrice.context)
            .load(gifts[position].iconUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(GiftImageListener(this, type, holder , position))
            .into(holder.binding.ivGift)

        // The listener stores the position rather than the gift, so a tap resolves against
        // whatever list gifts holds at that moment.
        holder.binding.rootView.setOnClickListener(GiftClickListener(this,position))
    }

    /**
     * create viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        var inflate = LayoutInflater.from(parent.context).inflate(LayoutIds.item_gift, parent, false)
        // id of the view being looked up, reported if it is missing
        var id = ViewIds.iv_coin
        // The lookups run in order, and the first missing view stops the chain. id then still
        // holds that view's id for the error message.
        val ivCoin = ViewBindings.findChildViewById(inflate, id) as ImageView?
        if (ivCoin != null) {
            id = ViewIds.iv_gift
            val ivGift = ViewBindings.findChildViewById(inflate, id) as ImageView?
            if (ivGift != null) {
                id = ViewIds.tv_gift_name
                val tvGiftName = ViewBindings.findChildViewById(inflate, id) as TextView?
                if (tvGiftName != null) {
                    id = ViewIds.tv_gift_price
                    val tvGiftPrice = ViewBindings.findChildViewById(inflate, id) as TextView?
                    if (tvGiftPrice != null) {
                        id = ViewIds.tv_vip_free
                        val tvVipFree = ViewBindings.findChildViewById(inflate, id) as TextView?
                        if (tvVipFree != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws.
                            var binding = ItemGiftBinding(inflate as ConstraintLayout, ivCoin, ivGift, tvGiftName, tvGiftPrice, tvVipFree)
                            return GiftViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        // The exception names the first required child view the layout lacked.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
