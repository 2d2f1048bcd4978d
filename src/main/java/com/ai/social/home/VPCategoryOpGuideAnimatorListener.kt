/*
 * Hides the fragment's tvRefresh view, cast to ViewStub, once the animation it listens to ends;
 * the start, cancel and repeat callbacks are left empty.
 */
package com.ai.social.home

import android.animation.Animator
import android.view.ViewStub
import com.ai.lib.utils.hide

class VPCategoryOpGuideAnimatorListener(val fragment: HomeVPCategoryFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        (
            fragment.binding.tvRefresh as ViewStub
        ).hide()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
