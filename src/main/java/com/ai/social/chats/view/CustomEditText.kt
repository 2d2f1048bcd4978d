/*
 * EditText that stops its parent from intercepting touches during a gesture and lifts that block
 * on ACTION_UP.
 */
package com.ai.social.chats.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(
    context: Context, attrs: AttributeSet,
) : AppCompatEditText(context, attrs) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 手指抬起前不让父布局拦截触摸事件
        parent.requestDisallowInterceptTouchEvent(true)
        // Masking drops the pointer-index bits, so only a plain up action matches.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }
}
