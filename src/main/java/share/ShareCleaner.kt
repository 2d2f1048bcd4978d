package share

import android.content.Context
import java.io.File

/**
 * Removes the share images earlier shares left in cacheDir/app_share; a share writes its own
 * new file there afterwards.
 */
object ShareCleaner {
    fun clean(context: Context) {
        File(context.cacheDir, "app_share").listFiles()?.forEach { it.delete() }
    }
}
