/*
 * Shows subscription products as price cards. onCreateViewHolder inflates the card layout, finds
 * seven child views by id in a fixed order and builds a binding, throwing with the name of the
 * first id it cannot find. onBindViewHolder splits formattedPrice at its first digit into a
 * currency prefix and an amount, writes a price line, and writes a weekly cost when expiration is
 * non-zero. It then marks recommended products as selected and shows the coin bonus row only when
 * coinNumber is positive.
 */
package recharge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.GradientTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.SubscriptionBinding
import java.text.DecimalFormat

class SubscriptionAdapter : BaseQuickAdapter<SubscriptionProductBean, SubscriptionAdapter.SubscriptionHolder>() {

    class SubscriptionHolder(val binding: SubscriptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SubscriptionHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_vip_price_card, parent, false)
        val layout = view as ConstraintLayout
        /**
         * id always holds the id being looked up, so the throw at the end names the view that was
         * missing.
         */
        var id = IdRes.ll_coins
        val llCoins = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
        if (llCoins != null) {
            id = IdRes.tv_coin
            val tvCoin = ViewBindings.findChildViewById<GradientTextView>(view, id)
            if (tvCoin != null) {
                id = IdRes.tv_money
                val tvMoney = ViewBindings.findChildViewById<GradientTextView>(view, id)
                if (tvMoney != null) {
                    id = IdRes.tv_no_reward
                    val tvNoReward = ViewBindings.findChildViewById<GradientTextView>(view, id)
                    if (tvNoReward != null) {
                        id = IdRes.tv_one_off
                        val tvOneOff = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvOneOff != null) {
                            id = IdRes.tv_title
                            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvTitle != null) {
                                id = IdRes.tv_vip_tip
                                val tvVipTip = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvVipTip != null) {
                                    // The ConstraintLayout root is passed twice, once as the
                                    // binding root and once as a view field.
                                    val binding = SubscriptionBinding(
                                        layout, layout, llCoins, tvCoin, tvMoney, tvNoReward, tvOneOff, tvTitle,
                                        tvVipTip
                                    )
                                    return SubscriptionHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: SubscriptionHolder, position: Int, item: SubscriptionProductBean?) {
        item?.run {
            // Example: "$9.99" has its first digit at index 1, giving currency "$" and money
            // "9.99". When there is no digit, find returns null, so neither the price line nor the
            // weekly title is updated.
            Regex("\\d").find(formattedPrice)?.range?.first?.let {
                val money = formattedPrice.substring(it) // 金额
                val currency = formattedPrice.substring(0, it) // 币种
                // With productName "Month" and "$9.99" this reads "Monthly: $9.99".
                holder.binding.tvMoney.text = "${this.productName}ly: "+ currency.trim() +money.trim()
                // An expiration of zero hides the weekly cost, so the division below never runs
                // with a zero divisor.
                if(this.expiration == 0) {
                    holder.binding.tvTitle.hide()
                }else {
                    holder.binding.tvTitle.show()
                    // Example: priceAmountMicros 30000000 and expiration 30 give
                    // 30000000/30/1000000 = 1.0, and times 7 that is 7.0, shown as "7.00".
                    val v1  = (this.priceAmountMicros/this.expiration/1000000f)*7
                    // rounds to two places, 2.331 shows as "2.33"; values below 1 keep a leading
                    // zero, so 0.5 shows as "0.50".
                    val decimalFormat = DecimalFormat("0.00")
                    val weekCosp =  currency.trim()+decimalFormat.format(v1)
                    // cost_per_week is formatted with the currency-prefixed weekly amount as its
                    // argument.
                    holder.binding.tvTitle.text =    context.getString(StringResources.cost_per_week,weekCosp)

                }
            }
            // A null extJson counts as not recommended, so the card is not selected.
            holder.binding.clPrice.isSelected = item.extJson?.recommend == 1
            // A null extJson or coinNumber counts as 0. The else branch also hides tvTitle, so the
            // weekly cost stays visible only on cards that show a coin bonus.
            if ((item.extJson?.coinNumber ?: 0) > 0) {
                holder.binding.llCoins.show()
                holder.binding.tvCoin.text = "+ ${item.extJson?.coinNumber} ${context.getString(StringResources.coins)}"
            } else {
                holder.binding.tvTitle.hide()
                holder.binding.llCoins.hide()
            }
        }
    }

}
