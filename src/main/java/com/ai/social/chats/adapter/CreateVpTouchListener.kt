/*
 * Touch listener that opens CreateVPActivity with "Channel" when the finger lifts. It returns
 * false, so other handlers still receive the event.
 */
package com.ai.social.chats.adapter

import android.view.MotionEvent
import android.view.View
import com.ai.social.chats.activity.CreateVPActivity

class CreateVpTouchListener(val owner: ChatMessageAdapter2) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            CreateVPActivity.start(owner.activity, "Channel")
        }
        return false
    }

}
