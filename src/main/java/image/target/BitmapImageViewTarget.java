/*
 * Shows a loaded Bitmap in an ImageView; the resource is cast, so a result of any other type
 * throws ClassCastException.
 */
package image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget extends ImageViewTarget {
  public BitmapImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void setResource(Object resource) {
    final Bitmap bitmap = (Bitmap) resource;
    ((ImageView) view).setImageBitmap(bitmap);
  }
}
