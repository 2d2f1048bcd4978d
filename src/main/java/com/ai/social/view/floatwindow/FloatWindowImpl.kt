/*
 * Shows one configured view as a floating overlay inside the activity it is attached to, by adding
 * it to that activity's content frame at a clamped margin offset. Attaching first hides the window
 * from the previous activity, then records the new one, shows the view there and registers a
 * lifecycle callback, so each later resumed activity re-attaches it. The attached flag keeps show
 * and hide from running twice, and one layout params object is reused for every activity.
 */
package com.ai.social.view.floatwindow

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.ai.lib.utils.AppSession
import com.android.billingclient.api.ProxyBillingActivity

class FloatWindowImpl(val builder: FloatWindowConfig) : FloatWindowActivityListener {

    /**
     * WRAP_CONTENT in both directions; its top and left margins carry the position that
     * updatePosition sets.
     */
    private val layoutParamsLazy = lazy { FrameLayout.LayoutParams(-2, -2) }


    private val lifecycleLazy = lazy { FloatWindowLifecycle(this) }

    var attached = false
        private set

    internal var activity: Activity? = null
        private set


    /**
     * For the billing proxy activity nothing happens, so the window stays on the previous
     * activity. Otherwise hide runs first, and it also unregisters the callback, so registering
     * again afterwards does not add it twice.
     */
    override fun onAttachActivity(activity: Activity) {

        try {
            activity.toString()
            if (builder.view == null) throw NullPointerException("contentView is must not be null")
            if (activity !is ProxyBillingActivity) {
                hide()

                this.activity = activity
                show()
                activity.application?.registerActivityLifecycleCallbacks(lifecycleLazy.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun hide() {
        try {
            if (!attached) return
            attached = false

            activity?.application?.unregisterActivityLifecycleCallbacks(lifecycleLazy.value)

            val view = builder.view
            if (view?.animation != null) view.clearAnimation()
            val parentView = activity?.findViewById<ViewGroup?>(android.R.id.content)
            parentView?.removeView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun show() {
        try {
            if (attached) return
            attached = true

            updatePosition()

            val view = builder.view
            if (view != null) {
                // A view can have only one parent, so it is detached from the previous activity's
                // content before being added here.
                if (view.parent !=
                    null
                ) {
                    if (view.animation != null) view.clearAnimation()
                    (view.parent as ViewGroup?)?.run { removeView(view) }
                }
            }
            val parentView = activity?.findViewById<ViewGroup?>(
                android.R.id.content
            )
            parentView?.addView(view, layoutParamsLazy.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun updatePosition() {
        builder.view?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        var x = builder.offset.first
        val windowManager =
            AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay?.getMetrics(displayMetrics)
        // Clamps each offset into the visible screen. With a screen width of 1080 and a view width
        // of 200, maxX is 880, so an offset of 1000 becomes 880 and -5 becomes 0. A view wider
        // than the screen gives 0.
        val maxX = displayMetrics.widthPixels - (builder.view?.measuredWidth ?: 0)
        if (builder.offset.first >= 0) {
            if (builder.offset.first > maxX) x = if (maxX >= 0) maxX else 0
        } else x = 0

        var y = builder.offset.second
        val maxY = displayMetrics.heightPixels - (builder.view?.measuredHeight ?: 0)
        if (builder.offset.second >= 0) {
            if (builder.offset.second > maxY) y = if (maxY >= 0) maxY else 0
        } else y = 0

        // Writes the clamped values back, so the config keeps the position actually used.
        builder.setOffset(x, y)

        layoutParamsLazy.value.setMargins(x, y, 0, 0)
    }


}
