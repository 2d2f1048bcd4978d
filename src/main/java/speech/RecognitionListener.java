package speech;

/** Events of a SpeechRecognizerService session. */
public interface RecognitionListener {
    void onEvent(String event, String data);

    void onPartialResult(String text);

    void onResult(String text);

    void onError(int code, String message);

    void onVolumeChanged(float volume);

    void onEndOfSpeech();

    void onBeginningOfSpeech();

    // The recognizer session's callbacks (app/ui/callbacks) report under these names.

    /** One utterance recognized. */
    default void onRecognized(String text) {
        onResult(text);
    }

    /** The session's segments joined when it stops. */
    default void onFinalText(String text) {
        onResult(text);
    }

    default void onLevel(float level) {
        onVolumeChanged(level);
    }

    default void onSessionStarted() {
        onBeginningOfSpeech();
    }

    default void onSessionStopped() {
        onEndOfSpeech();
    }

    /** The session's recording was written to path; keep tells whether it is to be kept. */
    default void onRecordingSaved(String path, boolean keep) {
        onEvent("recording_saved", path);
    }
}
