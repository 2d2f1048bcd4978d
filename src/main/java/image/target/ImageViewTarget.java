/*
 * Puts load results into an ImageView and shows the placeholder or error drawable on start,
 * failure and clear. Any Animatable result is started and then stopped or restarted with the
 * lifecycle. Subclasses implement setResource to place the concrete resource type into the view.
 */
package image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.ResourceListener;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements ResourceListener.Transition {
  public Animatable animatable;

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Passing null also resets animatable before the placeholder is shown.
    setResourceInternal(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  @Override
  public void onResourceReady(Z resource, ResourceListener<? super Z> transition) {
    // With no transition, or when apply returns false, the resource is set directly. Otherwise the
    // transition is taken to have shown it, and only the animation is tracked.
    if (transition == null || !transition.apply(resource, this)) {
      setResourceInternal(resource);
    } else {
      if (resource instanceof Animatable) {
        animatable = (Animatable) resource;
        animatable.start();
      } else {
        animatable = null;
      }
    }
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    setResourceInternal(null);
    ((ImageView) view).setImageDrawable(errorDrawable);
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Callbacks are cleared and any running animation stopped before the placeholder replaces the
    // image.
    sizeDeterminer.clearCallbacksAndListener();
    if (animatable != null) {
      animatable.stop();
    }
    setResourceInternal(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  /**
   * Every path that changes the image goes through here, so animatable always matches the last
   * resource set.
   */
  public final void setResourceInternal(Z resource) {
    setResource(resource);
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }
  public abstract void setResource(Z resource);

  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }
}
