/*
 * Glide listener that hides the owning dialog's flLoading view once an image is ready. Both
 * callbacks return false, so Glide still hands the image or the failure to the target, and a
 * failed load leaves flLoading showing.
 */
package com.ai.social.settings.dialog

import android.graphics.drawable.Drawable
import com.ai.lib.utils.hide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DisplayVPInfoGlideListener(private val dialog: DisplayVPInfoDialog) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        dialog.binding.flLoading.hide()
        return false
    }
}
