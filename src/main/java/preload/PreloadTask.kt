package preload

import videocache.ProxyCacheServer
import xyz.doikki.videoplayer.util.L
import java.util.concurrent.ExecutorService

/**
 * Reads the first [VideoPreloadManager.PRELOAD_LENGTH] bytes of one video through the cache
 * server. executeOn queues it once; cancel stops a queued or running read.
 */
class PreloadTask : Runnable {
    var rawUrl: String = ""
    var position: Int = 0
    var cacheServer: ProxyCacheServer? = null

    @Volatile
    private var isCanceled = false

    @Volatile
    private var isExecuted = false

    override fun run() {
        if (!isCanceled) {
            start()
        }
        isExecuted = false
        isCanceled = false
    }

    private fun start() {
        L.i("开始预加载：$position")
        try {
            cacheServer?.preload(rawUrl, VideoPreloadManager.PRELOAD_LENGTH) { isCanceled }
        } catch (e: Exception) {
            L.i("异常结束预加载：$position")
            return
        }
        L.i("结束预加载：$position")
    }

    fun executeOn(executor: ExecutorService) {
        if (isExecuted) return
        isExecuted = true
        executor.submit(this)
    }

    fun cancel() {
        if (isExecuted) {
            isCanceled = true
        }
    }
}
