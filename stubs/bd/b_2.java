// Stands in for the blur library's BlurController (obfuscated bd.b_2); a() = destroy.
package bd;

import android.graphics.Canvas;

public interface b_2 {
    b_2 NO_OP = new b_2() {
        @Override public boolean draw(Canvas canvas) { return true; }
        @Override public void updateBlurViewSize() { }
        @Override public void a() { }
    };

    /** Draws the blurred background; false when the canvas is the controller's own snapshot canvas. */
    boolean draw(Canvas canvas);

    void updateBlurViewSize();

    void a();
}
