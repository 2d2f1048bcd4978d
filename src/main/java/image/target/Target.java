/*
 * Defines what a load drives: size reporting, the placeholder, error, result and clear callbacks,
 * and the Request tied to the target. Lifecycle start, stop and destroy come from
 * LifecycleListener.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;

import com.bumptech.glide.request.target.SizeReadyCallback;

import transition.ResourceListener;

public interface Target<R> extends LifecycleListener {
  /**
   * @param cb The {@link SizeReadyCallback} to notify when the size is available.
   */
  void getSize(SizeReadyCallback cb);

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Drawable errorDrawable);

  void onResourceReady(R resource, ResourceListener<? super R> transition);

  void onLoadCleared(Drawable placeholder);

  Request getRequest();

  void setRequest(Request request);

  void removeCallback(SizeReadyCallback cb);
}
