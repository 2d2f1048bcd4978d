/*
 * Binds SubscriptionProductBean items into item_vip_content rows showing product name, coin count,
 * recommendation badge and price. onCreateViewHolder looks up nine required child views in a fixed
 * chain and throws on the first one missing. It wraps the found views with the root in a
 * ProfileHeaderBinding held by ContentHolder. onBindViewHolder reads optional display flags from
 * extJson and splits formattedPrice across two text views.
 */
package vipadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileHeaderBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.StringResources
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.GradientTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class VipContentAdapter : BaseQuickAdapter<SubscriptionProductBean, VipContentAdapter.ContentHolder>() {

    override fun onBindViewHolder(
        holder: ContentHolder,
        position: Int,
        item: SubscriptionProductBean?
    ) {
        item?.run {
            // extJson is read once; when it is null the row is unselected, the coin views are
            // hidden and the badge is invisible.
            val extJson = extJson
            with(holder) {
                with(binding) {
                    // item is named explicitly because with(binding) makes the binding the
                    // receiver.
                    countView.text = "/ ${item.productName}"
                    // Only recommend equal to 1 selects the row; null or any other value clears
                    // the selection, which matters because holders are reused.
                    contentLayout.isSelected = extJson?.recommend == 1
                    // A null coinNumber counts as 0. Example: coinNumber 500 shows both coin views
                    // and a title of 500 followed by the coins string.
                    if ((extJson?.coinNumber ?: 0) > 0) {
                        leftLayout.show()
                        introView.show()
                        // this@VipContentAdapter is needed to reach context because the binding is
                        // the current receiver.
                        titleView.text = "${extJson?.coinNumber} ${this@VipContentAdapter.context.getString(StringResources.coins)}"

                    } else {
                        leftLayout.hide()
                        introView.hide()
                    }
                    // INVISIBLE keeps the badge's space in the layout when there is no label.
                    if (extJson?.recommendLabel.isNullOrEmpty()) {
                        (badge as TextView).visibility = View.INVISIBLE
                    } else {
                        (badge as TextView).show()
                        (badge as TextView).text = extJson?.recommendLabel
                    }
                    // Splits at the first digit: "US$ 9.99" gives index 4, so leftImage shows
                    // "US$" and rightImage shows "9.99". A price that starts with a digit leaves
                    // leftImage empty. With no digit, neither view is updated and both keep a
                    // recycled row's text.
                    Regex("\\d").find(formattedPrice)?.let { result ->
                        val index = result.range.first
                        (rightImage as TextView).text = formattedPrice.substring(index).trim()
                        (leftImage as TextView).text = formattedPrice.substring(0, index).trim()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ContentHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_vip_content, parent, false)
        // The root must be a ConstraintLayout; otherwise this cast fails before any child lookup.
        val layout = view as ConstraintLayout
        // id of the view being looked up, reported when it is missing
        var id = ViewIds.ll_coin
        val llCoin = ViewBindings.findChildViewById(view, id) as LinearLayoutCompat?
        if (llCoin != null) {
            id = ViewIds.ll_price
            val llPrice = ViewBindings.findChildViewById(view, id) as LinearLayoutCompat?
            if (llPrice != null) {
                id = ViewIds.tv_coin
                val tvCoin = ViewBindings.findChildViewById(view, id) as GradientTextView?
                if (tvCoin != null) {
                    id = ViewIds.tv_coin_add
                    val tvCoinAdd = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvCoinAdd != null) {
                        id = ViewIds.tv_money
                        val tvMoney = ViewBindings.findChildViewById(view, id) as GradientTextView?
                        if (tvMoney != null) {
                            id = ViewIds.tv_one_off
                            val tvOneOff = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvOneOff != null) {
                                id = ViewIds.tv_title
                                val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvTitle != null) {
                                    id = ViewIds.tv_unit
                                    val tvUnit = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (tvUnit != null) {
                                        id = ViewIds.tv_vip_tip
                                        val tvVipTip = ViewBindings.findChildViewById(view, id) as TextView?
                                        if (tvVipTip != null) {
                                            return ContentHolder(
                                                ProfileHeaderBinding(
                                                    layout, layout, llCoin, llPrice, tvCoin, tvCoinAdd,
                                                    tvMoney, tvOneOff, tvTitle, tvUnit, tvVipTip
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that failed first: a missing tv_money reports tv_money even if later
        // views are also absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class ContentHolder(binding: ProfileHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding = binding
    }

}
