/*
 * Finishes the held UCropActivity when the view is clicked, without setting a result first. The
 * activity reference is fixed at construction and must not be null.
 */
package com.ai.social.chats.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

public final class UCropFinishClickListener implements View.OnClickListener {
  public final UCropActivity activity;

  public UCropFinishClickListener(UCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Activity activity = this.activity;
    Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
    activity.finish();
  }
}
