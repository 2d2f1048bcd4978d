/*
 * When recognition starts, marks the session active, empties its recognized segments, then calls
 * the listener's onSessionStarted.
 */
package app.ui.callbacks;

import com.microsoft.cognitiveservices.speech.util.EventHandler;

import speech.RecognitionListener;

public final class SessionStartedHandler implements EventHandler {

    public final RecognitionSession session;

    @Override
    public final void onEvent(Object sender, Object event) {
        RecognitionSession session = this.session;
        session.active = true;
        // Clearing here keeps text from an earlier session out of the final text built at stop.
        session.recognizedSegments.clear();
        RecognitionListener listener = session.listener;
        if (listener != null) {
            listener.onSessionStarted();
        }

    }

    public SessionStartedHandler(RecognitionSession session) {
        this.session = session;
    }
}
