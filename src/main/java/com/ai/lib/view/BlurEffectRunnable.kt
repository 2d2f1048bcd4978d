/*
 * Rebuilds the d_2 held in blurView.c when run: it picks the root group, chooses f_2 on Android 12
 * (S) and later or g_2 otherwise, and passes both to a new d_2 along with the root view's
 * background and the radius.
 */
package com.ai.lib.view

import android.os.Build
import android.view.ViewGroup
import bd.a_2
import bd.d_2
import bd.f_2
import bd.g_2
import eightbitlab.com.blurview.BlurView

class BlurEffectRunnable(
    private val contentView: ViewGroup?,
    private val blurView: BlurView,
    private val blurRadius: Float
) : Runnable {
    override fun run() {
        // Without a contentView, the window's android.R.id.content group is used, and the !!
        // throws if that lookup yields null.
        val rootContent: ViewGroup =
            contentView ?: blurView.rootView.findViewById<ViewGroup>(android.R.id.content)!!
        var radius = blurRadius
        val newBlurAlgorithm: a_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            f_2()
        } else {
            // 低版本模糊半径最大为 25
            if (radius > 25f) radius = 25f
            g_2(blurView.context)
        }
        // a() is called on the current c before c is replaced.
        blurView.c.a()
        blurView.c =
            d_2(blurView, rootContent, blurView.d, newBlurAlgorithm).apply {
                x = blurView.rootView.background
                c = radius
            }
    }
}
