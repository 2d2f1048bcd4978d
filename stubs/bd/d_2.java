// Stands in for the blur library's PreDrawBlurController (obfuscated bd.d_2): snapshots the root behind the
// blur view before each frame, blurs it and draws it as the blur view's background. x = frame-clear drawable,
// c = blur radius.
package bd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class d_2 implements b_2 {
    private static final float SCALE_FACTOR = 6f;

    public Drawable x;
    public float c = 16f;

    private final View blurView;
    private final ViewGroup rootView;
    /**
     * Set once at construction; the library's BlurView can change its overlay colour later through
     * setOverlayColor.
     */
    private final int overlayColor;
    private final a_2 algorithm;
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];
    private Bitmap bitmap;
    private Canvas internalCanvas;
    /**
     * The snapshot is redrawn before every frame and cannot be paused, whereas the library can
     * turn this off through setBlurAutoUpdate.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        updateBlur();
        return true;
    };

    public d_2(View blurView, ViewGroup rootView, int overlayColor, a_2 algorithm) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        this.algorithm = algorithm;
        updateBlurViewSize();
        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void updateBlurViewSize() {
        int width = (int) Math.ceil(blurView.getMeasuredWidth() / SCALE_FACTOR);
        int height = (int) Math.ceil(blurView.getMeasuredHeight() / SCALE_FACTOR);
        if (width <= 0 || height <= 0) {
            bitmap = null;
            internalCanvas = null;
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        internalCanvas = new Canvas(bitmap);
        updateBlur();
    }

    private void updateBlur() {
        if (bitmap == null || !blurView.isShown()) {
            return;
        }
        if (x == null) {
            bitmap.eraseColor(0);
        } else {
            x.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
        }
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        internalCanvas.save();
        internalCanvas.scale(bitmap.getWidth() / (float) blurView.getWidth(),
                bitmap.getHeight() / (float) blurView.getHeight());
        internalCanvas.translate(rootLocation[0] - blurViewLocation[0], rootLocation[1] - blurViewLocation[1]);
        if (x != null) {
            x.draw(internalCanvas);
        }
        rootView.draw(internalCanvas);
        internalCanvas.restore();
        algorithm.blur(bitmap, c / SCALE_FACTOR);
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (canvas == internalCanvas) {
            return false;
        }
        if (bitmap == null) {
            return true;
        }
        canvas.save();
        canvas.scale(blurView.getWidth() / (float) bitmap.getWidth(),
                blurView.getHeight() / (float) bitmap.getHeight());
        algorithm.render(canvas, bitmap);
        canvas.restore();
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void a() {
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        algorithm.destroy();
    }
}
