/*
 * Shows a full-width gift popup that closes on the back key or an outside tap, and that also
 * closes itself 3000 ms after onCreate runs.
 */
package com.ai.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ai.lib.utils.AppSession;

import app.resources.LayoutRes;
import app.resources.StyleResources;

/**
 * @func: 礼物弹窗，3 秒后自动关闭
 */
public final class GiftDialog extends Dialog {

    public GiftDialog(Context context) {
        super(context, StyleResources.commonDialog_80);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dialog_gift);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The secure flag follows the same session setting that CommonDialog uses.
            if (AppSession.INSTANCE.getAutoLoginEnabled()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Posted from onCreate, which Dialog runs only on the first show. The countdown starts
        // then and is not restarted by a later show.
        AppSession.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000L);

    }

    public static final int DEFAULT_VALUE = 0;

}
