package app.cache

import android.content.Context
import com.bumptech.glide.Glide

/** Image-cache housekeeping for screens that load large pictures. */
object ImageCacheUtils {
    /** Drops Glide's memory cache (bitmap pool and memory cache); must run on the main thread. */
    fun clearMemory(context: Context) {
        Glide.get(context).clearMemory()
    }
}
