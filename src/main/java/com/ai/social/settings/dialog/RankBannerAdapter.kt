/*
 * Shows rank banner lines in a RecyclerView, each line's content string with the name and reward
 * inside it tinted color_ff4699. onCreateViewHolder inflates item_rank_banner, requires its tvText
 * view, and passes the root and that view to k_2. onBindViewHolder reads the binding's c and d
 * fields back, cast to LinearLayout and TextView, to set the text and margin. Row count and order
 * come straight from the list given to the constructor.
 */
package com.ai.social.settings.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.social_model.RankBannerInfo
import androidx.viewbinding.ViewBindings

class RankBannerAdapter(private val rankBannerInfos: List<RankBannerInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The item view is binding.c cast to LinearLayout; the cast throws ClassCastException if c
     * holds any other type.
     */
    class RankBannerViewHolder(val binding: k_2) : RecyclerView.ViewHolder(binding.c as LinearLayout)

    override fun getItemCount(): Int {
        return rankBannerInfos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bannerViewHolder = holder as RankBannerViewHolder
        val itemData = rankBannerInfos[position]
        val ss = SpannableString(itemData.content)
        // indexOf finds only the first match and returns -1 when the part is absent, which leaves
        // that part uncolored. For content "X won 50 coins" with name "X" and reward "50 coins",
        // the spans cover 0..1 and 6..14.
        val nameStartIndex = itemData.content.indexOf(itemData.name)
        val rewardStartIndex = itemData.content.indexOf(itemData.reward)

        val mainColor = ContextCompat.getColor(holder.itemView.context, ColorRes.color_ff4699)
        if (nameStartIndex != -1) {
            val span = ForegroundColorSpan(mainColor)
            ss.setSpan(span, nameStartIndex, nameStartIndex + itemData.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (rewardStartIndex != -1) {
            // A second span object is needed because calling setSpan again with the first one
            // would move its range instead of adding a second one.
            val span = ForegroundColorSpan(mainColor)
            ss.setSpan(span, rewardStartIndex, rewardStartIndex + itemData.reward.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (bannerViewHolder.binding.d as TextView).text = ss
        val layoutParams = (bannerViewHolder.binding.c as LinearLayout).layoutParams as ViewGroup.MarginLayoutParams
        // Row 0 gets no top margin and every later row gets 10dp rounded to pixels, e.g. density 3
        // gives 30.5, which becomes 30px. The 0 branch also resets a margin left on a recycled
        // holder.
        val topMargin = if (bannerViewHolder.bindingAdapterPosition > 0) {
            (holder.itemView.context.resources.displayMetrics.density * 10f + 0.5f).toInt()
        } else {
            0
        }
        layoutParams.topMargin = topMargin
        (bannerViewHolder.binding.c as LinearLayout).layoutParams = layoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_rank_banner, parent, false)
        // Throws with the resource name if the inflated layout has no tvText, so a mismatched
        // layout fails when the holder is created rather than at bind.
        val tvText = ViewBindings.findChildViewById(view, ViewIds.tvText) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvText))
        val binding = k_2(view as LinearLayout, tvText)
        return RankBannerViewHolder(binding)
    }
}
