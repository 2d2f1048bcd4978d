/*
 * Binds an inflated official-message row by finding three children under the given view in order,
 * then returns them with that view as root. The chain stops at the first child not found and the
 * thrown message names its id, so a layout that lacks one of these children fails at bind time
 * rather than later.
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
 * Holds the views of item_official_message; bind looks each one up and throws, naming the id, when one is missing.
 */
public final class ItemOfficialMessageBinding {
    /**
     * The view passed to bind, kept as plain View because bind does not cast it.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ConstraintLayout constantLoading;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final TextView tvContent;

    /**
     * Stores the four views without checks; only bind verifies that they exist.
     */
    public ItemOfficialMessageBinding(@NonNull View root, @NonNull ConstraintLayout constantLoading, @NonNull ImageView ivPic, @NonNull TextView tvContent) {
        this.root = root;
        this.constantLoading = constantLoading;
        this.ivPic = ivPic;
        this.tvContent = tvContent;
    }

    @NonNull
    public static ItemOfficialMessageBinding bind(@NonNull View rootView) {
        // Order is constant_loading, iv_pic, tv_content. For example, with constant_loading
        // present and iv_pic absent, resourceId is ViewIds.iv_pic at the throw.
        int resourceId = ViewIds.constant_loading;
        ConstraintLayout constantLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
        if (constantLoading != null) {
            resourceId = ViewIds.iv_pic;
            ImageView ivPic = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (ivPic != null) {
                resourceId = ViewIds.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                if (tvContent != null) {
                    return new ItemOfficialMessageBinding(rootView, constantLoading, ivPic, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
