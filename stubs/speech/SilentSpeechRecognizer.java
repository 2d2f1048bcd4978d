// Stands in for the cloud speech recognizer behind SpeechRecognizerService, which can't run on this host: it hears nothing.
package speech;

import android.content.Context;
import android.os.Bundle;

import com.ai.speechrecognition.SRSource;

/**
 * A recognizer with no microphone: it keeps its listener but never reports speech, so the heart
 * chat runs on typed text (which goes through the same socket path).
 */
public final class SilentSpeechRecognizer implements SpeechRecognizerService {
    private RecognitionListener listener;

    @Override
    public void init(Context context, String language, SRSource source, Bundle params) {
    }

    @Override
    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Bundle params) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
