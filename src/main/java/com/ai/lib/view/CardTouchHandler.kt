/*
 * A touch callback for a FloatTouchCardView that, when the finger lifts, slides the card to the
 * nearer horizontal screen edge by comparing the card's center with the screen's center. The
 * screen width comes from AppSession's window manager. The card's shared positionAnimator is
 * cancelled and replaced each time, so a new slide stops any earlier one.
 */
package com.ai.lib.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.ai.lib.utils.AppSession

class CardTouchHandler(private val card: FloatTouchCardView) : (View, MotionEvent) -> Boolean {
    override fun invoke(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // card.width / 2 is integer division, done before it is added to the float x.
            val cardCenter = card.x + card.width / 2
            val windowManager = AppSession.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay?.getMetrics(metrics)
            val screenCenter = metrics.widthPixels / 2
            if (!card.isAttachedToWindow) throw NullPointerException()
            // E.g. on a 1080-px screen, a 300-px card at x=500 has center 650 > 540 and goes to
            // 1080 - CARD_EDGE_MARGIN - 300. At x=100 (center 250) it goes to CARD_EDGE_MARGIN.
            val targetX = if (cardCenter > screenCenter) {
                val screenWindowManager =
                    AppSession.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val screenMetrics = DisplayMetrics()
                screenWindowManager.defaultDisplay?.getMetrics(screenMetrics)
                screenMetrics.widthPixels - FloatTouchCardView.CARD_EDGE_MARGIN - card.width
            } else {
                FloatTouchCardView.CARD_EDGE_MARGIN
            }
            // 取消之前的动画
            card.positionAnimator?.cancel()
            // 创建新动画
            card.positionAnimator = ObjectAnimator.ofFloat(card, "x", card.x, targetX.toFloat())
            // The 200 ms slide animates the card's x property from its current x to targetX.
            card.positionAnimator?.duration = 200
            card.positionAnimator?.start()
        }
        throw NullPointerException()
    }
}
