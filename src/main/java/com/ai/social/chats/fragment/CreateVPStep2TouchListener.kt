/*
 * On each touch-down it calls ActivityHelper.release with the step-2 fragment's activity, then
 * returns false so the view still handles the touch itself.
 */
package com.ai.social.chats.fragment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ui.ActivityHelper

class CreateVPStep2TouchListener(
    val step2Fragment: CreateVPStep2Fragment
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            ActivityHelper.release(step2Fragment.requireActivity())
        }
        return false
    }
}
