/*
 * Stores the views of one task-center row, each passed ready-made to the constructor and kept
 * unchanged. It does no lookups, so the fields hold exactly what the code that creates the row
 * supplied.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_task_center, one task row: icon, title, coin reward, action button and divider.
 */
public final class RowBinding {
    public final ConstraintLayout root;
    public final ImageView ivCoin;
    public final ImageView ivPic;
    public final TextView tvBtn;
    public final TextView tvCoin;
    public final TextView tvTitle;
    /**
     * A bare View, so only generic properties such as visibility or background apply to the
     * divider.
     */
    public final View viewLine;

    public RowBinding(ConstraintLayout root, ImageView ivCoin, ImageView ivPic, TextView tvBtn, TextView tvCoin,
                      TextView tvTitle, View viewLine) {
        this.root = root;
        this.ivCoin = ivCoin;
        this.ivPic = ivPic;
        this.tvBtn = tvBtn;
        this.tvCoin = tvCoin;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }
}
