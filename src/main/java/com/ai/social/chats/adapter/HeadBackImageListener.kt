/*
 * Glide listener for a role-card avatar that makes the holder's headBack view visible once the
 * image is ready. A failed load leaves headBack unchanged. Both callbacks return false, so Glide
 * still delivers the drawable or the error image to the target.
 */
package com.ai.social.chats.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.ai.lib.utils.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HeadBackImageListener(val holder: PelraLixAdapter2.PelraLixViewHolder) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        (holder.binding.headBack as View).show()
        return false
    }
}
