package app.ui.callbacks;

/**
 * Holds the session whose recognizer the cleanup task closes once recognition has stopped.
 */
public final class SessionOwner implements RecognitionSession.SessionRef {

    public final RecognitionSession session;

    public SessionOwner(RecognitionSession session) {
        this.session = session;
    }
}
