/*
 * Dismisses a dialog when one of its buttons is clicked, with the branch chosen by a mode number
 * fixed at construction. Two shared instances carry modes 0 and 1. Mode 0 dismisses the dialog
 * directly, while every other mode first checks the dialog for null.
 */
package com.ai.social.chats.activity;

import android.content.DialogInterface;

import com.ai.social.game.PlayGameActivity;

public final class ChatDismissListener implements DialogInterface.OnClickListener {
    public static final ChatDismissListener BFP_CHAT_DISMISS = new ChatDismissListener(0);
    public static final ChatDismissListener PLAY_GAME_DISMISS = new ChatDismissListener(1);

    public final int mode;

    /**
     * Any int is accepted here, and every value other than 0, including the 1 of
     * PLAY_GAME_DISMISS, takes the default branch.
     */
    public ChatDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int initialIndex = BfpChatActivity.INITIAL_INDEX;
                dialog.dismiss();
                break;
            default:
                int defaultValue = PlayGameActivity.INITIAL_STATE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
