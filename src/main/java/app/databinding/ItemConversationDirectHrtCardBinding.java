/*
 * Stores the views of the heart-guide card for the conversation list. The constructor copies its
 * nine arguments with no lookup or check, so every field holds exactly the view that was passed
 * in.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the heart-guide card in a conversation (item_conversation_direct_hrt_card): the
 * message and the satisfy / bully / love action buttons.
 */
public final class ItemConversationDirectHrtCardBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout actionContainer;
    /**
     * rootLayout is passed separately from root, and the constructor does not check whether they
     * are the same view. Use root when the whole row is meant.
     */
    public final ConstraintLayout rootLayout;
    public final RelativeLayout rlMsgContainer;
    /**
     * The three action labels are separate TextViews, so each one can take its own text and click
     * handler.
     */
    public final TextView tvBully;
    public final TextView tvLove;
    public final TextView tvMsgContent;
    public final TextView tvSatisfy;
    /**
     * Typed as plain View, so only View methods apply to it here.
     */
    public final View viewBackground;

    public ItemConversationDirectHrtCardBinding(ConstraintLayout root, ConstraintLayout actionContainer,
                                                ConstraintLayout rootLayout, RelativeLayout rlMsgContainer, TextView tvBully,
                                                TextView tvLove, TextView tvMsgContent, TextView tvSatisfy,
                                                View viewBackground) {
        this.root = root;
        this.actionContainer = actionContainer;
        this.rootLayout = rootLayout;
        this.rlMsgContainer = rlMsgContainer;
        this.tvBully = tvBully;
        this.tvLove = tvLove;
        this.tvMsgContent = tvMsgContent;
        this.tvSatisfy = tvSatisfy;
        this.viewBackground = viewBackground;
    }
}
