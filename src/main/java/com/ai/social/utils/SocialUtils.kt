/*
 * Provides Android helpers for the social module: resolving a Uri to a local file path by its
 * provider and scheme, and filling placeholders in H5 link templates. Both are stateless functions
 * on one object.
 */
package com.ai.social.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.yalantis.ucrop.util.FileUtils

object SocialUtils {
    /**
     * 将各类Uri解析为本地文件路径，无法解析时返回null
     */
    fun getFilePath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        // Document URIs are split by provider; an unmatched provider, or a storage volume other
        // than primary, falls through to the final return null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (FileUtils.isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id is read as type:path, so primary:DCIM/a.jpg gives type primary
                // and the path DCIM/a.jpg under external storage.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else if (FileUtils.isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a long, so an id that is not a number
                // resolves to null.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return null
                )
                return FileUtils.getDataColumn(context, contentUri, null, null)
            } else if (FileUtils.isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Media ids look like image:42, giving the table image and the row id 42.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // _ID is the shared _id column, so the same selection works for the video and
                // audio tables.
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(split[1])
                return FileUtils.getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For URIs that FileUtils.isGooglePhotosUri accepts, the last path segment is returned
            // as the path instead of querying the data column.
            return if (FileUtils.isGooglePhotosUri(uri)) uri.lastPathSegment else FileUtils.getDataColumn(
                context,
                uri,
                null,
                null
            )
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File URIs already carry the path, so it is returned as is.
            return uri.path
        }
        return null
    }

    /**
     通过数字人index和渠道code，动态替换H5链接中的占位符

     @param urlTemplate H5链接模板，包含占位符：
     {DIGITAL_HUMAN_INDEX}：数字人index
     {CHANNEL}：渠道code
     @param pelraLixIndex 数字人index，H5链接中的{DIGITAL_HUMAN_INDEX}占位符被替换为此值
     @param channel
      渠道code，H5链接中的{CHANNEL}占位符被替换为此值
     @return 替换后的H5链接
     */
    fun replaceUrlPlaceholders(urlTemplate: String, pelraLixIndex: String? = null, channel: String? = null): String {
        // Each non-null argument replaces every exact-case occurrence of its placeholder, and a
        // null one leaves it in place; for example, i={DIGITAL_HUMAN_INDEX}&c={CHANNEL} with index
        // 7 and no channel gives i=7&c={CHANNEL}.
        var result = urlTemplate
        // 替换数字人index占位符
        pelraLixIndex?.let {
            result = result.replace("{DIGITAL_HUMAN_INDEX}", it, ignoreCase = false)
        }
        // 替换渠道code占位符
        channel?.let {
            result = result.replace("{CHANNEL}", it, ignoreCase = false)
        }
        return result
    }
}
