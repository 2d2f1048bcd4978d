/*
 * Builds and shows custom toasts from a style's layout, with a success or failure icon and bottom
 * gravity. Each show path creates a new Toast, sets view, duration and gravity, hooks the handler
 * on API 25, then shows it. On API 25 only, the static block fetches Toast's private mTN field and
 * its mHandler through reflection. hookToastHandler then replaces that handler with a
 * ToastHandlerWrapper that forwards messages but prints exceptions instead of letting them escape.
 */
package com.ai.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import java.lang.reflect.Field;

@SuppressLint({ "DiscouragedPrivateApi" })
public class ToastCompUtils {

    public static Field toastTNField;
    public static Field toastHandlerField;

    static {
        // On other versions both fields stay null, so every hookToastHandler call, here and in
        // CustomIconToastRunnable, is guarded by the same SDK_INT == 25 check.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                toastTNField = Toast.class.getDeclaredField("mTN");
                toastTNField.setAccessible(true);
                // The second lookup uses the runtime type of the mTN field found first, so it
                // cannot run if that lookup failed.
                toastHandlerField = toastTNField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // isSucc chooses between ic_toast_success and ic_toast_failed for the icon view; the text view
    // gets the given text.
    public static View createToastView(ToastStyle style, String text, boolean isSucc) {
        View toastView = View.inflate(AppSession.application, style.layout_toast, null);
        ((ImageView) toastView.findViewById(IdRes.iv_toast)).setImageResource(isSucc? DrawableRes.ic_toast_success: DrawableRes.ic_toast_failed);
        ((TextView) toastView.findViewById(IdRes.tv_toast_content)).setText(text);
        return toastView;
    }


    public static void hookToastHandler(Toast toast) {
        try {
            Object mtn = toastTNField.get(toast);
            Handler mHandler = (Handler) toastHandlerField.get(mtn);
            // The original handler is kept inside the wrapper, which is then written back into mTN
            // so the toast's messages reach the wrapper first.
            Handler newHandler = new ToastHandlerWrapper(mHandler);
            toastHandlerField.set(mtn, newHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(ToastStyle style, String text, int duration,boolean isSucc) {
        Toast mToast = new Toast(AppSession.application);
        mToast.setView(createToastView(style,text,isSucc));
        mToast.setDuration(duration);
        mToast.setGravity(
                Gravity.BOTTOM,
                0, 0

        );
        if (Build.VERSION.SDK_INT == 25) {
            hookToastHandler(mToast);
        }

        mToast.show();
    }
    public static void showToastWithOffset(Context context,String text, int duration, int verticalOffset) {
        Toast mToast = new Toast(context);
        // Always uses the NO_ICON style with the success flag and the caller's context;
        // verticalOffset becomes the y offset from the bottom edge.
        mToast.setView(createToastView(ToastStyle.NO_ICON,text,true));
        mToast.setDuration(duration);
        mToast.setGravity(
                Gravity.BOTTOM,
                0, verticalOffset
        );
        if (Build.VERSION.SDK_INT == 25) {
            hookToastHandler(mToast);
        }
        mToast.show();
    }



    public static class ToastHandlerWrapper extends Handler {

        public Handler target;

        public ToastHandlerWrapper(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calling the original handler's handleMessage directly keeps its handling
                // unchanged while the surrounding catch prints any exception instead of letting it
                // propagate.
                target.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // Each style supplies the layout resource inflated for the toast view.
    public enum ToastStyle {
        ICON(LayoutRes.layout_ai_toast),
        NO_ICON(LayoutRes.layout_ai_toast_no_icon);

        public final int layout_toast;

        ToastStyle(int layout_toast) {
            this.layout_toast = layout_toast;
        }
    }
}
