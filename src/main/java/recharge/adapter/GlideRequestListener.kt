package recharge.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.ColorDrawable

class GlideRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // false lets Glide go on to show its error handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        resource.let {
            // plain color (placeholder) drawables are turned white before display; returning false lets Glide
            // still set the resource on the target.
            if (it is ColorDrawable) {
                it.setColor(Color.WHITE)
            }
        }
        return false
    }
}
