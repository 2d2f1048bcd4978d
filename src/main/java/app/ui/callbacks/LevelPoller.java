/*
 * Posts fake audio levels to the session's recognition listener through a Handler. pollTask is
 * rescheduled one second after each poll until stop removes it.
 */
package app.ui.callbacks;

import android.os.Handler;

import androidx.room.o_2;

import speech.RecognitionListener;

public class LevelPoller {

    public LevelListener listener;
    public final Handler handler = new Handler();
    public Runnable pollTask = new o_2(this, 5);

    /**
     * Removes any queued pollTask, ending the one-second cycle.
     */
    public void stop() {
        handler.removeCallbacks(pollTask);
    }

    /**
     * Reports a simulated audio level and reschedules itself every second.
     */
    public final void pollLevel() {
        double dbLevel = 2 + Math.random() * 10;

        if (dbLevel > 1) {
            // The random value lies in [2, 12), so this branch always runs; the level is 100·log10
            // of that value, e.g. 10 gives 100.
            dbLevel = Math.log10(dbLevel) * 100;

            LevelListener levelListener = listener;
            if (levelListener != null) {
                // Requires the listener to be a CallbackDispatcher whose target is a
                // RecognitionSession; any other type throws ClassCastException.
                RecognitionListener recognitionListener =
                        ((RecognitionSession) ((CallbackDispatcher) levelListener).target).listener;
                if (recognitionListener != null) {
                    recognitionListener.onLevel((float) dbLevel);
                }
            }
        }

        handler.postDelayed(pollTask, 1000);
    }

    public interface LevelListener {
    }
}
