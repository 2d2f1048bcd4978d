/*
 * Shows a seconds count as a clock string in a `TextView`, then schedules itself again. While
 * `CountdownState.stopped` is false, it posts a new instance one second later with the count
 * raised by one, so the displayed value counts up. Once stopped is set, the next run hides the
 * view and the chain ends.
 */
package com.ai.social.utils;

import android.widget.TextView;

import com.ai.lib.utils.AppSession;
import com.ai.lib.utils.ViewUtilsKt;

import java.util.concurrent.TimeUnit;

import countdown.CountdownState;

public final class CountdownRunnable implements Runnable {
    public final long remainingSeconds;
    public final TextView timerView;

    public CountdownRunnable(long seconds, TextView textView) {
        this.remainingSeconds = seconds;
        this.timerView = textView;
    }

    @Override
    public final void run() {
        // Example: 3725 seconds gives 62 minutes, so hours 1, minutesPart 2, secondsPart 5, shown
        // as "01 : 02 : 05"; 125 seconds has zero hours and shows "02 : 05".
        long minutes = TimeUnit.SECONDS.toMinutes(this.remainingSeconds);
        long sixty = 60;
        long hours = minutes / sixty;
        long minutesPart = minutes % sixty;
        long secondsPart = this.remainingSeconds % sixty;
        if (hours > 0) {

            // Values under ten get a leading zero; hours of ten or more print unpadded at any
            // width, and the `String`/`Long` mix is why these are typed `Object`.
            Object str = hours < 10 ? "0" + hours : Long.valueOf(hours);
            Object str2 = minutesPart < 10 ? "0" + minutesPart : Long.valueOf(minutesPart);
            Object str3 = secondsPart < 10 ? "0" + secondsPart : Long.valueOf(secondsPart);
            this.timerView.setText(str + " : " + str2 + " : " + str3);
        } else {
            Object str4 = minutesPart < 10 ? "0" + minutesPart : Long.valueOf(minutesPart);
            Object str5 = secondsPart < 10 ? "0" + secondsPart : Long.valueOf(secondsPart);
            this.timerView.setText(str4 + " : " + str5);
        }
        TextView textView = this.timerView;
        // Each run builds a new immutable instance with the next count, so the displayed value
        // rises by one second per post.
        long nextSeconds = this.remainingSeconds + (long) 1;
        // Re-posts itself every second until the timer is stopped.
        if (CountdownState.stopped) {
            ViewUtilsKt.hide(textView);
        } else {
            CountdownRunnable countdownRunnable = new CountdownRunnable(nextSeconds, textView);
            AppSession.getMainHandler().postDelayed(countdownRunnable, 1000L);
        }
    }
}
