/*
 * A ConstraintLayout holding the animator that CardTouchHandler replaces on each slide, plus the
 * edge margin that handler snaps the card to.
 */
package com.ai.lib.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.lib.utils.AppSession

class FloatTouchCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    fun setTabListener(listener: CardListener) {}

    var positionAnimator: ValueAnimator? = null

    interface CardListener
    companion object {
        // 卡片贴边时的边距（像素）
        @JvmField
        val CARD_EDGE_MARGIN =
            (0f * AppSession.context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
