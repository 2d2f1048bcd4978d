// Stands in for the blur library's RenderEffectBlur (obfuscated bd.f_2): blur through the platform RenderEffect (API 31+).
package bd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import androidx.annotation.RequiresApi;

@RequiresApi(31)
public class f_2 implements a_2 {
    private final RenderNode node = new RenderNode("BlurViewNode");
    private float lastRadius = -1f;

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        if (radius != lastRadius) {
            lastRadius = radius;
            node.setRenderEffect(radius > 0f
                    ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR) : null);
        }
        node.setPosition(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RecordingCanvas canvas = node.beginRecording();
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        node.endRecording();
        return bitmap;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        if (canvas.isHardwareAccelerated()) {
            canvas.drawRenderNode(node);
        } else {
            // On a software canvas this stub draws the snapshot unblurred, whereas the library
            // first blurs it with a RenderScript fallback.
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }
    }

    @Override
    public void destroy() {
        node.discardDisplayList();
    }
}
