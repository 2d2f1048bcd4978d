/*
 * Glide callback for GeneratedImgAdapter: once an image is ready it hides the holder's loading
 * layer, and a failed load leaves the layer in place.
 */
package com.ai.social.chats.adapter

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GeneratedImgLoadListener(val holder: GeneratedImgAdapter.GeneratedImgViewHolder) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide still run its usual failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.binding.constantLoading.hide()
        // Returning false lets Glide place the drawable into ivVpImg.
        return false
    }

}
