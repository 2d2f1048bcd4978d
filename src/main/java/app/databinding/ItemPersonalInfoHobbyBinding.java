/*
 * Turns an inflated hobby-tag view into a binding of its container, icon and tag text by looking
 * each one up in turn; the given view becomes root. If any of the three is missing, bind throws a
 * NullPointerException naming the id it was searching for, so bind never returns a binding with a
 * null field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

import app.resource2.ViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of item_personal_info_hobby; bind looks each one up and throws, naming the id, when one is missing.
 */
public final class ItemPersonalInfoHobbyBinding {
    /**
     * The same object that was passed to bind, not cast, so it may be any View subtype.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ConstraintLayout constantContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTag;

    public ItemPersonalInfoHobbyBinding(@NonNull View root, @NonNull ConstraintLayout constantContainer, @NonNull ImageView ivIcon, @NonNull TextView tvTag) {
        this.root = root;
        this.constantContainer = constantContainer;
        this.ivIcon = ivIcon;
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemPersonalInfoHobbyBinding bind(@NonNull View rootView) {
        // Searched in the order constant_container, iv_icon, tv_tag. For example, a layout lacking
        // only tv_tag passes the first two checks, and the message then names tv_tag.
        int resourceId = ViewIds.constant_container;
        ConstraintLayout constantContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
        if (constantContainer != null) {
            resourceId = ViewIds.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (ivIcon != null) {
                resourceId = ViewIds.tv_tag;
                TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                if (tvTag != null) {
                    return new ItemPersonalInfoHobbyBinding(rootView, constantContainer, ivIcon, tvTag);
                }
            }
        }
        // ViewBindings.findChildViewById returns null when no child has the id, so falling through
        // to this line is the only failure path.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
