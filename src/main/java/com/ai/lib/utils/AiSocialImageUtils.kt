/*
 * Image helpers that turn files, views and remote URLs into bitmaps and write them out as image
 * files. addWatermark decodes a file, stamps a drawable watermark near the bottom-right corner and
 * hands the result to saveBitmap. saveImageToFile downloads a bitmap on a background coroutine,
 * saves it through saveBitmap and passes the saved File to a callback. saveBitmap is the writer
 * for both paths, and it returns null instead of throwing when input is missing or a step fails.
 */
package com.ai.lib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.appevents.integrity.b_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object AiSocialImageUtils {
    /** Icons: cropped to fill, corners rounded by 750 px (so small icons come out round-ended). */
    @JvmField
    val imageCache = MultiTransformation(CenterCrop(), RoundedCorners(750))

    /**
     * 加水印
     *
     * @param imagePath 原图片
     * @param waterMarkFilePath 加入水印文件路径
     * @param watermarkResId 水印
     */
    fun addWatermark(imagePath: String?, waterMarkFilePath: String, @DrawableRes watermarkResId: Int): String {
        // Any exception from decoding or saving is caught and printed, and the method still
        // returns waterMarkFilePath, so a returned path does not mean a file was written.
        try {
            val bitmap = FileInputStream(imagePath).use { BitmapFactory.decodeStream(it) }
            val waterMark: Bitmap = BitmapFactory.decodeResource(AppSession.application.resources, watermarkResId)

            // When the source file can't be decoded, BitmapFactory gives null, desBitmap stays
            // null and saveBitmap writes nothing.
            val desBitmap = if (bitmap == null) {
                null
            } else {
                val w = bitmap.width
                val h = bitmap.height
                val ww = waterMark.width
                val wh = waterMark.height
                val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) //创建一个新的和SRC长度宽度一样的位图
                val cv = Canvas(newBitmap)
                cv.drawBitmap(bitmap, 0f, 0f, null) //在 0，0坐标开始画入原图片
                // Example: a 1000x800 image with a 200x100 watermark puts it at (795, 695). The
                // watermark sits 5 px inside the right and bottom edges.
                cv.drawBitmap(waterMark, (w - ww - 5).toFloat(), (h - wh - 5).toFloat(), null) //在src的右下角画入水印
                //保存
                cv.save()
                cv.restore()

                newBitmap
            }
            saveBitmap(desBitmap, waterMarkFilePath) //保存水印图
        } catch (e: Exception) {
            e.printStackTrace()
            e.localizedMessage
        }
        return waterMarkFilePath
    }

    /**
     * Renders the view at its current laid-out size; a view not yet measured has width or height
     * 0, and Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun saveBitmap(
        bitmap: Bitmap?, filePath: String?, compress: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): File? {
        // A null bitmap or blank path yields null without touching the file system.
        if (bitmap == null || filePath.isNullOrBlank()) return null
        try {
            // The branch on b_2.o picks between two b_2 call sequences, and both end with b_2.e on
            // the same path before the FileOutputStream opens it.
            if (!b_2.o(filePath)) {
                b_2.e(filePath)
            } else {
                b_2.g(filePath)
                b_2.e(filePath)
            }

            val file = File(filePath)
            val out = FileOutputStream(file)
            // Quality 100; for PNG, the default format, Android ignores the quality value because
            // PNG is lossless.
            bitmap.compress(compress, 100, out)
            out.flush()
            b_2.d(out)
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun saveImageToFile(imgUrl: String, callBack: (File) -> Unit) {
        // An empty URL returns at once and the callback is never called.
        if (imgUrl.isEmpty()) return
        // Work runs on the IO dispatcher, so callBack is invoked on a background thread, not the
        // main thread; callers that touch views must switch threads themselves.
        CoroutineScope(Dispatchers.IO).launch {
            if (imgUrl.isNotEmpty()) {
                // Example: at millis 12345 the file is <cacheDir>/temp/12345.png, so names differ
                // for downloads started in different milliseconds.
                val path = AppSession.application.cacheDir.absolutePath + "/temp/" + System.currentTimeMillis() + ".png"
                // A failed connection or an undecodable response gives null, so saveBitmap returns
                // null and the callback is skipped.
                val bitmap = try {
                    val url = URL(imgUrl)
                    val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
                    try {
                        conn.doInput = true
                        conn.connect()
                        val bitmap = conn.inputStream.use { BitmapFactory.decodeStream(it) }
                        bitmap
                    } finally {
                        // The connection is released whether decoding succeeds or throws.
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val file = saveBitmap(bitmap, path)
                file?.let {
                    callBack.invoke(file)
                }
            }
        }
    }
}
