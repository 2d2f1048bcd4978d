package com.ai.social.chats.activity

import android.graphics.drawable.Drawable
import anim.AnimatedDrawable
import com.ai.lib.utils.hide
import image.ImageTarget

/**
 * 升级动画结束后停止动画并隐藏动画视图
 */
class LevelUpImageCallback(
    private val animationController: AnimatedDrawable,
    private val activity: ConversationActivity
) : ImageTarget() {
    /**
     * The animation is stopped before the view is cleared and hidden, so it does not keep running
     * on a hidden view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        animationController.stop()
        activity.binding.ivAnimLevelUp.clearAnimation()
        activity.binding.ivAnimLevelUp.hide()
    }
}
