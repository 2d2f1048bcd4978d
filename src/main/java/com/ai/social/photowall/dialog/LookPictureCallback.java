/*
 * Bridges the picture viewer's callbacks to LookPictureDialog: when the viewer is dismissed the
 * dialog is dismissed too, while cancel is ignored.
 */
package com.ai.social.photowall.dialog;

import viewer.ViewerCallback;

public final class LookPictureCallback implements ViewerCallback {

    public final LookPictureDialog dialog;

    public LookPictureCallback(LookPictureDialog lookPictureDialog) {
        this.dialog = lookPictureDialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
