/*
 * Runnable that shows a toast through ToastCompUtils.showToast with the stored style, text and
 * duration, always passing true so the success icon is used.
 */
package com.ai.lib.utils;

public final class IconToastRunnable implements Runnable {
    public final ToastCompUtils.ToastStyle style;
    public final String text;
    public final int duration;

    @Override
    public final void run() {
        ToastCompUtils.showToast(this.style, this.text, this.duration,true);
    }

    public IconToastRunnable(ToastCompUtils.ToastStyle style, String text, int duration) {
        this.style = style;
        this.text = text;
        this.duration = duration;
    }
}
