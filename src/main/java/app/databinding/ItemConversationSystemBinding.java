/*
 * Inflates the system-row layout and binds its four child views through nested lookups. A binding
 * is returned only when every lookup succeeds, so callers of inflate can use any field without
 * null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * Views of a system row in a conversation (item_conversation_system): a plain text line, or a tip
 * (icon and message) in constantCommonContent.
 */
public final class ItemConversationSystemBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constantCommonContent;
    public final ImageView ivIcon;
    public final TextView tvContent;
    public final TextView tvMsg;

    /**
     * Stores the views unchecked; inflate is the path that guarantees they are non-null.
     */
    public ItemConversationSystemBinding(ConstraintLayout root, ConstraintLayout constantCommonContent, ImageView ivIcon,
                                         TextView tvContent, TextView tvMsg) {
        this.root = root;
        this.constantCommonContent = constantCommonContent;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvMsg = tvMsg;
    }

    public static ItemConversationSystemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so root is the layout's own top view, which is later
        // cast to ConstraintLayout.
        View root = inflater.inflate(LayoutIds.item_conversation_system, parent, false);
        if (attachToParent) {
            // The row is added before the lookups run, so if a lookup fails below, parent already
            // holds it.
            parent.addView(root);
        }
        // id holds the view tried last, so the exception names the first one missing.
        int id = ViewIds.constant_common_content;
        // Lookups run in the order constant_common_content, iv_icon, tv_content, tv_tip. For
        // example, if iv_icon is absent, id still equals ViewIds.iv_icon when the throw is
        // reached.
        ConstraintLayout constantCommonContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (constantCommonContent != null) {
            id = ViewIds.iv_icon;
            ImageView ivIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivIcon != null) {
                id = ViewIds.tv_content;
                TextView tvContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (tvContent != null) {
                    // The tip message line.
                    id = ViewIds.tv_tip;
                    // The field tvMsg is filled from the view with id tv_tip, not from an id named
                    // after the field.
                    TextView tvMsg = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (tvMsg != null) {
                        return new ItemConversationSystemBinding((ConstraintLayout) root, constantCommonContent, ivIcon,
                                tvContent, tvMsg);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
