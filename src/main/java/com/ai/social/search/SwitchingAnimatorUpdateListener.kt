package com.ai.social.search

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable

// usage 0 animates the width of the search activity's container; any other value drives a LottieDrawable
class SwitchingAnimatorUpdateListener(
    val view: Any,
    val usage: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(usage){
            0->{
                // With usage 0 the view must be a SearchActivity, or this cast throws.
                val activity = view as SearchActivity
                val layoutParams = activity.binding.container.layoutParams
                layoutParams.width = animation.animatedValue as Int
                // Assigning the params back makes the container lay out again with the new width.
                activity.binding.container.layoutParams = layoutParams
            }
            else -> {
                view as LottieDrawable
                if (view.asyncUpdatesEnabled) {
                    view.invalidateSelf()
                } else {
                    // The composition layer is private to the library; its public progress setter
                    // is the nearest call.
                    view.progress = animation.animatedValue as Float
                }
            }
        }
    }
}
