package com.ai.social.chats.activity

import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView

// The crop screen was built on a modified uCrop; these are its additions, done on uCrop's own
// fields (private ones by reflection) and public API.

private fun OverlayView.dimmedStrokePaint(): android.graphics.Paint =
    OverlayView::class.java.getDeclaredField("mDimmedStrokePaint").apply { isAccessible = true }.get(this)
        as android.graphics.Paint

/** Colour of the line drawn around the dimmed (outside-crop) layer. */
fun OverlayView.setDimmedStrokeColor(color: Int) {
    dimmedStrokePaint().color = color
    invalidate()
}

/** Width in pixels of the line drawn around the dimmed layer. */
fun OverlayView.setDimmedStrokeWidth(width: Int) {
    dimmedStrokePaint().strokeWidth = width.toFloat()
    invalidate()
}

/** Left and right padding of the crop frame inside the overlay. */
fun OverlayView.setHorizontalPadding(padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
}

/** Puts the image back at its initial position and scale inside the crop bounds. */
fun GestureCropImageView.resetImagePos() {
    val drawable = drawable ?: return
    cancelAllAnimations()
    CropImageView::class.java.getDeclaredMethod(
        "setupInitialImagePosition", Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(this, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
}
