/*
 * Stores the views of one row in the set-up list, each passed ready-made to the constructor. The
 * row's root is kept private and returned by getRoot, while the child views are public final
 * fields read directly by the code that fills the row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One row of the Set-up list (item_set_up): icon, name, value and the divider below.
 */
public final class SetUpItemBinding {
    /**
     * Private, so code reaches the row's root only through getRoot and never as a field.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final LinearLayout llPlay;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvValue;
    /**
     * A bare View: only generic properties such as visibility apply to the divider.
     */
    @NonNull
    public final View viewLine;

    public SetUpItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPic,
                            @NonNull LinearLayout llPlay, @NonNull TextView tvName,
                            @NonNull TextView tvValue, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.llPlay = llPlay;
        this.tvName = tvName;
        this.tvValue = tvValue;
        this.viewLine = viewLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
