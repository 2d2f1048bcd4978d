/*
 * Shows a list of TorreNorBean entries as cards with a name and an icon. onCreateViewHolder
 * inflates item_game and checks each required child in turn, throwing with the first missing id.
 * onBindViewHolder sets the name, shows the loading frame and starts a Glide load of iconUrl. The
 * attached LoadingHideListener hides that frame once the image is ready. The frame is shown again
 * on each bind with a non-null item, so a recycled card starts in the loading state.
 */
package app.torrenor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemGameBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.view.AngleImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

class GameAdapter : BaseQuickAdapter<TorreNorBean, ItemViewHolder>() {
    /**
     * onCreateViewHolder  初始化item的布局
     *
     * @param parent
     * @param viewType
     * @return ViewHolder实例
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated from the parent's context instead of the context parameter, and not attached,
        // because RecyclerView adds the view itself.
        val view = LayoutInflater.from(
            parent.context
        ).inflate(LayoutIds.item_game, parent, false)
        // 逐个查找子视图，缺失时抛出异常
        var id = ViewIds.animation_view
        // id is updated before each lookup, so when a check fails it still names the view that was
        // missing.
        val animationView = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
        if (animationView != null) {
            id = ViewIds.card_view
            val cardView = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (cardView != null) {
                id = ViewIds.fl_loading
                val flLoading = ViewBindings.findChildViewById(view, id) as FrameLayout?
                if (flLoading != null) {
                    id = ViewIds.iv_game
                    val ivGame = ViewBindings.findChildViewById(view, id) as AngleImageView?
                    if (ivGame != null) {
                        id = ViewIds.tv_game_name
                        val tvGameName = ViewBindings.findChildViewById(view, id) as TextView?
                        if (tvGameName != null) {
                            id = ViewIds.tv_game_user_amount
                            val tvGameUserAmount = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvGameUserAmount != null) {
                                // The root cast requires item_game's root to be a
                                // ConstraintLayout.
                                return ItemViewHolder(
                                    ItemGameBinding(
                                        view as ConstraintLayout, animationView, cardView, flLoading, ivGame,
                                        tvGameName, tvGameUserAmount
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the readable name of the
        // last id tried.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: TorreNorBean?) {
        // A null item leaves the recycled card as it was.
        item?.let {
            holder.binding.tvGameName.text = it.name
            // Stays visible until LoadingHideListener hides it on success. A failed load leaves it
            // showing.
            holder.binding.flLoading.visibility = View.VISIBLE
            // DATA keeps only the downloaded source on disk, so each bind decodes and transforms
            // the icon again from that cache.
            Glide.with(holder.binding.animationView.context).load(it.iconUrl)
                .apply(
                    ImageOptions.of(ImageTransforms.DEFAULT)
                ).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(LoadingHideListener(holder))
                .into(holder.binding.ivGame)
        }
    }
}
