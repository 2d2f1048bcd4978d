package image.target;

import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target that shows its load in a view: the size comes from the view's layout and the request is
 * kept as the view's tag, both through Glide's own view target.
 */
public abstract class ViewTarget<T extends View, Z> implements Target<Z> {
  public final T view;
  public final SizeDeterminer sizeDeterminer;

  public ViewTarget(T view) {
    this.view = view;
    this.sizeDeterminer = new SizeDeterminer(view);
  }

  @Override
  public void getSize(SizeReadyCallback cb) {
    sizeDeterminer.glideTarget.getSize(cb);
  }

  @Override
  public void removeCallback(SizeReadyCallback cb) {
    sizeDeterminer.glideTarget.removeCallback(cb);
  }

  @Override
  public void setRequest(Request request) {
    sizeDeterminer.glideTarget.setRequest(request);
  }

  @Override
  public Request getRequest() {
    return sizeDeterminer.glideTarget.getRequest();
  }

  @Override
  public void onDestroy() {
    // Nothing to release.
  }

  /** Waits for the view's layout to report a size; Glide's view target does the waiting. */
  public static final class SizeDeterminer {
    final com.bumptech.glide.request.target.ViewTarget<View, Object> glideTarget;

    SizeDeterminer(View view) {
      glideTarget =
          new com.bumptech.glide.request.target.ViewTarget<View, Object>(view) {
            @Override
            public void onResourceReady(Object resource, Transition<? super Object> transition) {
              // Results go to the outer target, never here.
            }
          };
    }

    /** Drops the pending size callbacks and the layout listener. */
    public void clearCallbacksAndListener() {
      glideTarget.onLoadCleared(null);
    }
  }
}
