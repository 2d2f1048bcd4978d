/*
 * Provides a target with a width and height fixed at construction, which it reports at once to any
 * size request, and stores the current Request. Its load and lifecycle callbacks do nothing unless
 * a subclass overrides them.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public abstract class SizedTarget<T> implements Target<T> {
  public final int width;
  public final int height;

  public Request request;

  public SizedTarget(int width, int height) {
    // Sizes that are zero or negative fail, unless they equal the original-size marker. For
    // example, a width of 0 and a height of 100 throw here.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException(
      "Width and height must both be > 0 or "
              + "Target#SIZE_ORIGINAL, but given width: "
              + width
              + " and height: "
              + height);
    }
    this.width = width;
    this.height = height;
  }

  /**
   * The callback is cast to SingleRequest and given the size synchronously, so any other
   * SizeReadyCallback implementation throws ClassCastException.
   */
  @Override
  public final void getSize(SizeReadyCallback cb) {
    ((SingleRequest) cb).onSizeReady(width, height);
  }

  /**
   * Nothing is removed because getSize never keeps the callback.
   */
  @Override
  public final void removeCallback(SizeReadyCallback cb) {
    // Do nothing.
  }

  @Override
  public final Request getRequest() {
    return request;
  }

  @Override
  public final void setRequest(Request request) {
    this.request = request;
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
