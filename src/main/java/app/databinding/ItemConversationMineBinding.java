/*
 * Inflates the user's bubble layout and binds its single text view. It fails fast, naming the id,
 * when that view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * Views of the user's own text bubble in a conversation (item_conversation_mine).
 */
public final class ItemConversationMineBinding {
    public final FrameLayout root;
    public final TextView tvContent;

    public ItemConversationMineBinding(FrameLayout root, TextView tvContent) {
        this.root = root;
        this.tvContent = tvContent;
    }

    public static ItemConversationMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the layout's own root; it is
        // then cast to FrameLayout. Attaching happens separately below.
        View root = inflater.inflate(LayoutIds.item_conversation_mine, parent, false);
        if (attachToParent) {
            // Attaching by hand needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        int id = ViewIds.tv_content;
        TextView tvContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (tvContent != null) {
            return new ItemConversationMineBinding((FrameLayout) root, tvContent);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
