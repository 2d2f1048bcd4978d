/*
 * Adapts Android's `CountDownTimer` to two callbacks. Each tick forwards the remaining
 * milliseconds to the tick callback. On finish, it cancels any timer held in `CountdownState`,
 * sets `CountdownState.stopped`, and passes 0 to the finish callback.
 */
package com.ai.social.utils;

import kotlin.jvm.functions.Function1;

import android.os.CountDownTimer;

import kotlin.Unit;

import countdown.CountdownState;

public final class CountDownTickerTimer extends CountDownTimer {

    
    public final Function1<Long, Unit> onTickCallback;
    
    public final Function1<Long, Unit> onFinishCallback;

    public CountDownTickerTimer(long millisInFuture, Function1<? super Long, Unit> onTick, Function1<? super Long, Unit> onFinish) {
        // The tick interval is fixed at one second; only the total duration is configurable.
        super(millisInFuture, 1000L);
        // The casts narrow the callbacks' declared parameter type to `Long`, which holds because
        // each call here passes a `Long`.
        this.onTickCallback = (Function1<Long, Unit>) onTick;
        this.onFinishCallback = (Function1<Long, Unit>) onFinish;
    }

    @Override
    public void onFinish() {
        try {
            // Cancels the shared CountdownState timer before flagging completion. Any exception is
            // swallowed so the flag and callback still run.
            CountDownTimer countDownTimer = CountdownState.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Once this flag is true, `CountdownRunnable` hides its view on its next run and stops
        // re-posting itself.
        CountdownState.stopped = true;
        this.onFinishCallback.invoke(0L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.onTickCallback.invoke(Long.valueOf(millisUntilFinished));
    }
}
