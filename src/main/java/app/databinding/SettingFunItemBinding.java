/*
 * Stores the views of one row in the Mine tab's function list, each passed ready-made to the
 * constructor and kept unchanged. The root is private and returned by getRoot. The icon, title,
 * arrow, dot and extra container are public final fields that the code showing the row reads
 * directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One row of the Mine tab's function list (item_setting_fun).
 */
public final class SettingFunItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The only FrameLayout among the row's views; it is a container into which child views can be
     * added.
     */
    @NonNull
    public final FrameLayout flDynamicContainer;
    @NonNull
    public final ImageView iconArrowRight;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final TextView tvTitle;
    /**
     * A bare View, so the dot offers only generic properties such as visibility or background.
     */
    @NonNull
    public final View viewDot;

    public SettingFunItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flDynamicContainer,
                                 @NonNull ImageView iconArrowRight, @NonNull ImageView ivPic,
                                 @NonNull TextView tvTitle, @NonNull View viewDot) {
        this.rootView = rootView;
        this.flDynamicContainer = flDynamicContainer;
        this.iconArrowRight = iconArrowRight;
        this.ivPic = ivPic;
        this.tvTitle = tvTitle;
        this.viewDot = viewDot;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
