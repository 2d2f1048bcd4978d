package preload

import android.content.Context
import videocache.ProxyCacheServer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps one preload task per video URL and runs them one at a time. isStartPreload is the switch
 * the pager turns off while pages move.
 */
class VideoPreloadManager private constructor(context: Context) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val preloadTasks: LinkedHashMap<String, PreloadTask> = LinkedHashMap()
    var isStartPreload = true
    val proxyServer = ProxyCacheServer(context.applicationContext)

    /** True when the video is fully cached or at least its first PRELOAD_LENGTH bytes are. */
    fun isPreloaded(rawUrl: String): Boolean {
        if (proxyServer.getCacheFile(rawUrl).exists()) return true
        return proxyServer.getTempCacheFile(rawUrl).length() >= PRELOAD_LENGTH
    }

    companion object {
        const val PRELOAD_LENGTH = 512 * 1024

        @Volatile
        private var instance: VideoPreloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): VideoPreloadManager =
            instance ?: synchronized(this) {
                instance ?: VideoPreloadManager(context).also { instance = it }
            }
    }
}
