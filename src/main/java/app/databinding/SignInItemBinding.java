/*
 * Stores the views of one day in the sign-in grid, each passed ready-made to the constructor and
 * never reassigned. It does no lookups, so the code that fills the grid reads these fields
 * directly.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_sign_in, one day of the sign-in grid: icon, gift and done marks, coins and date.
 */
public final class SignInItemBinding {
    public final ConstraintLayout root;
    /**
     * constantContent is a second ConstraintLayout besides root; the constructor keeps them as
     * separate fields.
     */
    public final ConstraintLayout constantContent;
    public final ImageView ivIcon;
    public final ImageView ivSignGift;
    public final ImageView ivSignOk;
    public final TextView tvCoin;
    public final TextView tvTime;

    public SignInItemBinding(ConstraintLayout root, ConstraintLayout constantContent, ImageView ivIcon,
                             ImageView ivSignGift, ImageView ivSignOk, TextView tvCoin, TextView tvTime) {
        this.root = root;
        this.constantContent = constantContent;
        this.ivIcon = ivIcon;
        this.ivSignGift = ivSignGift;
        this.ivSignOk = ivSignOk;
        this.tvCoin = tvCoin;
        this.tvTime = tvTime;
    }
}
