package imagetransforms

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** The bitmap transformations the screens load their pictures with. */
object ImageTransforms {
    /** Pictures and cards: cropped to fill the view. */
    @JvmField
    val DEFAULT: Transformation<Bitmap> = CenterCrop()

    /** Round crop. */
    @JvmField
    val CIRCLE_CROP: Transformation<Bitmap> = CircleCrop()

    /** Head (avatar) pictures: round. */
    @JvmField
    val HEAD: Transformation<Bitmap> = CIRCLE_CROP

    /** Avatars in the rank lists: round. */
    @JvmField
    val avatarTransformation: Transformation<Bitmap> = CIRCLE_CROP
}
