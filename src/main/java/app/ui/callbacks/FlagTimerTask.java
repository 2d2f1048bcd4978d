/*
 * Timer task that, on each run, sets the recorder's flag asking its next read to report an audio
 * level.
 */
package app.ui.callbacks;

import java.util.TimerTask;

public class FlagTimerTask extends TimerTask {

    public final PcmInputStream recorder;

    public FlagTimerTask(PcmInputStream recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.reportLevel = true;
    }
}
