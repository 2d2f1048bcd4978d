/*
 * Stateless click listener shared through INSTANCE. Its onClick reads ShareBfpDialog.DEFAULT_VALUE
 * and does not touch the clicked view.
 */
package com.ai.social.chats.dialog;

import android.view.View;

public final class ShareBfpClickListener implements View.OnClickListener {
    public static final ShareBfpClickListener INSTANCE = new ShareBfpClickListener();

    @Override
    public void onClick(View it) {
        int defaultValue = ShareBfpDialog.DEFAULT_VALUE;
    }
}
