package speech;

import android.content.Context;
import android.os.Bundle;

import com.ai.speechrecognition.SRSource;

/**
 * A speech recognizer, found at run time with ServiceLoader (the first registered implementation
 * is used). init picks the engine and language, start begins listening, stop ends it and destroy
 * releases it; results go to the listener.
 */
public interface SpeechRecognizerService {
    void init(Context context, String language, SRSource source, Bundle params);

    void setListener(RecognitionListener listener);

    void start(Bundle params);

    void stop();

    void destroy();
}
