/*
 * Observes touches without consuming them, since both branches return false. For kind 0 it turns a
 * leftward drag on a RechargeGuideDialog into one jump to the larger recharge screen, using the
 * dialog's touchStartX, canSwipe and isSwiping fields; canSwipe is set elsewhere. Any other kind
 * calls ActivityHelper.release for a CreateVPStep1Fragment's activity on each press.
 */
package com.ai.lib.recharge

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.social.chats.fragment.CreateVPStep1Fragment
import ui.ActivityHelper
import java.util.ServiceLoader

class RechargeTouchListener(
    private val owner: Fragment,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val dialog = owner as RechargeGuideDialog
                with(RechargeGuideDialog.Companion) {

                    if (dialog.touchStartX == -1f) {//第一次滑动,记录起始x坐标
                        dialog.touchStartX = event.rawX
                    }
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            dialog.touchStartX = event.rawX
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // touchStartX is reset on every move, so distance is the step since
                            // the last event: moving from rawX 500 to 480 gives -20, which counts
                            // as leftward.
                            val distance =
                                event.rawX - dialog.touchStartX
                            dialog.touchStartX = event.rawX
                            if (distance < 0 && dialog.canSwipe && !dialog.isSwiping) {
                                // isSwiping blocks repeated triggers during one gesture. It is
                                // cleared, and touchStartX set back to -1, by any action other
                                // than down or move, such as up or cancel.
                                dialog.isSwiping = true
                                dialog.swipeDismissed = true
                                if (dialog.listener == null) {
                                    ServiceLoader.load(MoreRechargeEvent::class.java)
                                        ?.firstOrNull()?.gotoMoreRecharge()
                                    dialog.dismiss()
                                } else dialog.listener?.onMoreRecharge(dialog)
                            }
                        }

                        else -> {
                            dialog.touchStartX = -1f
                            dialog.isSwiping = false
                        }

                    }
                }
                false
            }

            else -> {
                val fragment = owner as CreateVPStep1Fragment
                with(CreateVPStep1Fragment.STEP_INDEX) {

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            ActivityHelper.release(fragment.requireActivity())
                        }
                    }
                    false
                }
            }
        }


    }
}
