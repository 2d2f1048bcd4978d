/*
 * Shows recharge price options as rows of coin icon, coin count, description and price. The chosen
 * option is marked through the container's selected state. onCreateViewHolder finds the required
 * child views by id and builds ItemRechargePriceBinding, throwing with the name of the first
 * missing id. onBindViewHolder fills that binding from a RechargePriceBean.
 */
package com.ai.social.recharge.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRechargePriceBinding
import com.ai.lib.view.GradientTextView
import com.ai.social.R
import com.ai.social.settings.bean.RechargePriceBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class RechargePriceAdapter :
    BaseQuickAdapter<RechargePriceBean, RechargePriceAdapter.RechargePriceViewHolder>() {


    override fun onBindViewHolder(holder: RechargePriceViewHolder, position: Int, item: RechargePriceBean?) {
        if (item != null) {
            item.run {
                // An empty description keeps whatever text the recycled row already had.
                if (coinDescribe.isNotEmpty()) {
                    holder.binding.tvCoinDesc.text = coinDescribe
                }
                // A non-empty coinImg is loaded through Glide. Otherwise any earlier Glide request
                // on the view is cleared first, so a late load cannot replace the local coinIcon
                // set after it.
                if (coinImg.isNotEmpty()) {
                    Glide.with(holder.binding.root).load(coinImg)
                        .into(holder.binding.ivCoinsIcon)
                } else {
                    Glide.with(holder.binding.root).clear(holder.binding.ivCoinsIcon)
                    holder.binding.ivCoinsIcon.setImageResource(coinIcon)
                }

                holder.binding.tvRechargeCoins.text = coinNum.toString()

                val regex = Regex("\\d")
                // The text before the first digit is kept as is, and only the part from that digit
                // on is trimmed: " $ 4.99 " becomes " $ 4.99". A price with no digit leaves the
                // previous text in place.
                val regexRes = regex.find(coinPrice)?.range
                if (regexRes != null) {
                    holder.binding.tvCoinPrice.text =
                        coinPrice.substring(0, regexRes.first) + coinPrice.substring(regexRes.first)
                            .trim()
                }
                // The selected flag is written on every bind, so recycled rows do not keep a stale
                // selection.
                holder.binding.clPriceContainer.isSelected = selected
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): RechargePriceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_recharge_price, parent, false)
        // Bind the item views, failing on the first missing id
        var missingId = R.id.iv_coins_icon
        val ivCoinsIcon: ImageView? = ViewBindings.findChildViewById(view, missingId)
        if (ivCoinsIcon != null) {
            // The root must be a ConstraintLayout. It is passed twice below: once as the binding
            // root and once as the price container whose selected state is set on bind.
            val clPriceContainer = view as ConstraintLayout
            missingId = R.id.tv_coin_desc
            val tvCoinDesc: TextView? = ViewBindings.findChildViewById(view, missingId)
            if (tvCoinDesc != null) {
                missingId = R.id.tv_coin_price
                val tvCoinPrice: GradientTextView? = ViewBindings.findChildViewById(view, missingId)
                if (tvCoinPrice != null) {
                    missingId = R.id.tv_recharge_coins
                    val tvRechargeCoins: GradientTextView? = ViewBindings.findChildViewById(view, missingId)
                    if (tvRechargeCoins != null) {
                        return RechargePriceViewHolder(
                            ItemRechargePriceBinding(
                                clPriceContainer,
                                ivCoinsIcon,
                                clPriceContainer,
                                tvCoinDesc,
                                tvCoinPrice,
                                tvRechargeCoins,
                            ),
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    class RechargePriceViewHolder(val binding: ItemRechargePriceBinding) :
        RecyclerView.ViewHolder(binding.root)

}
