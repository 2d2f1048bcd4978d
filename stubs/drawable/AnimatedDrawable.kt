// Stands in for the animation library's APNG drawable (APNGDrawable) under the name the code uses.
package drawable

import android.content.Context
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.Loader
import com.github.penfeizhou.animation.loader.ResourceStreamLoader

open class AnimatedDrawable(loader: Loader) : APNGDrawable(loader) {
    /** The animation stored as the drawable resource resId. */
    constructor(context: Context, resId: Int) : this(ResourceStreamLoader(context, resId))
}
