/*
 * Holds a ConstraintLayout, two views, a TextView and an int kind, all fixed at construction;
 * getLayout returns the same layout field whatever value kind has.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemHolder {
    public final int kind;
    public final ConstraintLayout layout;
    public final Object second;
    public final Object view;
    public final TextView textView;

    public final ConstraintLayout getLayout() {
        switch (this.kind) {
            case 0:
                return this.layout;

            case 1:
                return this.layout;

            default:
                return this.layout;
        }
    }

    /**
     * The first View is stored in view and the second in second, so the argument order decides
     * which field a caller later reads.
     */
    public ItemHolder(ConstraintLayout layout, View view, View view2, TextView textView, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.view = view;
        this.second = view2;
        this.textView = textView;
    }
}
