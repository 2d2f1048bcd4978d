// Stands in for the shape blur library's ShapeBlurView: a view that blurs what lies behind it.
package net.center.blurview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import bd.a_2;
import bd.b_2;
import bd.d_2;
import bd.f_2;
import bd.g_2;
import eightbitlab.com.blurview.BlurView;

public class ShapeBlurView extends BlurView {
    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup root = getRootView().findViewById(android.R.id.content);
        if (c == b_2.NO_OP && root != null) {
            a_2 algorithm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new f_2() : new g_2(getContext());
            d_2 controller = new d_2(this, root, d, algorithm);
            controller.x = getRootView().getBackground();
            c = controller;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        c.a();
        c = b_2.NO_OP;
        super.onDetachedFromWindow();
    }
}
