/*
 * Single shared dialog button listener that closes the dialog on any button click and does nothing
 * else.
 */
package com.ai.social.home;

import android.content.DialogInterface;

public final class HomeDismissListener implements DialogInterface.OnClickListener {

    public static final HomeDismissListener instance = new HomeDismissListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
