/*
 * Level-up animation end handler: once the APNG finishes, it stops the drawable, clears any view
 * animation on ivAnimLevelUp, and hides that view.
 */
package com.ai.social.chats.activity

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.ai.lib.utils.hide

/**
 * 升级动画结束后停止动画并隐藏动画视图
 */
class LevelUpImageCallback(
    private val animationController: APNGDrawable,
    private val activity: ConversationActivity
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // Stopped explicitly so the drawable does not keep running after the view is hidden.
        animationController.stop()
        activity.binding.ivAnimLevelUp.clearAnimation()
        activity.binding.ivAnimLevelUp.hide()
    }
}
