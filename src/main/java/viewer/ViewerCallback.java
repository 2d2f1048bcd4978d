package viewer;

/** Hears what a tap on a picture viewer (ScaleImageView) did: closed the viewer, or only zoomed. */
public interface ViewerCallback {
    /** A single tap: the viewer is to be closed. */
    void onDismiss();

    /** A double tap: the picture was zoomed instead of closing the viewer. */
    void onCancel();
}
