/*
 * One final class serves two layouts. Each constructor fills one group of three views and sets the
 * other group to null, and type records which group is in use. Only the item layout has an inflate
 * path here; the other group is reached only through its constructor. Read type before touching a
 * group, since the unused group's fields hold null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Shared binding of two layouts, picked by type: 0 is item_feed_back (ivAddImgSign, ivFeedback,
 * ivFeedbackDelete), 1 is dialog_sign_in_success (constantResult, ivPic, tvCoin). The fields of the
 * other layout stay null.
 */
public final class ItemFeedBackBinding {
    /**
     * Set to 0 by the first constructor. The second stores its argument as given, so it holds 1
     * only when the caller passes 1.
     */
    public final int type;

    @NonNull
    public final ConstraintLayout root;

    public final ImageView ivAddImgSign;

    public final ImageView ivFeedback;

    public final ImageView ivFeedbackDelete;

    public final ConstraintLayout constantResult;

    public final ImageView ivPic;

    public final TextView tvCoin;

    /**
     * Fixes type to 0 and nulls constantResult, ivPic and tvCoin.
     */
    public ItemFeedBackBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAddImgSign,
                               @NonNull ImageView ivFeedback, @NonNull ImageView ivFeedbackDelete) {
        this.type = 0;
        this.root = root;
        this.ivAddImgSign = ivAddImgSign;
        this.ivFeedback = ivFeedback;
        this.ivFeedbackDelete = ivFeedbackDelete;
        this.constantResult = null;
        this.ivPic = null;
        this.tvCoin = null;
    }

    /**
     * Nulls the three item_feed_back views. The type argument is stored as passed and is not
     * validated.
     */
    public ItemFeedBackBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout constantResult,
                               @NonNull ImageView ivPic, @NonNull TextView tvCoin, int type) {
        this.type = type;
        this.root = root;
        this.ivAddImgSign = null;
        this.ivFeedback = null;
        this.ivFeedbackDelete = null;
        this.constantResult = constantResult;
        this.ivPic = ivPic;
        this.tvCoin = tvCoin;
    }

    /**
     * Inflates item_feed_back; a missing view throws, naming its id.
     */
    @NonNull
    public static ItemFeedBackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps rootView as the layout's own top view, which is then cast to
        // ConstraintLayout.
        View rootView = inflater.inflate(LayoutIds.item_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // resourceId always holds the id being looked up, so the throw names the first missing
        // view. For example, with iv_add_img_sign and iv_feedback present but iv_feedback_delete
        // absent, the message names iv_feedback_delete.
        int resourceId = ViewIds.iv_add_img_sign;
        ImageView ivAddImgSign = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
        if (ivAddImgSign != null) {
            resourceId = ViewIds.iv_feedback;
            ImageView ivFeedback = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (ivFeedback != null) {
                resourceId = ViewIds.iv_feedback_delete;
                ImageView ivFeedbackDelete = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
                if (ivFeedbackDelete != null) {
                    // Uses the first constructor, so the result has type 0 and null dialog fields.
                    return new ItemFeedBackBinding((ConstraintLayout) rootView, ivAddImgSign, ivFeedback, ivFeedbackDelete);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
