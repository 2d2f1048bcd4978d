package com.ai.social.utils;

import callback.BooleanCallback;

import android.os.CountDownTimer;

import kotlin.Unit;

import timer.TimerState;

public final class CountDownTickerTimer extends CountDownTimer {

    
    public final BooleanCallback<Long, Unit> onTickCallback;
    
    public final BooleanCallback<Long, Unit> onFinishCallback;

    public CountDownTickerTimer(long millisInFuture, BooleanCallback<? super Long, Unit> onTick, BooleanCallback<? super Long, Unit> onFinish) {
        // Fixed 1000 ms interval, so onTick gets the remaining milliseconds roughly once per
        // second.
        super(millisInFuture, 1000L);
        this.onTickCallback = (BooleanCallback<Long, Unit>) onTick;
        this.onFinishCallback = (BooleanCallback<Long, Unit>) onFinish;
    }

    @Override
    public void onFinish() {
        try {
            // Cancels the shared TimerState timer before flagging completion. Any exception is
            // swallowed so the flag and callback still run.
            CountDownTimer countDownTimer = TimerState.countdownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        TimerState.countdownFinished = true;
        // Finish always reports 0 remaining, never the last tick's value.
        this.onFinishCallback.invoke(0L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.onTickCallback.invoke(Long.valueOf(millisUntilFinished));
    }
}
