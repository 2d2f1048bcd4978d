/*
 * Glide listener that hides the image holder's constantLoading view when the image is ready and
 * leaves it as it is if loading fails. Both callbacks return false, so Glide goes on setting the
 * result on the target.
 */
package com.ai.social.chats.adapter

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoadingImageListener(val holder: ChatMessageAdapter2.ImageHolder) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        holder.binding.constantLoading.hide()
        return false
    }
}
