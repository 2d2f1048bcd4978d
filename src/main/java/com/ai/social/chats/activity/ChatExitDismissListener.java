/*
 * Click listener that dismisses the dialog it is attached to. Five shared instances carry modes 0
 * to 4, and every branch of onClick ends in the same dismiss call, so the outcome is the same
 * whatever the mode.
 */
package com.ai.social.chats.activity;

import android.content.DialogInterface;

import com.ai.social.h5.event.jstoapp.command.GoChatCommand;

public final class ChatExitDismissListener implements DialogInterface.OnClickListener {
    public static final ChatExitDismissListener BFP_CHAT_DISMISS = new ChatExitDismissListener(0);
    public static final ChatExitDismissListener HEART_CHAT_DISMISS = new ChatExitDismissListener(1);
    public static final ChatExitDismissListener PLAIN_DISMISS_A = new ChatExitDismissListener(2);
    public static final ChatExitDismissListener PLAIN_DISMISS_B = new ChatExitDismissListener(3);
    public static final ChatExitDismissListener GO_CHAT = new ChatExitDismissListener(4);

    /**
     * 0.BfpChatActivity 1.HeartChattingActivity
     */
    public final int mode;

    /**
     * Any int is accepted, and values outside 0 to 3, such as the 4 of GO_CHAT, fall to the
     * default branch.
     */
    public ChatExitDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No branch checks the dialog for null, so a null dialog throws NullPointerException
        // whatever the mode.
        switch (mode) {
            case 0:
                int initialIndex = BfpChatActivity.INITIAL_INDEX;
                dialog.dismiss();
                break;
            case 1:
                int noResult = HeartChattingActivity.NO_RESULT;
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
