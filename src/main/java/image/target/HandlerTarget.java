/*
 * Accepts a load at a fixed size without displaying it. Once the attached request reports
 * complete, the target posts itself to a main-thread handler, which then calls glide.k with it.
 */
package image.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.j_2;
import com.bumptech.glide.request.Request;

import transition.ResourceListener;

public final class HandlerTarget<Z> extends SizedTarget<Z> {
  private static final int MESSAGE_CLEAR = 1;
  public static final Handler mainHandler =
          new Handler(
                  Looper.getMainLooper(),
                  new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                      // Only messages whose what is 1 are handled here; any other code returns
                      // false, so the Handler falls back to its own handleMessage.
                      if (message.what == MESSAGE_CLEAR) {
                        HandlerTarget<?> target = (HandlerTarget<?>) message.obj;
                        target.glide.k(target);
                        return true;
                      }
                      return false;
                    }
                  });

  public final j_2 glide;

  public HandlerTarget(j_2 glide, int width, int height) {
    super(width, height);
    this.glide = glide;
  }

  @Override
  public void onResourceReady(Z resource, ResourceListener<? super Z> glideAnimation) {
    final Request request = getRequest();
    // Posting defers the k call until after this callback has returned. A missing or incomplete
    // request posts nothing.
    if (request != null && request.isComplete()) {
      mainHandler.obtainMessage(MESSAGE_CLEAR, this).sendToTarget();
    }
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }
}
