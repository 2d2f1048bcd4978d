/*
 * Shows the operation-guide Lottie animation when the observed flag is true and the tab code is
 * "1". It inflates the tvRefresh ViewStub, plays anim_home_guide.json with a
 * HomeOpGuideAnimatorListener attached, and saves has_displayed_guide_anim in the social_sp
 * preferences.
 */
package com.ai.social.home

import android.content.Context
import android.view.ViewStub
import com.ai.lib.utils.AppSession
import com.airbnb.lottie.LottieAnimationView
import app.resource2.ViewIds

internal class HomePageVpLayoutCreateObserver7(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        // 首个标签页展示操作引导动画，只展示一次
        if (it == true && homeLayout.tabBean.code == "1") {
            // hasPendingPlay, set after inflating, blocks a second run for this layout.
            if (homeLayout.hasPendingPlay) return
            // A ViewStub has no parent once inflated, and inflate() would throw then, so this
            // returns instead.
            if ((homeLayout.binding.tvRefresh as ViewStub).parent == null) return

            val view = (homeLayout.binding.tvRefresh as ViewStub).inflate()
            homeLayout.hasPendingPlay = true

            view.findViewById<LottieAnimationView>(ViewIds.anim_op_guide)?.apply {
                setAnimation("anim_home_guide.json")
                playAnimation()
                addAnimatorListener(HomeOpGuideAnimatorListener(homeLayout))
            }
            // apply() writes the flag in the background without blocking.
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("has_displayed_guide_anim", true)
                .apply()
        }
    }
}
