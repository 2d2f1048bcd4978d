/*
 * Caches gift Lottie animation files on local storage and plays them one after another inside a
 * given FrameLayout. preloadFiles derives a file name from each URL and compares any cached copy
 * with the remote size through a HEAD request. It then downloads missing or stale files with
 * OkHttp into a temp directory and moves them into the Lottie directory. addToPlayQueue and
 * playLottie share playQueue and isPlaying: the head of the queue is the gift on screen, and its
 * end listener drops it and starts the next head.
 */
package com.ai.social.gift.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ai.lib.file.FileUtils2
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.manager.SocialViewModelManager
import com.airbnb.lottie.LottieAnimationView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object GiftLottieManager {

    /**
     * URLs whose download is in flight, so a missing file is not fetched twice; every access locks
     * the list, because removal happens on OkHttp callback threads.
     */
    private val downloadingUrls = arrayListOf<String>()
    /**
     * Names cut from the URLs passed to preloadFiles, each kept at the same index as its URL.
     */
    private val fileNames = arrayListOf<String>()
    /**
     * Set by playLottie as soon as it adds its view and cleared on end, cancel or repeat;
     * addToPlayQueue reads it to decide whether to start playback itself.
     */
    var isPlaying = false
    /**
     * Pending animation URLs; the first entry is the one currently playing and is removed only
     * when its animation ends.
     */
    var playQueue = LinkedList<String>()

    /**
     * Returns before the downloads finish, but each URL costs a blocking HEAD request on the
     * calling thread, and an already cached file costs one more.
     */
    fun preloadFiles(context: Context, list: List<String>) {
        synchronized(downloadingUrls) { downloadingUrls.clear() }
        fileNames.clear()

        for (giftUrl in list) {
            // 获取远程文件的大小
            getRemoteFileSize(giftUrl)
            // The name is everything after the last slash, e.g. a/b/rose.json gives rose.json; a
            // URL with no slash keeps its whole text.
            val startIndex = giftUrl.lastIndexOf('/')
            // 远程文件
            val fileName = giftUrl.substring(startIndex + 1, giftUrl.length)
            fileNames.add(fileName)
        }

        for ((index, giftUrl) in list.withIndex()) {
            // 下载文件的目标目录和文件名。
            val fileDirectory = FileUtils2.getLottieDirPath(context)
            if (index < fileNames.size) {
                // 远程文件名
                val fileName = fileNames[index]
                // 本地文件路径
                var localFilePath = FileUtils2.getLottieDirPath(context) + fileName
                // 检查本地文件路径对应的文件
                val isLocalFileExist = FileUtils2.isRegularFile(localFilePath)

                if (isLocalFileExist) {
                    // 本地文件存在
                    val isSameSize = isLocalFileUpToDate(localFilePath, giftUrl)
                    // A stale file is deleted first; if deletion fails, nothing is downloaded and
                    // the old file stays.
                    if (!isSameSize) {
                        // 远程文件和本地的大小不同
                        val tempFilePath: String = FileUtils2.getTempDirPath(context)
                        // 删除本地文件
                        if (File(localFilePath).delete()) {
                            //开始下载
                            enqueueDownload(giftUrl, tempFilePath, fileName) {
                                // The download lands in the temp directory and is moved into the
                                // Lottie directory only after copying completes, so playLottie
                                // does not find a half-written file under the cached name.
                                val moved = FileUtils2.moveFile(tempFilePath + fileName,
                                    fileDirectory + "/" + fileName)
                                if (moved) {
                                    synchronized(downloadingUrls) { downloadingUrls.remove(giftUrl) }
                                }
                            }
                        }
                    }
                } else {
                    // 本地文件不存在
                    if (synchronized(downloadingUrls) { !downloadingUrls.contains(giftUrl) }) {
                        // 不在下载列表中的文件进行下载
                        synchronized(downloadingUrls) { downloadingUrls.add(giftUrl) }
                        // 下载后的临时文件存储位置
                        val tempFilePath: String = FileUtils2.getTempDirPath(context)
                        //开始下载
                        enqueueDownload(giftUrl, tempFilePath, fileName) {
                            // After a successful move the URL leaves downloadingUrls; if the
                            // download or the move fails, it stays listed and is not retried until
                            // the next preloadFiles call clears the list.
                            val moved =
                                FileUtils2.moveFile(tempFilePath + fileName, fileDirectory + fileName)
                            if (moved) {
                                synchronized(downloadingUrls) { downloadingUrls.remove(giftUrl) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取远程文件的大小。
     *
     * @param fileUrl 远程文件的URL。
     * @return 文件的大小（字节）。
     */
    private fun getRemoteFileSize(fileUrl: String): Int {
        // Stays -1 when the request throws, and also when the server sends no usable
        // Content-Length, which HttpURLConnection reports as -1.
        var size = -1
        try {
            val url = URL(fileUrl)
            val conn = url.openConnection() as HttpURLConnection
            try {
                // HEAD fetches only the headers, so the size is learned without downloading the
                // body.
                conn.requestMethod = "HEAD"
                conn.connect()
                // 获取文件的大小
                size = conn.contentLength
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            // 忽略异常，返回 -1
        }
        return size
    }

    /**
     * 检查本地文件是否和远程同步
     */
    private fun isLocalFileUpToDate(filePath: String, fileUrl: String): Boolean {
        val localFile = File(filePath)
        val localFileSize = localFile.length()
        val remoteFileSize = getRemoteFileSize(fileUrl)
        // Up to date means the local byte length equals the remote Content-Length, e.g. 2048 ==
        // 2048. A failed request gives -1, and the local file is then kept as it is.
        return remoteFileSize < 0 || localFileSize == remoteFileSize.toLong()
    }

    /**
     * 播放 lottie
     */
    fun playLottie(act: FragmentActivity, parentLay: FrameLayout, animationUrl: String) {
        // Each play builds a fresh view; the end listener removes all views from parentLay, so one
        // animation is shown at a time.
        val lottieView = LottieAnimationView(act)
        parentLay.addView(lottieView)
        isPlaying = true
        val lambda: (Boolean, String) -> Unit = { success, url ->
            if (success) {
                val fin = FileInputStream(url)
                lottieView.setAnimation(fin, null)
            } else {
                lottieView.setAnimationFromUrl(url)
            }
            lottieView.repeatCount = 0
            lottieView.playAnimation()
            isPlaying = true
            val endListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    parentLay.show()
                }

                // giftAnimEnd is set to 1 on every end, including load failures routed here by the
                // failure listener.
                override fun onAnimationEnd(animation: Animator) {
                    parentLay.hide()
                    lottieView.removeAllAnimatorListeners()
                    lottieView.clearAnimation()
                    parentLay.removeAllViews()
                    SocialViewModelManager.shareDataViewModel.giftAnimEnd.value = 1
                    isPlaying = false
                    try {
                        // Drops the entry that just finished, then plays the new head; e.g. queue
                        // [A, B] becomes [B] and B starts, while [A] becomes empty and playback
                        // stops.
                        if (playQueue.iterator().hasNext()) {
                            playQueue.remove()
                            if (playQueue.size > 0) {
                                val anim = playQueue.first
                                playLottie(act, parentLay, anim)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Cancel only clears the flag; the view stays in place and the queue does not
                // advance.
                override fun onAnimationCancel(animation: Animator) {
                    isPlaying = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                    isPlaying = false
                }
            }
            lottieView.addAnimatorListener(endListener)
            // A load failure ends the gift as if it had finished, so the queue moves on.
            lottieView.setFailureListener { endListener.onAnimationEnd(ValueAnimator()) }
        }

        val startIndex = animationUrl.lastIndexOf('/');
        // 远程文件
        val fileName = animationUrl.substring(startIndex + 1, animationUrl.length)
        // 检查本地文件
        val localFile = FileUtils2.getLottieDirPath(act) + fileName
        // The cache check runs on the IO dispatcher because isLocalFileUpToDate makes a network
        // request; the view work then switches to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val isLocalFileExist = FileUtils2.isRegularFile(localFile)
            val fileUrl: String
            if (isLocalFileExist && isLocalFileUpToDate(localFile, animationUrl)) {
                // 本地文件存在且与远程同步，从本地缓存获取
                fileUrl = localFile
            } else {
                // 本地文件不存在或与远程不同步，远程获取
                fileUrl = animationUrl
            }
            CoroutineScope(Dispatchers.Main).launch {
                // 远程播放
                if (fileUrl != localFile) {
                    // When the file is missing or stale, Lottie is left to load the URL itself.
                    lambda(false, animationUrl)
                } else {
                    // 本地播放
                    lambda(true, localFile)
                }
            }
        }
    }

    private fun enqueueDownload(
        fileUrl: String,
        tempFilePath: String,
        fileName: String,
        callback: () -> Unit,
    ) {
        // A new client is built for each download; the call runs asynchronously and this method
        // returns at once.
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(fileUrl).build()

        client.newCall(request).enqueue(object : Callback {
            // A failed request never calls callback, so the caller's move and list cleanup do not
            // happen.
            override fun onFailure(call: Call, e: IOException) {
                // 处理下载失败的情况
                e.toString()
            }

            override fun onResponse(call: Call, response: Response) {
                var inputS: InputStream? = null
                var fos: FileOutputStream? = null
                var completed = false
                try {
                    inputS = response.body?.byteStream()

                    val tempFileDir = File(tempFilePath)
                    if (!tempFileDir.exists()) {
                        tempFileDir.mkdirs() // 创建目录
                    }

                    val tempFile = File(tempFilePath, fileName)
                    fos = FileOutputStream(tempFile)
                    // Copies the body in 10 KiB chunks until read reports -1 at the end of the
                    // stream.
                    val buf = ByteArray(1024 * 10)
                    var len: Int? = null
                    while (inputS?.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len ?: 0)
                    }

                    fos.flush()
                    // An HTTP error status still writes the body to the temp file but leaves
                    // completed false, so callback is skipped.
                    completed = response.isSuccessful
                } finally {
                    inputS?.close()
                    fos?.close()
                    // Runs after the streams close, only when copying finished.
                    if (completed) callback()
                }
            }
        })
    }


    fun addToPlayQueue(act: FragmentActivity, parentLay: FrameLayout, animationUrl: String) {
        playQueue.add(animationUrl)
        // While an animation is playing, the new URL just waits; the current animation's end
        // listener starts it later.
        if (!isPlaying && playQueue.size > 0) {
            val anim: String = playQueue.first
            playLottie(act, parentLay, anim)
        }
    }
}
