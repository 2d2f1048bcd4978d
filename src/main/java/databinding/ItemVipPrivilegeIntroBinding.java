package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder of item_vip_privilege_intro (one privilege icon in the subscribe sheet's strip).
 */
public final class ItemVipPrivilegeIntroBinding {
    public final ConstraintLayout root;
    public final ImageView ivPrivImg;

    public ItemVipPrivilegeIntroBinding(ConstraintLayout root, ImageView ivPrivImg) {
        this.root = root;
        this.ivPrivImg = ivPrivImg;
    }
}
