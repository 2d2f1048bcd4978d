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
}
