/*
 * Kotlin extensions for View and ImageView state: clickability with dimming, visibility, a loading
 * drawable, and a click listener wrapped in ViewClickItem.
 */
@file:JvmName("ViewUtilsKt")

package com.ai.lib.utils

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import loading.LoadingDrawable

fun View.enable() {
    // Only clickability and alpha change; isEnabled is untouched, and a later setOnClickListener
    // makes the view clickable again.
    this.isClickable = true
    alpha = 1.0f
}

fun View.disable() {
    this.isClickable = false
    alpha = 0.4f
}

fun View.show(): View {
    this.visibility = View.VISIBLE
    return this
}

fun View.hide(): View {
    // GONE removes the view from layout as well as hiding it; show and hide return the view for
    // chaining.
    this.visibility = View.GONE
    return this
}

fun ImageView.showLoading() {

    // A new gray LoadingDrawable replaces any current image on each call, is started, and the view
    // is made visible.
    val loadingDrawable = LoadingDrawable().apply {
        paint.setColor(Color.parseColor("#AAAAAA"))
    }
    setImageDrawable(loadingDrawable)
    loadingDrawable.start()

    this.show()
}

fun View.setOnSingleClickListener(
    delayed: Int = 500, onClickListener: (View) -> Unit
) {
    // delayed, 500 by default, goes to ViewClickItem with the lambda, and this replaces any
    // listener already set.
    val item = ViewClickItem(delayed, onClickListener)
    this.setOnClickListener(item)
}
