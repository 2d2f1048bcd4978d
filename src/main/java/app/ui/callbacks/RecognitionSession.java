package app.ui.callbacks;

import android.content.Context;

import com.microsoft.cognitiveservices.speech.Recognizer;

import java.util.ArrayList;
import java.util.List;

import speech.RecognitionListener;

/**
 * State of one speech recognizer session, shared by the recognizer's event handlers
 * (SessionStartedHandler, RecognizedHandler, CanceledHandler, SessionStoppedHandler) and the
 * level reporters (LevelPoller, PcmInputStream).
 */
public class RecognitionSession {

    public Context context;

    public RecognitionListener listener;

    public Recognizer recognizer;

    public LevelPoller levelPoller;

    /** True between session started and stopped/canceled. */
    public boolean active;

    /** Once set, the stop handler no longer joins and reports the segments. */
    public boolean finalized;

    public final List<String> recognizedSegments = new ArrayList<>();

    /** Whether the session recorded its audio to recordingPath. */
    public boolean saveRecording;

    public boolean keepRecording;

    public String recordingPath;

    /** Back to the state of a new session. */
    public void reset() {
        finalized = false;
    }

    /** What the recognizer cleanup task is handed alongside the recognizer's stop future. */
    public interface SessionRef {
    }
}
