/*
 * Glide request listener for the chat title image that shows the header background view once the
 * image is ready. Both callbacks return false, so Glide still hands the resource, or the failure,
 * to the target itself. A failed load leaves the background as it was.
 */
package com.ai.social.chats.view

import android.graphics.drawable.Drawable
import com.ai.lib.utils.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ChatPageTitleImageListener(val titleView: ChatPageTitleView) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        titleView.binding.viewHeadBack.show()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
