/*
 * One shared, stateless click listener; a click triggers no dialog, navigation or state change.
 */
package com.ai.social.photowall.dialog;

import android.view.View;

/**
 * 点击时不做任何处理的监听器对象
 */
public final class SharePictureClickListener implements View.OnClickListener {

    /**
     * Shared instance; a click only reads SharePictureDialog.Companion.
     */
    public final static  SharePictureClickListener instance = new SharePictureClickListener();

    @Override
    public final void onClick(final View view) {
        // Reading this static field at most initializes SharePictureDialog's class; the value is
        // discarded.
        final SharePictureDialog.Companion ignored = SharePictureDialog.Companion;
    }
}
