/*
 * Two shared dialog button listeners chosen by mode. CANCEL dismisses the dialog and logs an
 * HrtDreamClick event with state Cancel. Any other mode, OPEN_SEARCH included, reads
 * SearchActivity.defaultFlag and only dismisses, logging nothing.
 */
package com.ai.social.manager;

import android.content.DialogInterface;

import com.ai.social.search.SearchActivity;

import kotlin.Pair;

import analytics.EventTracker;

public final class ManagerDialogListener implements DialogInterface.OnClickListener {

    public static final ManagerDialogListener CANCEL = new ManagerDialogListener(0);
    public static final ManagerDialogListener OPEN_SEARCH = new ManagerDialogListener(1);

    public final int mode;

    public ManagerDialogListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                // Because dismiss runs first, the dialog is already closed even if event logging
                // throws.
                EventTracker.INSTANCE.logEvent("HrtDreamClick", new Pair<>("state", "Cancel"));
                return;
            default:
                final int defaultFlag = SearchActivity.defaultFlag;
                dialogInterface.dismiss();
        }
    }
}
