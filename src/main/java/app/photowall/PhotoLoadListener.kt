/*
 * Hides the holder's fourthProvider view once Glide has the image ready; PhotoWallAdapter shows
 * that view before each load.
 */
package app.photowall

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PhotoLoadListener(val holder: PhotoWallAdapter.PhotoWallViewHolder) :
    RequestListener<Drawable?> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (holder.binding.fourthProvider as android.view.View).hide()
        // Returning false lets Glide set the drawable on the target itself.
        return false
    }

    /**
     * Nothing is hidden on failure, so fourthProvider stays visible.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // 图片加载失败时的处理
        return false
    }
}
