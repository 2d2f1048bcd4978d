/*
 * Finishes a session when recognition stops. It halts level polling and, unless the session is
 * already finalized, sends the joined segment text to the listener. When saving is on, it reports
 * the recording path. It then clears the segments, resets the session, marks it inactive and calls
 * onSessionStopped.
 */
package app.ui.callbacks;

import android.text.format.Formatter;

import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.io.File;
import java.util.Iterator;

import speech.RecognitionListener;

public final class SessionStoppedHandler implements EventHandler {

    public final RecognitionSession session;

    @Override
    public final void onEvent(Object sender, Object event) {
        RecognitionSession session = this.session;
        LevelPoller levelPoller = session.levelPoller;
        if (levelPoller != null) {
            levelPoller.stop();
        }

        if (!session.finalized && session.recognizedSegments.size() > 0) {
            StringBuilder text = new StringBuilder();

            String segment;

            // Segments are joined in list order with no separator, e.g. "Hello" and " world" give
            // "Hello world".
            for(Iterator iterator = session.recognizedSegments.iterator(); iterator.hasNext(); text.append(segment)) {
                segment = (String)iterator.next();
            }

            RecognitionListener listener = session.listener;
            if (listener != null) {
                listener.onFinalText(text.toString());
            }
        }

        if (session.saveRecording) {
            String recordingPath = session.recordingPath;
            File file = new File(recordingPath);
            if (file.exists()) {
                Formatter.formatFileSize(session.context, file.length());
            }
            // The listener gets the path even when no file exists there.
            RecognitionListener listener = session.listener;
            if (listener != null) {
                listener.onRecordingSaved(session.recordingPath, session.keepRecording);
            }
        }

        session.recognizedSegments.clear();
        // Reset comes after the segments are cleared, and the listener is told last, so
        // onSessionStopped sees an inactive session.
        session.reset();
        session.active = false;
        RecognitionListener listener = session.listener;
        if (listener != null) {
            listener.onSessionStopped();
        }
    }

    public SessionStoppedHandler(RecognitionSession session) {
        this.session = session;
    }
}
