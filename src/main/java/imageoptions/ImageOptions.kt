package imageoptions

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options the screens apply to their image loads. */
object ImageOptions {
    /** Options that apply [transformation] to the loaded bitmap. */
    @JvmStatic
    fun of(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)
}
