/*
 * Glide request listener for one game card. When the icon is ready, it calls clearAnimation on
 * animationView and hides the loading frame. On failure, it changes nothing.
 */
package app.torrenor

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 加载完成后，隐藏fl_loading
 */
internal class LoadingHideListener(private val holder: ItemViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide continue with its target's own failure handling; the loading
        // frame stays visible.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        holder.binding.animationView.clearAnimation()
        holder.binding.flLoading.visibility = View.GONE
        // Returning false lets Glide still put the drawable into the target ImageView after the
        // frame is hidden.
        return false
    }
}
