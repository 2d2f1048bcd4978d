/*
 * Lists recharge price entries in two view types: every entry but the last renders as a price
 * card, and the last renders as a fixed "more" row. The init block registers one delegate per type
 * plus a type chooser, and BaseMultiItemAdapter sends creation and binding to the delegate for the
 * type the chooser returns. Each delegate inflates its layout, finds the child views it needs by
 * id and wraps them in a binding kept by its holder. Only the card delegate reads fields from the
 * entry.
 */
package recharge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources.IdRes
import app.resources.LayoutRes
import com.ai.lib.recharge.model.RechargePriceBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.GradientTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemAdapter
import databinding.ChattingFuncBinding
import databinding.TitleLayoutBinding

class RechargePriceAdapter(data: List<RechargePriceBean>) :
    BaseMultiItemAdapter<RechargePriceBean>(data) {

    /**
     * Each type id is used twice, once to register a delegate and once as a chooser result, so the
     * two must stay distinct.
     */
    val TYPE_CARD = 1001
    val TYPE_MORE = 1002

    /**
     * Example: with 4 entries, positions 0 to 2 get TYPE_CARD and position 3 gets TYPE_MORE; a
     * list of one entry shows only the more row, so none of that entry's fields appear.
     */
    init {
        addItemType(TYPE_CARD, PriceCardDelegate())
        addItemType(TYPE_MORE, MoreItemDelegate())
        // the trailing entry is shown as the "more" item
        onItemViewType { position, list ->
            if (position == list.size - 1) TYPE_MORE else TYPE_CARD
        }
    }

    class PriceCardHolder(val binding: TitleLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    class MoreItemHolder(binding: ChattingFuncBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PriceCardDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargePriceBean, PriceCardHolder> {

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): PriceCardHolder {
            val view = LayoutInflater.from(context).inflate(LayoutRes.view_recharge_list_card, parent, false)
            // id is reassigned before each lookup, so when a lookup returns null the fall-through
            // throw names exactly that id.
            var id = IdRes.charge_card_label
            val chargeCardLabel = ViewBindings.findChildViewById<TextView>(view, id)
            if (chargeCardLabel != null) {
                id = IdRes.img_coin_icon
                val imgCoinIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (imgCoinIcon != null) {
                    // The cast requires the card layout root to be a LinearLayoutCompat, else
                    // ClassCastException.
                    val root = view as LinearLayoutCompat
                    id = IdRes.tv_coin_nums
                    val tvCoinNums = ViewBindings.findChildViewById<GradientTextView>(view, id)
                    if (tvCoinNums != null) {
                        id = IdRes.tv_recharge_price
                        val tvRechargePrice = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvRechargePrice != null) {
                            // The root is passed twice, once as the binding root and once as a
                            // view field of the binding.
                            val binding = TitleLayoutBinding(root, chargeCardLabel, imgCoinIcon, root, tvCoinNums, tvRechargePrice)
                            return PriceCardHolder(binding)
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onBind(holder: PriceCardHolder, position: Int, data: RechargePriceBean?) {
            // A null entry leaves the holder's views showing whatever they showed before.
            if (data != null) {
                // Both branches set visibility, so a reused holder never keeps a label from an
                // earlier entry; an empty describe hides the label instead of showing blank text.
                if (data.describe.isNotEmpty()) {
                    holder.binding.chargeCardLabel.show()
                    holder.binding.chargeCardLabel.text = data.describe
                } else {
                    holder.binding.chargeCardLabel.hide()
                }
                // A non-empty coinImg URL wins over the local coinIcon resource.
                if (data.coinImg.isNotEmpty()) {
                    Glide.with(holder.binding.root)
                        .load(data.coinImg)
                        .into(holder.binding.imgCoinIcon)
                } else {
                    // Clearing first cancels any Glide load still pending for this view from an
                    // earlier bind, which could otherwise replace the resource image set next.
                    Glide.with(holder.binding.root).clear(holder.binding.imgCoinIcon)
                    holder.binding.imgCoinIcon.setImageResource(data.coinIcon)
                }

                // Example: currency "$" and coinPrice 4.99 give the text "$ 4.99".
                holder.binding.tvRechargePrice.text = "${data.currency} ${data.coinPrice}"
                holder.binding.tvCoinNums.text = data.coinNum.toString()
            }
        }
    }

    class MoreItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargePriceBean, MoreItemHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MoreItemHolder {
            val view = LayoutInflater.from(context).inflate(LayoutRes.layout_item_more, parent, false)
            // The cast requires the more layout root to be a FrameLayout.
            val layout = view as FrameLayout
            val id = IdRes.tips
            val tips = ViewBindings.findChildViewById<DrawableTextView>(view, id)
            if (tips == null) {
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The FrameLayout root fills both of the binding's first two view arguments, followed
            // by the tips view.
            return MoreItemHolder(ChattingFuncBinding(layout, layout, tips, 0))
        }

        override fun onBind(holder: MoreItemHolder, position: Int, data: RechargePriceBean?) {
            // static content, nothing to bind
        }
    }
}
