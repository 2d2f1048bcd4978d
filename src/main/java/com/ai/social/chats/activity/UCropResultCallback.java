package com.ai.social.chats.activity;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.callback.BitmapCropCallback;

public class UCropResultCallback implements BitmapCropCallback {
  public final UCropActivity activity;

  public UCropResultCallback(UCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
    float ratio = activity.cropImageView.getTargetAspectRatio();
    activity.setResult(-1,
        new Intent().putExtra("com.social.ucrop.OutputUri", resultUri)
        .putExtra("com.social.ucrop.CropAspectRatio", ratio)
        .putExtra("com.social.ucrop.ImageWidth", imageWidth).putExtra("com.social.ucrop.ImageHeight", imageHeight)
        .putExtra("com.social.ucrop.OffsetX", offsetX).putExtra("com.social.ucrop.OffsetY", offsetY));
    activity.finish();
  }

  @Override
  public void onCropFailure(Throwable t) {
    activity.setResultError(t);
    activity.finish();
  }
}
