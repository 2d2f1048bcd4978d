/*
 * Click listener that dismisses its dialog, shared as two instances with modes 0 and 1. Both
 * branches of onClick dismiss the dialog without a null check.
 */
package com.ai.social.chats.activity;

import android.content.DialogInterface;

public final class ConversationDismissListener implements DialogInterface.OnClickListener {
    public static final ConversationDismissListener CONVERSATION_DISMISS = new ConversationDismissListener(0);
    public static final ConversationDismissListener PLAIN_DISMISS = new ConversationDismissListener(1);
    
    public final int mode;

    /**
     * Mode 1, and any value other than 0, takes the default branch.
     */
    public ConversationDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int defaultIndex = ConversationActivity.defaultIndex;
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
