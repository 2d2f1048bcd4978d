/*
 * Drops any click that arrives sooner than minIntervalMillis after the last accepted one, and
 * passes each accepted click to the onClick of this object cast to ViewClickItem.
 */
package com.ai.lib.utils

import android.view.View
import java.util.Calendar

abstract class DebouncedClickListener(
    private val minIntervalMillis: Int
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // ignore clicks that arrive within the minimum interval
        val now: Long = Calendar.getInstance().getTimeInMillis()
        if (now - lastClickTime < minIntervalMillis) {
            return
        }
        lastClickTime = now
        (this as ViewClickItem).onClick.invoke(v)
    }
}
