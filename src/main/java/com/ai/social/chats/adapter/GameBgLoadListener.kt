/*
 * Glide callback for FuncEntranceAdapter background loads: on success it hides the holder's
 * loading animation and sets GIFs to loop forever, and on failure it does nothing.
 */
package com.ai.social.chats.adapter

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.gif.GifDrawable

class GameBgLoadListener(val holder: FuncEntranceAdapter.FuncEntranceViewHolder) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide go on with its usual failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.binding.lottieAnimationView.hide()

        if (resource is GifDrawable) {
            resource.setLoopCount(GifDrawable.LOOP_FOREVER)
        }

        // Returning false lets Glide still put the drawable into the image view.
        return false
    }

}
