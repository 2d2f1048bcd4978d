/*
 * Shows a list of SyviNexBean items as cards. onCreateViewHolder inflates the item layout, looks
 * up each required child and wraps them in an HrtCardBinding held by VH. onBindViewHolder fills
 * the name, price label, coin icon and selection state from the item, then starts a Glide load for
 * its icon. That load's ImageLoadListener keeps the holder and item given at bind time and updates
 * the overlay and tag when the load ends.
 */
package app.syvinex.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HrtCardBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.SyviNexBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class SyviNexAdapter :
    BaseQuickAdapter<SyviNexBean, SyviNexAdapter.VH>() {

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: SyviNexBean?
    ) {
        var viewBinding = holder.binding
        // A null item leaves every child view as a previous bind left it.
        item?.let {
            viewBinding.tvName.text = it.name

            // Type 0 always shows the free label without a coin. Type 1 shows free when not
            // purchased and the price is 0, the price with a coin when not purchased and priced,
            // and bought otherwise. Any other type has no free case: for example, type 2 with
            // purchased 0 and price 0 shows "0" with the coin.
            if (it.type == 0) {
                viewBinding.tvMoney.text = AppSession.application.getString(StringResources.free)
                viewBinding.ivCoin.hide()
            } else if (it.type == 1) {
                if (it.purchased == 0) {
                    if (it.price == 0L) {
                        viewBinding.tvMoney.text = AppSession.application.getString(StringResources.free)
                        viewBinding.ivCoin.hide()
                    } else {
                        viewBinding.ivCoin.show()
                        viewBinding.tvMoney.text = "${it.price}"
                    }
                } else {
                    viewBinding.tvMoney.text = AppSession.application.getString(StringResources.bought)
                    viewBinding.ivCoin.hide()
                }

            } else {
                if (it.purchased == 0) {
                    viewBinding.ivCoin.show()
                    viewBinding.tvMoney.text = "${it.price}"
                } else {
                    viewBinding.tvMoney.text = AppSession.application.getString(StringResources.bought)
                    viewBinding.ivCoin.hide()
                }
            }

            // The frame and the name both take their selected state from the same isSelect flag.
            viewBinding.viewFrame.setSelected(it.isSelect);
            viewBinding.tvName.isSelected = it.isSelect;

            // Once this icon is ready, the listener hides the loading overlay and sets the tag. A
            // failed load hides the overlay too.
            viewBinding.constantLoading.show()
            // The tag is hidden before each load so a reused holder does not keep the tag from an
            // earlier item, since only a successful load can show it again.
            viewBinding.tvTag.hide()
            // The transparent placeholder replaces the previous item's picture while loading.
            // DiskCacheStrategy.ALL caches both the fetched data and the decoded result.
            Glide.with(context)
                .load(it.iconUrl)
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageLoadListener(holder, it))
                .into(viewBinding.ivPic)

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // Passing false keeps the row detached from the parent, since RecyclerView attaches item
        // views itself.
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_dress_up, parent, false)
        // Each lookup updates the id so a missing view can be reported by name
        var id = ViewIds.animation_view
        // The lookups are nested, so the first missing child ends the chain and skips all later
        // lookups.
        val animationView = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
        if (animationView != null) {
            id = ViewIds.constant_loading
            val constantLoading = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (constantLoading != null) {
                id = ViewIds.iv_coin
                val ivCoin = ViewBindings.findChildViewById(view, id) as ImageView?
                if (ivCoin != null) {
                    id = ViewIds.iv_pic
                    val ivPic = ViewBindings.findChildViewById(view, id) as AngleImageView?
                    if (ivPic != null) {
                        id = ViewIds.tv_money
                        val tvMoney = ViewBindings.findChildViewById(view, id) as TextView?
                        if (tvMoney != null) {
                            id = ViewIds.tv_name
                            val tvName = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvName != null) {
                                id = ViewIds.tv_tag
                                val tvTag = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvTag != null) {
                                    id = ViewIds.view_frame
                                    val viewFrame = ViewBindings.findChildViewById(view, id) as View?
                                    if (viewFrame != null) {
                                        // The root view is cast to ConstraintLayout, so the
                                        // layout's root must be one. The arguments must follow the
                                        // order of HrtCardBinding's constructor.
                                        val binding = HrtCardBinding(
                                            view as ConstraintLayout, animationView, constantLoading,
                                            ivCoin, ivPic, tvMoney, tvName, tvTag, viewFrame
                                        )
                                        return VH(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when some lookup returned null. getResourceName turns the id
        // of that child into a name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The holder keeps the binding so that binding and the image listener reach child views
     * without repeated lookups.
     */
    class VH(val binding: HrtCardBinding) : RecyclerView.ViewHolder(binding.root)
}
