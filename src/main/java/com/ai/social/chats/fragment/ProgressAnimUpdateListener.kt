/*
 * On each animation frame, it passes the animator's current value to step3Fragment.updateProgress;
 * that value must be a Float, as from ValueAnimator.ofFloat, or the cast throws.
 */
package com.ai.social.chats.fragment

import android.animation.ValueAnimator
import java.text.DecimalFormat

class ProgressAnimUpdateListener (
    val step3Fragment: CreateVPStep3Fragment,
    val decimalFormat: DecimalFormat
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        step3Fragment.viewModel.logTag
        decimalFormat.format(animatedValue)
        step3Fragment.updateProgress(animatedValue as Float)
    }
}
