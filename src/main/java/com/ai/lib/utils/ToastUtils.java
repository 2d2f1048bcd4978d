/*
 * Entry points for toasts. Most helpers drop null or empty text and post a runnable to
 * mainHandler, so they can be called from any thread while the toast is built on the main thread.
 * showCenterToast instead builds and shows a centered toast immediately on the calling thread,
 * with no empty-text check.
 */
package com.ai.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import resutils.ResUtilsKt;

public class ToastUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastWithState(String text , boolean isSucc) {
        // Null or empty text posts nothing.
        if(!TextUtils.isEmpty(text)){
            mainHandler.post(new ProgressUpdateTask(text, Toast.LENGTH_SHORT,isSucc,0));
        }
    }

    public static void showCenterToast(String text, Boolean hideIcon) {
        View view = View.inflate(AppSession.application, LayoutRes.toast_center, null);
        TextView txt_toast = view.findViewById(IdRes.tv_toast_content);
        txt_toast.setText(text);
        ImageView imgToast = view.findViewById(IdRes.iv_toast);
        if(hideIcon)
            imgToast.setVisibility(View.GONE);
        else{
            imgToast.setVisibility(View.VISIBLE);
        }
        // makeText only creates the Toast here; setView then replaces its default view with the
        // inflated layout that already holds the text.
        android.widget.Toast toast = Toast.makeText(AppSession.application, text, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void showNoticeToast(String text){
        ToastCompUtils.ToastStyle style = ToastCompUtils.ToastStyle.ICON;
        int iconRes = DrawableRes.ic_toast_notice;
        if(!TextUtils.isEmpty(text)){
            mainHandler.post(new CustomIconToastRunnable(style, text, Toast.LENGTH_SHORT, iconRes));
        }
    }


    public static void showResToast(int textRes) {
        // The string is resolved first, so showToast's empty check still applies to the result.
        showToast(ToastCompUtils.ToastStyle.ICON , ResUtilsKt.getResString(textRes), Toast.LENGTH_SHORT);
    }

    public static void showIconToast(String text) {
        showToast(ToastCompUtils.ToastStyle.ICON , text, Toast.LENGTH_SHORT);
    }

    /**
     * Both styles end in ToastCompUtils.showToast with the success flag set, so ICON toasts always
     * show the success icon.
     */
    public static void showToast(ToastCompUtils.ToastStyle style, String text, int duration) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        mainHandler.post(new IconToastRunnable(style, text, duration));
    }

    public static void showPlainToast(String text) {
        showToast(ToastCompUtils.ToastStyle.NO_ICON , text, Toast.LENGTH_SHORT);
    }
}
