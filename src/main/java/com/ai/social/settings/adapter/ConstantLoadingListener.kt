/*
 * A Glide listener bound to one official message row, which hides that row's constantLoading view
 * once the banner drawable is ready.
 */
package com.ai.social.settings.adapter

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ConstantLoadingListener(
    private val holder:OfficialMessageAdapter.OfficialMessageViewHolder
):RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.binding.constantLoading.hide()
        // Returning false lets Glide go on and put the drawable into the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // This also returns false, so Glide's normal failure handling still runs.
        return false
    }
}
