/*
 * Forwards the text of each final recognition result to the session's listener through
 * onRecognized, and skips it when no listener is set.
 */
package app.ui.callbacks;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.Objects;

import speech.RecognitionListener;

public final class RecognizedHandler implements EventHandler {

    public final RecognitionSession session;

    @Override
    public final void onEvent(Object sender, Object event) {
        RecognitionSession session = this.session;
        SpeechRecognitionEventArgs eventArgs = (SpeechRecognitionEventArgs) event;
        // Throws NullPointerException at the first event if the handler was built with a null
        // session.
        Objects.requireNonNull(session);
        String transcript = eventArgs.getResult().getText();
        RecognitionListener listener = session.listener;
        if (listener != null) {
            listener.onRecognized(transcript);
        }

    }

    public RecognizedHandler(RecognitionSession session) {
        this.session = session;
    }
}
