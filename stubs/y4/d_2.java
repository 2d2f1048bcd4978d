// Stand-in for the obfuscated Glide RequestOptions factory the app calls as d_2.b(transformation) (RequestOptions.bitmapTransform).
package y4;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public final class d_2 {
    private d_2() {
    }

    /** Options that apply the transformation to the loaded bitmap. */
    public static RequestOptions b(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
