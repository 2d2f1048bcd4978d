/*
 * Shows entry tiles for ChatViewGameBean items, each with a background image, a name and a loading
 * animation. Binding starts the animation and asks Glide for the background image.
 * GameBgLoadListener, given the same holder, hides the animation once the image arrives and keeps
 * animated backgrounds looping. If the load fails, the animation stays on screen.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ChatViewGameBean
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.show
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.MediaBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.bumptech.glide.request.RequestOptions

class FuncEntranceAdapter :
    BaseQuickAdapter<Any, FuncEntranceAdapter.FuncEntranceViewHolder>() {

    class FuncEntranceViewHolder(val binding: MediaBinding) : RecyclerView.ViewHolder(binding.layout)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FuncEntranceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_func_entrance_layout, parent, false)
        // id tracks the view being looked up so a missing one can be reported
        var id = ViewIds.ivFuncImg
        /**
         * The lookups are chained: a missing view stops the chain, and id still names it for the
         * message thrown below.
         */
        val funcImg = ViewBindings.findChildViewById(view, id) as ImageView?
        if (funcImg != null) {
            id = ViewIds.tvFuncName
            val funcName = ViewBindings.findChildViewById(view, id) as TextView?
            if (funcName != null) {
                id = ViewIds.view_loading
                val viewLoading = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
                if (viewLoading != null) {
                    val bind = MediaBinding(view as ConstraintLayout, funcImg, funcName, viewLoading)
                    return FuncEntranceViewHolder(bind)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: FuncEntranceViewHolder,
        position: Int,
        item: Any?
    ) {
        val bean = item as ChatViewGameBean?
        bean?.let {

            // Shown on every bind because a recycled holder may have hidden it after the previous
            // item's image loaded.
            holder.binding.lottieAnimationView.show()
            // The application is Glide's context here, so the request follows the application's
            // lifecycle rather than an activity's. DiskCacheStrategy.ALL keeps both the fetched
            // data and the transformed result on disk.
            Glide.with(AppSession.application)
                .load(it.backgroudUrl)
                .apply(RequestOptions.bitmapTransform(AiSocialImageUtils.imageCache))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(GameBgLoadListener(holder))
                .into(holder.binding.imageView)

            // The name is set at once and does not wait for the image.
            holder.binding.titleView.text = it.name
        }

    }

}
