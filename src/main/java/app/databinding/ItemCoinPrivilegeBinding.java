/*
 * Keeps the icon and gradient text of one privilege row. The constructor stores the three views
 * unchecked and does nothing else.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ai.lib.view.GradientTextView;

/**
 * View holder of item_coin_privilege (one privilege row on the wallet page).
 */
public final class ItemCoinPrivilegeBinding {
    public final LinearLayoutCompat root;
    public final ImageView ivPrivilegeIcon;
    /**
     * A library gradient text view rather than a plain TextView.
     */
    public final GradientTextView tvPrivilegeDesc;

    public ItemCoinPrivilegeBinding(LinearLayoutCompat root, ImageView ivPrivilegeIcon,
                                    GradientTextView tvPrivilegeDesc) {
        this.root = root;
        this.ivPrivilegeIcon = ivPrivilegeIcon;
        this.tvPrivilegeDesc = tvPrivilegeDesc;
    }
}
