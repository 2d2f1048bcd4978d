// Stands in for the blur library's RenderScriptBlur (obfuscated bd.g_2): blur through ScriptIntrinsicBlur below API 31.
package bd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@SuppressWarnings("deprecation")
public class g_2 implements a_2 {
    private final RenderScript renderScript;
    private final ScriptIntrinsicBlur script;

    public g_2(Context context) {
        renderScript = RenderScript.create(context);
        script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        if (radius <= 0f) {
            return bitmap;
        }
        // This stub makes and frees both allocations on every call, whereas the library keeps its
        // output allocation while the bitmap size stays the same.
        Allocation in = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation out = Allocation.createTyped(renderScript, in.getType());
        script.setRadius(Math.min(radius, 25f));
        script.setInput(in);
        script.forEach(out);
        out.copyTo(bitmap);
        in.destroy();
        out.destroy();
        return bitmap;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }

    @Override
    public void destroy() {
        script.destroy();
        renderScript.destroy();
    }
}
