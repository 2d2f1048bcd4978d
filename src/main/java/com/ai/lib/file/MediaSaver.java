/*
 * Copies an image file into the shared image collection and reports success as a boolean. With
 * watermark set, a watermarked copy is first written to the temp directory and saved in place of
 * the original. On Android Q and later a pending MediaStore row is inserted under a relative path,
 * the bytes are streamed into it, and the row is then published. On older versions the file is
 * written into DCIM under a name that does not clash, recorded in MediaStore and announced with a
 * scan broadcast. The temp copy is removed at the end.
 */
package com.ai.lib.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ai.lib.utils.AiSocialImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.resources.DrawableRes;

/**
 * @func: 图片保存到相册
 */
public class MediaSaver {

    /**
     * Copies in 1 KB chunks and closes both streams in every case, so the caller hands ownership
     * of outStream to this method. Returns false on any read or write exception.
     */
    public static boolean copyFileToStream(File source, OutputStream outStream) {
        try {
            InputStream inStream = null;
            try {
                inStream = new FileInputStream(source);
                byte[] buffer = new byte[1024];
                int n;
                while ((n = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, n);
                }
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                outStream.close();
            } catch (Exception ex) {
            }
        }
        return true;
    }

    public static boolean saveImageToGallery(Context context, int contentType, String fileLocation, String directory, boolean watermark) {
        File sourceFile = new File(fileLocation);
        if (!sourceFile.exists()) {
            return false;
        } else {
            boolean result = true;
            File tempFile = null;
            long timestamp = System.currentTimeMillis();
            int lastSlashIndex = fileLocation.lastIndexOf('/');
            int lastDotIndex = fileLocation.lastIndexOf('.');
            // For example, /a/b/photo.JPG gives fileName photo.JPG and ext JPG. A path with no dot
            // gets ext png, and one ending in a dot gets an empty ext, which later skips the MIME
            // type.
            String fileName = lastSlashIndex >= 0 ? fileLocation.substring(lastSlashIndex + 1) : fileLocation;
            String ext = lastDotIndex >= 0 ? fileLocation.substring(lastDotIndex + 1) : "png";
            if (watermark) {
                //获取temp文件丹
                String tmpPath = FileUtils2.getTempDirPath(context) + System.currentTimeMillis() + "." + ext;
                //加水印图
                AiSocialImageUtils.INSTANCE.addWatermark(fileLocation, tmpPath, DrawableRes.ai_watermark_pic);
                //判断是否有图片
                Boolean isF = TextUtils.isEmpty(tmpPath) ? false : true;
                // If the watermarked temp file is missing after addWatermark, the original source
                // file is saved instead.
                if (isF) {
                    File destFile = new File(tmpPath);
                    if (!destFile.exists() || !destFile.isFile()) {
                        isF = false;
                    }
                }
                //文件转换
                if (isF) {
                    // The temp copy is deleted once saving ends.
                    sourceFile = new File(tmpPath);
                    tempFile = sourceFile;
                }
            }

            String mimeType = null;
            // The extension is lowercased first, so JPG is looked up as jpg and maps to
            // image/jpeg.
            if (ext.length() > 0) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ENGLISH));
            }

            ContentValues toCollection = new ContentValues();
            toCollection.put(MediaStore.MediaColumns.TITLE, fileName);
            toCollection.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // DATE_ADDED and DATE_MODIFIED are stored in seconds while DATE_TAKEN below is in
            // milliseconds; for example, 12345 ms is stored here as 12.
            toCollection.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000);
            toCollection.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
            if (mimeType != null && mimeType.length() > 0) {
                toCollection.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }

            Uri MEDIA_EXTERNAL_CONTENT_URI;
            // From Q on, the collection URI is taken for the primary external volume explicitly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            Uri saveTo;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // contentType 3 files go under Documents; any other value goes under DCIM, both in
                // a subfolder named by directory.
                if (contentType == 3) {
                    toCollection.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + directory);
                } else {
                    toCollection.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + directory);
                }

                toCollection.put(MediaStore.MediaColumns.DATE_TAKEN, timestamp);
                // IS_PENDING 1 hides the new row from other apps until the bytes are written and
                // it is reset to 0.
                toCollection.put(MediaStore.MediaColumns.IS_PENDING, 1);
                saveTo = context.getContentResolver().insert(MEDIA_EXTERNAL_CONTENT_URI, toCollection);
                if (saveTo != null) {
                    try {
                        OutputStream outStream = context.getContentResolver().openOutputStream(saveTo);
                        if (copyFileToStream(sourceFile, outStream)) {
                            toCollection.clear();
                            toCollection.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            context.getContentResolver().update(saveTo, toCollection, null, null);
                        } else {
                            // A failed copy deletes the pending row so no empty entry stays in the
                            // collection.
                            context.getContentResolver().delete(saveTo, null, null);
                            result = false;
                        }
                    } catch (Exception e) {
                        context.getContentResolver().delete(saveTo, null, null);
                        result = false;
                    }
                }
            } else {
                // Before Q the file is written straight to shared storage. The mkdirs result is
                // not checked; a failed write is caught below and sets result to false.
                File storePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), directory);
                storePath.mkdirs();
                String storeName = fileName;
                if (ext.length() > 0) {
                    // Strips the extension so a counter can be placed before it.
                    storeName = storeName.lastIndexOf('.') >= 0 ? storeName.substring(0, storeName.lastIndexOf('.')) : storeName;
                }
                // Each pass first tries the current name and then prepares the next one. For
                // photo.jpg the candidates are photo.jpg, photo1.jpg, photo2.jpg and so on until
                // one does not exist.
                for (int i = 1; ; i++) {
                    File toFile = new File(storePath, fileName);
                    String s = storeName + i;
                    fileName = s;
                    if (ext.length() > 0) {
                        fileName = s + "." + ext;
                    }
                    if (!toFile.exists()) {
                        try {
                            if (copyFileToStream(sourceFile, new FileOutputStream(toFile))) {
                                // DATA carries the absolute path of the written file into the
                                // MediaStore row, and the scan broadcast asks the media scanner to
                                // index it.
                                toCollection.put(MediaStore.MediaColumns.DATA, toFile.getAbsolutePath());
                                context.getContentResolver().insert(MEDIA_EXTERNAL_CONTENT_URI, toCollection);
                                toFile.getPath();

                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(Uri.fromFile(toFile));
                                context.sendBroadcast(mediaScanIntent);
                            } else {
                                // Removes a partly written copy.
                                toFile.delete();
                                result = false;
                            }
                        } catch (Exception e) {
                            result = false;
                        }
                        // The loop stops after the first free name, whether or not the copy
                        // succeeded.
                        break;
                    }
                }
            }
            //删除temp文件
            if (tempFile != null) {
                tempFile.delete();
            }
            return result;
        }
    }
}
