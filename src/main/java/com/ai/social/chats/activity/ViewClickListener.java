/*
 * Click listener shared by two uses, chosen by mode. Mode 0 casts the target to UCropActivity and
 * runs its back-press handling. Any other mode treats the target as the text-field delegate and
 * clears its EditText before calling q.
 */
package com.ai.social.chats.activity;

import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

public final class ViewClickListener implements View.OnClickListener {
  /** 0.返回键 1.清空EditText */
  public final int mode;

  public final Object target;

  /**
   * The target's type must match the mode, because onClick casts it without checking, and a
   * mismatch throws ClassCastException.
   */
  public ViewClickListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0:
        ComponentActivity activity = (UCropActivity) target;
        Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
        activity.onBackPressed();
        break;
      default:
        com.google.android.material.textfield.f_2 delegate = (com.google.android.material.textfield.f_2) target;
        EditText editText = delegate.i;
        // When there is no EditText nothing happens, and q is not called either.
        if (editText != null) {
          Editable text = editText.getText();
          if (text != null) {
            text.clear();
          }
          delegate.q();
        }
        break;
    }
  }
}
