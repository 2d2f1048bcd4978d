// Stands in for the video caching proxy server library (not served): keeps preloaded video bytes in the app's cache dir.
package videocache

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

class ProxyCacheServer(context: Context) {
    private val cacheDir = File(context.cacheDir, "video-cache")

    private fun name(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The complete cached copy of [url]; it exists only when the whole video was read. */
    fun getCacheFile(url: String): File = File(cacheDir, name(url))

    /** The partly read copy of [url]. */
    fun getTempCacheFile(url: String): File = File(cacheDir, name(url) + ".download")

    /** A file URL when the whole video is cached, else [url] itself. */
    fun getProxyUrl(url: String): String {
        val file = getCacheFile(url)
        return if (file.exists()) Uri.fromFile(file).toString() else url
    }

    /**
     * Reads up to [length] bytes of [url] into the temp file, stopping early when [isCanceled]
     * turns true. A video shorter than [length] becomes the complete cached copy.
     */
    fun preload(url: String, length: Int, isCanceled: () -> Boolean) {
        cacheDir.mkdirs()
        val temp = getTempCacheFile(url)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            var read = 0
            var ended = false
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (read < length && !isCanceled()) {
                        val n = input.read(buffer)
                        if (n == -1) {
                            ended = true
                            break
                        }
                        output.write(buffer, 0, n)
                        read += n
                    }
                }
            }
            if (ended) {
                temp.renameTo(getCacheFile(url))
            }
        } finally {
            connection.disconnect()
        }
    }
}
