package databinding;

import android.view.View;

/**
 * Holds a root view with an image and a text (or second image) child. kind tells the layouts apart:
 * 1 is the splash (activity_login) and the login sheet row (item_login_sheet).
 */
public final class ChattingFuncBinding {
    public final View root;
    public final View imageView;
    public final View textView;
    public final int kind;

    public ChattingFuncBinding(final View root, final View imageView, final View textView, final int kind) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.kind = kind;
    }
}
