/*
 * Holds the version-check dialog's views, passed in already found through the public constructor.
 * Nothing here looks views up or checks for null, so the caller must supply each view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of dialog_check_version: app icon, name and version, and the cancel / update buttons.
 */
public final class DialogCheckVersionBinding {
    public final ConstraintLayout root;
    /**
     * A separate ConstraintLayout passed on its own, distinct from root.
     */
    public final ConstraintLayout constantResult;
    public final TextView dialogCancel;
    public final LinearLayout dialogMatchHor;
    public final TextView dialogUpdate;
    public final ImageView ivLauncher;
    public final TextView tvName;
    public final TextView tvVersion;

    public DialogCheckVersionBinding(ConstraintLayout root, ConstraintLayout constantResult, TextView dialogCancel,
                                     LinearLayout dialogMatchHor, TextView dialogUpdate, ImageView ivLauncher,
                                     TextView tvName, TextView tvVersion) {
        this.root = root;
        this.constantResult = constantResult;
        this.dialogCancel = dialogCancel;
        this.dialogMatchHor = dialogMatchHor;
        this.dialogUpdate = dialogUpdate;
        this.ivLauncher = ivLauncher;
        this.tvName = tvName;
        this.tvVersion = tvVersion;
    }
}
