// Stands in for the blur library's BlurAlgorithm (obfuscated bd.a_2): blurs a downscaled snapshot and draws it.
package bd;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface a_2 {
    Bitmap blur(Bitmap bitmap, float radius);

    void render(Canvas canvas, Bitmap bitmap);

    void destroy();
}
