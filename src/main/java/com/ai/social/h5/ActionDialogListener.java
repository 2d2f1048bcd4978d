/*
 * Shared dialog button listeners chosen by mode: PRIMARY hands the dialog and the clicked button
 * to JsActionEvent.dismissDialog, DISMISS just dismisses, and any other mode, SETTINGS included,
 * reads SetUpActivity.DEFAULT_VALUE and then dismisses.
 */
package com.ai.social.h5;

import android.content.DialogInterface;

import com.ai.social.settings.SetUpActivity;

/**
 * Description: 为动作弹框提供监听器对象
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener {

    public static final ActionDialogListener PRIMARY = new ActionDialogListener(0);
    public static final ActionDialogListener DISMISS = new ActionDialogListener(1);
    public static final ActionDialogListener SETTINGS = new ActionDialogListener(2);

    public final int mode;

    public ActionDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0:
                // The button index is passed on so JsActionEvent can act per button; in this mode
                // the listener itself does not call dismiss.
                JsActionEvent.dismissDialog(dialog, which);
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                final int defaultValue = SetUpActivity.DEFAULT_VALUE;
                dialog.dismiss();
        }
    }
}
