/*
 * Bundles the views of one chat-list row so an adapter can fill them. The constructor only stores
 * what it is given, with no lookup or check.
 */
package app.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;

/**
 * Views of one row of the chat list (item_chat_list_vert): card, avatar, name, last message,
 * heart level and unread count.
 */
public final class ItemChatListVertBinding {
    public final ConstraintLayout root;
    /**
     * The row has two container references: root is the top-level layout, and cardChatItem is a
     * separate compat linear layout.
     */
    public final LinearLayoutCompat cardChatItem;
    public final AngleImageView ivPic;
    public final TextView tvLastMessage;
    public final TextView tvLevel;
    /**
     * The unread count has its own TextView, separate from tvLevel, so each can be updated alone.
     */
    public final TextView tvNewMsgCount;
    public final TextView tvVpName;

    public ItemChatListVertBinding(ConstraintLayout root, LinearLayoutCompat cardChatItem, AngleImageView ivPic,
                                   TextView tvLastMessage, TextView tvLevel, TextView tvNewMsgCount, TextView tvVpName) {
        this.root = root;
        this.cardChatItem = cardChatItem;
        this.ivPic = ivPic;
        this.tvLastMessage = tvLastMessage;
        this.tvLevel = tvLevel;
        this.tvNewMsgCount = tvNewMsgCount;
        this.tvVpName = tvVpName;
    }
}
