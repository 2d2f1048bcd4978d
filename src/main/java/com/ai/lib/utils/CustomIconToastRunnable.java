/*
 * Shows a toast with a caller-chosen icon when run. It inflates the style's layout, fills the icon
 * and text views, and places the toast at the bottom with no offset. On API 25 it swaps in
 * ToastCompUtils' exception-catching handler before showing. ToastUtils.showNoticeToast posts it
 * to the main-thread handler.
 */
package com.ai.lib.utils;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.IdRes;

import java.lang.reflect.Field;

public final class CustomIconToastRunnable implements Runnable {

    @Override
    public final void run() {
        Field tnField = ToastCompUtils.toastTNField;
        android.widget.Toast mToast = new Toast(AppSession.application);
        View toastView = View.inflate(AppSession.application, this.style.layout_toast, null);
        ((ImageView) toastView.findViewById(IdRes.iv_toast)).setImageResource(this.iconRes);
        ((TextView) toastView.findViewById(IdRes.tv_toast_content)).setText(this.text);
        mToast.setView(toastView);
        mToast.setDuration(this.duration);
        mToast.setGravity(
                Gravity.BOTTOM,
                0, 0
        );
        // Hooked only on API 25, the one version for which ToastCompUtils' static block looks up
        // the reflected fields that hookToastHandler reads.
        if (Build.VERSION.SDK_INT == 25) {
            ToastCompUtils.hookToastHandler(mToast);
        }
        mToast.show();
    }

    public final ToastCompUtils.ToastStyle style;
    public final String text;
    public final int duration;
    public final int iconRes;

    public CustomIconToastRunnable(ToastCompUtils.ToastStyle style, String text, int duration, int iconRes) {
        this.style = style;
        this.text = text;
        this.duration = duration;
        this.iconRes = iconRes;
    }
}
