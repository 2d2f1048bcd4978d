/*
 * Shows generated images as a selectable list, with a border on the selected item and a blur cover
 * over flagged ones. Each bind starts a Glide load into the image view and hands the holder to
 * GeneratedImgLoadListener, which hides the loading layer once the image is ready.
 * selectedPosition is plain state that is read only during binding. Whoever changes it must also
 * notify the old and new positions for the border to move.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.GeneratedImgBinding
import net.center.blurview.ShapeBlurView
import app.resource2.LayoutIds
import app.resource2.ViewIds
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

/**
 * glideContext decides which lifecycle this adapter's Glide requests follow.
 */
class GeneratedImgAdapter(private val glideContext: Context) :
    BaseQuickAdapter<Any, GeneratedImgAdapter.GeneratedImgViewHolder>() {

    /**
     * Starts at 0, so the first item shows the border before anything is picked.
     */
    var selectedPosition = 0

    class GeneratedImgViewHolder(val binding: GeneratedImgBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): GeneratedImgViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_created_vp_img, parent, false)
        // id tracks the view being looked up so a missing one can be reported
        var id = ViewIds.animation_view
        /**
         * Seven lookups run in a chain, and the binding is built only when all of them succeed.
         * The first null skips the rest and leaves id on the missing view.
         */
        val animationView = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
        if (animationView != null) {
            id = ViewIds.bg_stroke
            val bgStroke = ViewBindings.findChildViewById(view, id) as View?
            if (bgStroke != null) {
                id = ViewIds.blurred_bg
                val blurredBg = ViewBindings.findChildViewById(view, id) as ShapeBlurView?
                if (blurredBg != null) {
                    id = ViewIds.constant_loading
                    val constantLoading = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                    if (constantLoading != null) {
                        id = ViewIds.iv_vp_img
                        val ivVpImg = ViewBindings.findChildViewById(view, id) as AngleImageView?
                        if (ivVpImg != null) {
                            id = ViewIds.layout_blur_view
                            val layoutBlurView = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                            if (layoutBlurView != null) {
                                id = ViewIds.tv_sensitive_tile
                                val tvSensitiveTile = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvSensitiveTile != null) {
                                    // The item root here is a FrameLayout, so the cast fails if
                                    // the layout's root is any other type.
                                    val bind = GeneratedImgBinding(
                                        view as FrameLayout, animationView, bgStroke, blurredBg,
                                        constantLoading, ivVpImg, layoutBlurView, tvSensitiveTile
                                    )
                                    return GeneratedImgViewHolder(bind)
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

    override fun onBindViewHolder(
        holder: GeneratedImgViewHolder,
        position: Int,
        item: Any?
    ) {
        // Null skips binding; items of any other type fail the cast.
        val bean = item as GeneratedImgBean?
        bean?.let {

            // DiskCacheStrategy.ALL stores both the fetched data and the transformed image on
            // disk, so rebinding the same URL can be served without downloading it again.
            Glide.with(glideContext)
                .load(it.imgUrl)
                .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(GeneratedImgLoadListener(holder))
                .into(holder.binding.ivVpImg)

            // Each branch sets the border explicitly so a recycled holder does not keep the
            // previous item's state; with selectedPosition 2, only position 2 shows it.
            if (position == selectedPosition) {
                holder.binding.bgStroke.show()
            } else {
                holder.binding.bgStroke.hide()
            }

            // Only an imgRisk of exactly 1 shows the blur cover; 0, 2 or any other value hides it.
            if (it.imgRisk == 1) {
                holder.binding.layoutBlurView.show()
            } else {
                holder.binding.layoutBlurView.hide()
            }
        }
    }

}
