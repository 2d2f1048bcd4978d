package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of an option button row (item_btn_option); every field is final and assigned
 * once in the constructor.
 */
public final class BtnOptionBinding {

    public final ConstraintLayout root;

    public final TextView tvBtn;

    public BtnOptionBinding(ConstraintLayout root, TextView tvBtn) {
        this.root = root;
        this.tvBtn = tvBtn;
    }
}
