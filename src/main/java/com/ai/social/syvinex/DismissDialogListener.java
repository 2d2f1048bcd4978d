/*
 * Three shared dialog button listeners chosen by mode, each of which dismisses the dialog.
 * DRESS_UP and PHOTO_WALL first read SyviNexActivity.defaultFlag or PhotoWallActivity.NO_FLAG, and
 * they skip the dismiss when the dialog is null. The clicked button index is ignored in every
 * mode.
 */
package com.ai.social.syvinex;

import android.content.DialogInterface;

import com.ai.social.photowall.PhotoWallActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener DRESS_UP = new DismissDialogListener(0);
    public static final DismissDialogListener PHOTO_WALL = new DismissDialogListener(1);
    public static final DismissDialogListener PLAIN = new DismissDialogListener(2);

    public final int mode;

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.mode) {
            case 0:
                final int defaultFlag = SyviNexActivity.defaultFlag;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 1:
                final int noFlag = PhotoWallActivity.NO_FLAG;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            default:
                // PLAIN has no null check, so a null dialog here throws NullPointerException.
                dialogInterface.dismiss();
        }
    }
}
