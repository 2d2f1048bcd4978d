// Stands in for the blur library's BlurView: a FrameLayout drawing its controller's blurred background.
// c = blur controller, d = overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import bd.b_2;

public class BlurView extends FrameLayout {
    public b_2 c = b_2.NO_OP;
    public int d;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        if (c.draw(canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        c.updateBlurViewSize();
    }
}
