/*
 * Turns a uCrop crop outcome into the activity's result. On success, the four-argument callback
 * works out where the crop sits inside the source image. It then calls the five-argument overload,
 * which puts the URI, aspect ratio, size and offsets into the result Intent and finishes the
 * activity. On failure, the error is reported and the activity finishes as well.
 */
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
  public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
    // uCrop reports no crop offsets here; they are worked out the way its BitmapCropTask does, from
    // the crop rect, the image rect (the view's protected corners, read by reflection) and the scale.
    android.graphics.RectF imageRect;
    try {
      java.lang.reflect.Field corners = com.yalantis.ucrop.view.TransformImageView.class.getDeclaredField("mCurrentImageCorners");
      corners.setAccessible(true);
      imageRect = com.yalantis.ucrop.util.RectUtils.trapToRect((float[]) corners.get(activity.cropImageView));
    } catch (ReflectiveOperationException e) {
      // A missing or inaccessible field is rethrown unchecked, so in that case neither setResult
      // nor finish runs.
      throw new IllegalStateException(e);
    }
    // Worked example: crop left 300, image left 100 and scale 2 give offsetX = round(200 / 2) =
    // 100 source pixels. A negative offset means the image edge lies inside the crop edge.
    android.graphics.RectF cropRect = activity.overlayView.getCropViewRect();
    float scale = activity.cropImageView.getCurrentScale();
    onBitmapCropped(resultUri, Math.round((cropRect.left - imageRect.left) / scale),
        Math.round((cropRect.top - imageRect.top) / scale), imageWidth, imageHeight);
  }

  public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
    float ratio = activity.cropImageView.getTargetAspectRatio();
    // -1 equals Activity.RESULT_OK.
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
