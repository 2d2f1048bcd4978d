/*
 * Runs one progress update chosen by mode: 0 shows an icon toast with target as its text, and any
 * other value moves the BfpProgressView thumb and percent label along the track and swaps the
 * highlighted icon.
 */
package com.ai.lib.utils

import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.ai.social.view.BfpProgressView

class ProgressUpdateTask(
        private val target: Any,
        private val progress: Int,
        private val animate: Boolean,
        private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                ToastCompUtils.showToast(ToastCompUtils.ToastStyle.ICON, target as String, progress, animate)
            }
            else ->{
                val bfpProgressView = target as BfpProgressView



                bfpProgressView.binding.percentText.text = progress.toString()
                val trackWidth = bfpProgressView.binding.progressTrack.width
                val thumbWidth = bfpProgressView.binding.progressThumb.width
                // The thumb can travel the track width minus its own width: with a 300px track and
                // a 40px thumb, progress 50 gives 260 * 0.5 = 130px. Before layout both widths are
                // 0, so the offset is 0, and progress must stay in 0..100 to keep the thumb inside
                // the track.
                val maxTranslation = trackWidth - thumbWidth
                val progressPercentage = progress / 100f
                val targetTranslation = maxTranslation * progressPercentage

                if (!animate) {
                    bfpProgressView.binding.progressThumb.translationX = targetTranslation
                } else {
                    // Animates for 150 ms from the current offset, not from zero, so each update
                    // continues from where the thumb is.
                    ObjectAnimator.ofFloat(
                        bfpProgressView.binding.progressThumb,
                        "translationX",
                        bfpProgressView.binding.progressThumb.translationX,
                        targetTranslation
                    ).apply {
                        duration = 150L
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }
                }

                if (!animate) {
                    // The percent label takes the same offset as the thumb, so the two move
                    // together.
                    bfpProgressView.binding.percentText.translationX = targetTranslation
                } else {
                    ObjectAnimator.ofFloat(
                        bfpProgressView.binding.percentText,
                        "translationX",
                        bfpProgressView.binding.percentText.translationX,
                        targetTranslation
                    ).apply {
                        duration = 150L
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }
                }

                // Bands are 0-24 low, 25-49 mid, 50-74 high, and 75 and above perfect, so 49 picks
                // mid and 50 picks high.
                val newIconView = when {
                    progress <= 24 -> bfpProgressView.binding.iconLow
                    progress <= 49 -> bfpProgressView.binding.iconMid
                    progress <= 74 -> bfpProgressView.binding.iconHigh
                    else -> bfpProgressView.binding.iconPerfect
                }

                // Runs only on a band change: the old icon's animation is cleared and its scale
                // reset to 1, then the new icon shakes and is remembered, so updates within one
                // band do not restart the shake.
                if (newIconView != bfpProgressView.progressImage) {
                    // 如果图标发生变化，启动动画
                    bfpProgressView.progressImage?.clearAnimation() // 清除之前的动画
                    bfpProgressView.progressImage?.scaleX = 1f
                    bfpProgressView.progressImage?.scaleY = 1f
                    newIconView.startAnimation(bfpProgressView.shakeAnimation) // 启动动画
                    bfpProgressView.progressImage = newIconView // 更新引用
                }
            }
        }
    }
}
