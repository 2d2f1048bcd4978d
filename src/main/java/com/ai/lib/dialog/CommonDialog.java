/*
 * Builds and shows a modal confirmation dialog. Callers set Builder's public fields and then call
 * create(), which inflates the layout and fills the title, message and tips views only for
 * non-empty values. It also wires up to two buttons before returning the dialog. The left button
 * dismisses and then calls leftClickListener. The right button goes through
 * ThrottledClickListener, which reads rightClickListener from the builder on each tap and does not
 * dismiss. show() sizes the window to a fraction of the screen width and may mark it secure, and
 * onKeyDown consumes every key.
 */
package com.ai.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ai.lib.utils.AppSession;

import java.util.concurrent.atomic.AtomicLong;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleResources;

public class CommonDialog extends Dialog {


    public static class Builder {

        public final Context context;
        /**
         * Message text size in sp; 0 or less leaves the size the layout defines.
         */
        public int messageSize = 0;
        public String leftButtonText;
        public String rightButtonText;
        public String title;
        public String message;
        public String tips;
        public SpannableStringBuilder richMessage;
        /**
         * Parsed with Color.parseColor, which accepts forms such as #RRGGBB and throws
         * IllegalArgumentException on an unknown string.
         */
        public String titleColor;
        public DialogInterface.OnClickListener leftClickListener;
        public DialogInterface.OnClickListener rightClickListener;

        public Builder(Context context) {
            this.context = context;

        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context, StyleResources.common_dialog);
            View dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_common, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            TextView tvTitle = dialogView.findViewById(IdRes.dialog_title);
            TextView tvContent = dialogView.findViewById(IdRes.dialog_match_content);
            TextView tv_tips = dialogView.findViewById(IdRes.tv_tips);

            // Views whose text is empty are left untouched, so they keep the visibility set in the
            // layout.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                if (!TextUtils.isEmpty(titleColor)) {
                    tvTitle.setTextColor(Color.parseColor(titleColor));
                }
            }

            if (!TextUtils.isEmpty(message)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(message);

                if (messageSize > 0) {
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
                }
            }

            // Rich text needs LinkMovementMethod so clickable spans in it respond to taps.
            if (richMessage != null && richMessage.length() > 0) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setGravity(Gravity.START);
                tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                tv_tips.setText(richMessage);
            }
            // Runs after the rich-text step and writes to the same view. When both are set, tips
            // replaces richMessage, but the start gravity and link movement stay.
            if (!TextUtils.isEmpty(tips)) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(tips);
            }

            // The separator starts visible and is hidden when either button is hidden, so it shows
            // only when both buttons show.
            View spaceHLine = dialogView.findViewById(IdRes.view_space);
            spaceHLine.setVisibility(View.VISIBLE);

            // 设置按钮文本和点击事件
            TextView tvLeftMatch = dialogView.findViewById(IdRes.dialog_match_left);
            if (!TextUtils.isEmpty(leftButtonText)) {
                tvLeftMatch.setVisibility(View.VISIBLE);
                tvLeftMatch.setText(leftButtonText);

                // Dismisses before calling the listener, which receives 0 as the button id, the
                // same value the right button passes.
                tvLeftMatch.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (leftClickListener != null) {
                        leftClickListener.onClick(dialog, 0);
                    }
                });

            } else {
                tvLeftMatch.setVisibility(View.GONE);
                spaceHLine.setVisibility(View.GONE);
            }

            TextView tvRightMatch = dialogView.findViewById(IdRes.dialog_match_right);
            if (!TextUtils.isEmpty(rightButtonText)) {
                tvRightMatch.setVisibility(View.VISIBLE);
                tvRightMatch.setText(rightButtonText);

                // One timestamp per created dialog. It starts at 0, so the first tap always passes
                // the 500 ms check.
                AtomicLong lastClickTime = new AtomicLong();

                // The right button does not dismiss on its own; closing is left to
                // rightClickListener.
                ThrottledClickListener throttledClickListener1 = new ThrottledClickListener(this, lastClickTime, dialog);

                tvRightMatch.setOnClickListener(throttledClickListener1);
            } else {
                tvRightMatch.setVisibility(View.GONE);
                spaceHLine.setVisibility(View.GONE);
            }

            return dialog;
        }


    }

    public Context context;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void show() {

        // A second call while visible returns early, so the window settings are not reapplied.
        if (isShowing()) {
            return;
        }

        try {

            // The window is adjusted after super.show(). Exceptions from either step, such as a
            // window token that is no longer valid, are printed and swallowed.
            super.show();
            // 调整弹窗宽度
            Window window = getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                // 设置弹窗宽度为屏幕宽度的74.4%
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.744);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                // FLAG_SECURE keeps the dialog out of screenshots and off non-secure displays.
                if (AppSession.INSTANCE.getAutoLoginEnabled()) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning true without tracking the key means the back key never reaches onBackPressed, so
     * it cannot close the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截所有按键事件，返回 true 表示事件已被处理
        return true;
    }

}
