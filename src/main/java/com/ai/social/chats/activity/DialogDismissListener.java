/*
 * Dismisses the clicked dialog through three shared instances with modes 0, 1 and 2. The mode
 * picks a branch, but each branch calls dismiss on the dialog, so a null dialog fails in every
 * mode.
 */
package com.ai.social.chats.activity;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener BFP_CHAT_DISMISS = new DialogDismissListener(0);
    public static final DialogDismissListener CREATE_VP_DISMISS = new DialogDismissListener(1);
    public static final DialogDismissListener ROLE_LIST_DISMISS = new DialogDismissListener(2);

    /** 0.BfpChatActivity 1.CreateVPActivity 2.RoleListActivity */
    public final int mode;

    /**
     * Only 0 and 1 have their own cases. The 2 of ROLE_LIST_DISMISS, and any other number, goes to
     * the default branch.
     */
    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int initialIndex = BfpChatActivity.INITIAL_INDEX;
                dialog.dismiss();
                break;
            case 1:
                int defaultValue = CreateVPActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            default:
                RoleListActivity.Companion companion = RoleListActivity.Companion;
                dialog.dismiss();
                break;
        }
    }
}
