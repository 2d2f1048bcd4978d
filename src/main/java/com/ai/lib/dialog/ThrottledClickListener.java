/*
 * Forwards right-button taps of a CommonDialog to the builder's rightClickListener, dropping any
 * tap that comes less than 500 ms after the last forwarded one.
 */
package com.ai.lib.dialog;

import android.view.View;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public final class ThrottledClickListener implements View.OnClickListener {
    public final AtomicLong lastClickTime;
    public final CommonDialog.Builder builder;
    public final CommonDialog dialog;

    public ThrottledClickListener(CommonDialog.Builder builder, AtomicLong atomicLong, CommonDialog commonDialog) {
        this.builder = builder;
        this.lastClickTime = atomicLong;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        long now = Calendar.getInstance().getTimeInMillis();
        // 500ms 内的重复点击忽略
        if (now - this.lastClickTime.get() >= 500L) {
            this.builder.rightClickListener.onClick(this.dialog, 0);
            // The time is stored only after a forwarded tap. Taps at 1000, 1300 and 1500 ms
            // forward the first and third, because 1300 - 1000 = 300 is under 500.
            this.lastClickTime.set(now);
        }
    }
}
