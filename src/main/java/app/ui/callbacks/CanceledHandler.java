/*
 * Handles a speech recognizer's cancellation event. For an error cancellation it prints the error
 * code and details to standard output. In every case it then passes the cancellation reason to the
 * session's listener with code -1 and marks the session inactive. The listener is read when the
 * event arrives, so a listener set after construction is still reached.
 */
package app.ui.callbacks;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.Objects;

import speech.RecognitionListener;

public final class CanceledHandler implements EventHandler {

    public final RecognitionSession session;

    @Override
    public final void onEvent(Object sender, Object event) {
        RecognitionSession session = this.session;
        SpeechRecognitionCanceledEventArgs eventArgs = (SpeechRecognitionCanceledEventArgs)event;
        Objects.requireNonNull(session);
        Objects.toString(eventArgs.getReason());
        String transcript = eventArgs.getResult().getText();
        // Only error cancellations print diagnostics; other reasons go straight to the listener
        // call below.
        if (eventArgs.getReason() == CancellationReason.Error) {
            System.out.println("CANCELED: ErrorCode=" + eventArgs.getErrorCode());
            System.out.println("CANCELED: ErrorDetails=" + eventArgs.getErrorDetails());
            String errorCode = Objects.toString(eventArgs.getErrorCode());
            String errorDetails= eventArgs.getErrorDetails();
        }

        RecognitionListener listener = session.listener;
        if (listener != null) {
            listener.onError(-1, eventArgs.getReason().toString());
        }

        // Cleared only after the listener call, so the listener sees the session's active flag
        // unchanged while it handles the cancellation.
        session.active = false;
    }

    public CanceledHandler(RecognitionSession session) {
        this.session = session;
    }
}
