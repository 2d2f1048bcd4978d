package app.gift.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.constant.GiftType
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GiftImageListener(
    val adapter: GiftAdapter,
    val giftType: Int,
    val holder: GiftViewHolder,
    val position: Int
): RequestListener<Drawable> {
    /**
     * Returning false lets Glide run its usual failure handling; the price, name and badge labels
     * are still filled.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        bindLabels()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        bindLabels()
        // False lets Glide still put the drawable into the target.
        return false
    }

    private fun bindLabels() {
        // Labels are filled once the icon load finishes or fails. VIP-free gifts show the badge, and a price
        // of exactly "0" shows the free text with no coin.
        if (giftType == GiftType.VipFree.type){
            holder.binding.tvVipFree.visibility = View.VISIBLE
            if (adapter.gifts[position].price == "0") {
                holder.binding.ivCoin.hide()
                holder.binding.tvGiftPrice.text = AppSession.application.getString(StringResources.free)
            } else {
                holder.binding.ivCoin.show()
                holder.binding.tvGiftPrice.text = adapter.gifts[position].price
            }
        }else if (giftType == GiftType.FreeGift.type){
            holder.binding.tvGiftPrice.text = AppSession.application.getString(StringResources.free)
            holder.binding.tvVipFree.visibility = View.GONE
            holder.binding.ivCoin.hide()
        }else{
            holder.binding.tvVipFree.visibility = View.GONE
            holder.binding.tvGiftPrice.text = adapter.gifts[position].price
            holder.binding.ivCoin.show()
        }
        holder.binding.tvGiftName.text = adapter.gifts[position].name
    }

}
