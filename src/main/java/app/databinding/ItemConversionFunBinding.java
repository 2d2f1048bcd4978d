package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one conversation function chip (item_conversion_fun): the item frame, its logo and
 * title.
 */
public final class ItemConversionFunBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constantItem;
    public final ImageView ivLogo;
    public final TextView tvTitle;

    public ItemConversionFunBinding(ConstraintLayout root, ConstraintLayout constantItem, ImageView ivLogo, TextView tvTitle) {
        this.root = root;
        this.constantItem = constantItem;
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
    }
}
