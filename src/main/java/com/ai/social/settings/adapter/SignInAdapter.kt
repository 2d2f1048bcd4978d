/*
 * Shows the sign-in grid of SignInListResponse days, each labelled with a month.day date and
 * marked by a state icon or a coin reward. monthOf reads today and the month captured at
 * construction, so today must be set before rows are bound for the labels to pick the right month.
 * onCreateViewHolder inflates item_sign_in and collects its six child views into a
 * SignInItemBinding, throwing with the id of the first one it cannot find. In every state branch,
 * onBindViewHolder sets the visibility of all four icons and texts and sets the cell's selected
 * flag.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.SignInListResponse
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.SignInItemBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import java.util.Calendar

class SignInAdapter : BaseQuickAdapter<SignInListResponse, SignInAdapter.SignInViewHolder>() {
    class SignInViewHolder(val binding: SignInItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The month is read once, when the adapter is created. Calendar.MONTH counts from 0, hence the
     * + 1. A row's day far from today's takes the month before or after (monthOf). An adapter kept
     * past a month change keeps showing the old month.
     */
    private val month: Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    /** Today's day of the month (SignInResponse.today); the grid's days around it may fall in the month before or after. */
    var today = 0

    /**
     * Picks the label's month from how far day is from today. More than 15 days ahead means the
     * previous month, and more than 15 days behind means the next one. In March (3), with today 2,
     * day 30 gives (3 + 10) % 12 + 1 = 2. With today 30, day 2 gives 3 % 12 + 1 = 4. In January
     * the first rule wraps to (1 + 10) % 12 + 1 = 12, and in December the second wraps to 12 % 12
     * + 1 = 1.
     */
    private fun monthOf(day: Int): Int = when {
        day - today > 15 -> (month + 10) % 12 + 1
        today - day > 15 -> month % 12 + 1
        else -> month
    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SignInViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_sign_in, parent, false)
        // Look up every required child view; the first missing id is reported
        var id = ViewIds.constant_content
        val constantContent = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
        if (constantContent != null) {
            id = ViewIds.iv_icon
            val ivIcon = ViewBindings.findChildViewById(view, id) as ImageView?
            if (ivIcon != null) {
                id = ViewIds.iv_sign_gift
                val ivSignGift = ViewBindings.findChildViewById(view, id) as ImageView?
                if (ivSignGift != null) {
                    id = ViewIds.iv_sign_ok
                    val ivSignOk = ViewBindings.findChildViewById(view, id) as ImageView?
                    if (ivSignOk != null) {
                        id = ViewIds.tv_coin
                        val tvCoin = ViewBindings.findChildViewById(view, id) as TextView?
                        if (tvCoin != null) {
                            id = ViewIds.tv_time
                            val tvTime = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvTime != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                return SignInViewHolder(
                                    SignInItemBinding(
                                        view as ConstraintLayout,
                                        constantContent,
                                        ivIcon,
                                        ivSignGift,
                                        ivSignOk,
                                        tvCoin,
                                        tvTime
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(
        holder: SignInViewHolder,
        position: Int,
        item: SignInListResponse?
    ) {
        // A null item changes nothing, leaving the holder as it was last bound.
        if (item != null) {
            // This local month shadows the month field and holds this row's own month.
            val month = monthOf(item.day)
            // Zero-pads the month and the day to two digits, so month 3 and day 7 show as "03.07".
            // Values of 10 and over stay Ints and print as they are.
            val mon = if (month < 10) {
                "0${month}"
            } else {
                month
            }
            val day = if (item.day < 10) {
                "0${item.day}"
            } else {
                item.day
            }
            holder.binding.tvTime.text = "${mon}.${day}"
            // State 1 shows the icon_sign_ok mark on an unselected cell.
            if (item.state == 1) {
                holder.binding.ivSignOk.show()
                holder.binding.ivSignGift.hide()
                holder.binding.ivIcon.hide()
                holder.binding.tvCoin.hide()
                holder.binding.ivSignOk.setImageResource(DrawableRes.icon_sign_ok)
                holder.binding.constantContent.isSelected = false
            } else if (item.state == 0) {
                holder.binding.ivSignOk.show()
                holder.binding.ivSignGift.hide()
                holder.binding.ivIcon.hide()
                holder.binding.tvCoin.hide()
                holder.binding.ivSignOk.setImageResource(DrawableRes.icon_sign_incomplete)
                holder.binding.constantContent.isSelected = false
            } else if (item.state == 3) {
                holder.binding.ivSignGift.show()
                holder.binding.ivSignOk.hide()
                holder.binding.ivIcon.hide()
                holder.binding.tvCoin.hide()
                holder.binding.constantContent.isSelected = true
            } else {
                holder.binding.ivSignGift.hide()
                holder.binding.ivSignOk.hide()
                holder.binding.ivIcon.show()
                holder.binding.tvCoin.show()
                holder.binding.tvCoin.text = "+${item.coinNum}"
                holder.binding.constantContent.isSelected = true
            }
        }
    }
}
