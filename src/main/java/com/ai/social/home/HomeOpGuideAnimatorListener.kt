/*
 * Hides the host HomeVideoManager's tvRefresh view, cast to ViewStub, when the animation it
 * listens to ends; start, cancel and repeat callbacks do nothing.
 */
package com.ai.social.home

import android.animation.Animator
import android.view.ViewStub
import com.ai.lib.utils.hide

class HomeOpGuideAnimatorListener(val host: HomeVideoManager) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        (host.binding.tvRefresh as ViewStub).hide()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
