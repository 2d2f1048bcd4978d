/*
 * Glide listener tied to one adapter row and its item: when the icon request ends, it hides that
 * row's loading overlay, and on success it shows the tag label only for items whose type is 1.
 */
package app.syvinex.adapter

import android.graphics.drawable.Drawable
import com.ai.lib.network.server.response_model.SyviNexBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val holder: SyviNexAdapter.VH,
    private val bean: SyviNexBean
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide handle the failure on the target as usual. The loading
        // overlay is hidden.
        holder.binding.constantLoading.hide()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val binding = holder.binding
        binding.constantLoading.hide()

        // The tag shows only for type 1 items; every other type hides it.
        if (bean.type == 1) {
            binding.tvTag.show()
        } else {
            holder.binding.tvTag.hide()
        }

        // Returning false here too lets Glide put the drawable on the target itself.
        return false
    }
}
