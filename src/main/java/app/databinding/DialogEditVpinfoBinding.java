/*
 * Keeps direct references to the views of the edit-info sheet so callers reach them without
 * repeated id lookups. There is no inflate or bind step here, so whoever creates it must pass
 * views already taken from that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the edit-info sheet layout (dialog_edit_vpinfo); every field is final and
 * assigned once in the constructor. layoutRoot is the root view itself.
 */
public final class DialogEditVpinfoBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout layoutRoot;

    public final TextView dialogConfirm;

    public final EditText editIntroduction;

    /**
     * Typed as TextView, not EditText like editIntroduction, so only TextView methods are
     * reachable through this field.
     */
    public final TextView editName;

    public final ImageView ivClose;

    public final TextView tvLabelIntro;

    public final TextView tvLabelName;

    public final TextView tvTitle;

    public final View viewPlaceHolder;

    /**
     * Stores each argument as given, with no null or type check.
     */
    public DialogEditVpinfoBinding(ConstraintLayout root, ConstraintLayout layoutRoot, TextView dialogConfirm,
            EditText editIntroduction, TextView editName, ImageView ivClose, TextView tvLabelIntro,
            TextView tvLabelName, TextView tvTitle, View viewPlaceHolder) {
        this.root = root;
        this.layoutRoot = layoutRoot;
        this.dialogConfirm = dialogConfirm;
        this.editIntroduction = editIntroduction;
        this.editName = editName;
        this.ivClose = ivClose;
        this.tvLabelIntro = tvLabelIntro;
        this.tvLabelName = tvLabelName;
        this.tvTitle = tvTitle;
        this.viewPlaceHolder = viewPlaceHolder;
    }
}
