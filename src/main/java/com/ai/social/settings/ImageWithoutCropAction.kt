/*
 * Upload-success callback for an uncropped avatar: marks the profile screen as changed and shows
 * the already decoded bitmap in its avatar view, with the default head icon as placeholder and
 * error image.
 */
package com.ai.social.settings

import android.graphics.Bitmap
import app.resource2.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ImageWithoutCropAction(
    private val activity: PersonalInfoActivity,
    private val compressBitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        activity.hasChanged = true
        Glide.with(activity).asBitmap().load(compressBitmap)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).error(DrawableRes.icon_default_head)
            .placeholder(DrawableRes.icon_default_head).into(activity.binding.ivHead)
    }
}
