package com.ai.social.settings;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    /**
     * Shared instances for dialogs. Action 0 (the log-out dialog's cancel) dismisses the dialog,
     * and any other action only dismisses it too.
     */
    public static final DialogClickListener2 CONFIRM_LISTENER = new DialogClickListener2(0);
    public static final DialogClickListener2 DISMISS_LISTENER = new DialogClickListener2(1);

    public DialogClickListener2(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                int defaultValue = SetLanguageActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
        }
    }
}
