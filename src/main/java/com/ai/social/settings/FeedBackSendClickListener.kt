/*
 * Builds and launches a feedback mail when mode is 0; any other mode makes this view the third of
 * the mutually exclusive feedback-type options. For mode 0, the listener checks isSubmitEnabled on
 * the activity. It then assembles a body from the user name, the trimmed feedback text and lines
 * for app version, device, OS, date and locale. When reportLogEnabled is set, it zips the logs
 * folder. It attaches the picked images and that archive as FileProvider URIs to an
 * ACTION_SEND_MULTIPLE intent shown through a chooser. The activity owns the shared state: year,
 * month, day, imageList, reportLogEnabled, and selectedTypeIndex, which this class writes.
 */
package com.ai.social.settings

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import com.ai.lib.file.FileUtils2
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.social.settings.bean.ImageBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FeedBackSendClickListener(private val activity: FeedBackActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // mode 0 sends the feedback mail, any other mode toggles this option
        when (mode) {
            0 -> {
                if (activity.isSubmitEnabled()) {
                    // The user name sits on its own line between the header and the text, and
                    // trimming drops leading and trailing blank lines the user typed.
                    val content = "Problems:\n " + AppSession.getUserInfo().name + '\n' + activity.binding.edtFeedback.text.toString().trim()

                    // pInfo stays null if the package lookup fails, so the version line then reads
                    // "App Version: null" and the send still goes ahead.
                    var pInfo: PackageInfo? = null
                    try {
                        pInfo = AppSession.application.packageManager.getPackageInfo(AppSession.application.packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                    val version = "App Version: " + pInfo?.versionName
                    val model = String.format("%s %s", Build.MANUFACTURER, Build.MODEL)
                    val model1 = "Device Model: $model"
                    var androidVersion = Build.VERSION.RELEASE
                    // Release strings longer than 15 characters keep only their first 15, so a 20
                    // character string keeps characters 0 through 14.
                    if (androidVersion.length > 15) {
                        androidVersion = androidVersion.substring(0, 15)
                    }

                    val androidVersion1 = "OS with version: $androidVersion"
                    // Joins the picked year, month and day with dashes, for example 2024-5-7. It
                    // is used only when a year was picked; otherwise the current date takes
                    // its place.
                    val ad = "Time: " + activity.year + "-" + activity.month + "-" + activity.day
                    val lan = Locale.getDefault().language
                    // The country code is lowercased with the default locale, so language en with
                    // country US gives the line "Language: en-us".
                    val country = Locale.getDefault().country.lowercase(Locale.getDefault())
                    val language = "Language: $lan-$country"
                    // A year of 0 means no date was picked, so the current formatted date takes
                    // the place of the picked one.
                    val adStr = if (activity.year == 0) DateUtils.formatDate() else ad
                    // The subject always uses the current date, even when the body carries a
                    // picked date.
                    val subject = AppSession.getUserId() + " - " + DateUtils.formatDate()
                    // The three newlines leave two blank lines between the user's text and the
                    // block of version, device, OS, date and language lines.
                    val bodyContent = "$content\n\n\n$version\n$model1\n$androidVersion1\n${adStr}\n$language\n"

                    var zipFile: File? = null
                    if (activity.reportLogEnabled) {
                        val srcPath = FileUtils2.getLogsDirPath(activity)
                        val zipPath = FileUtils2.getLogZipPath(activity)
                        var archived = false

                        val srcDir = File(srcPath)
                        if (srcDir.exists()) {
                            if (srcDir.isDirectory) {
                                // listFiles is not recursive, and it returns null when the folder
                                // cannot be listed, in which case no archive is made.
                                val files = srcDir.listFiles()

                                if (files != null) {

                                    val target = File(zipPath)
                                    // Only a regular file at zipPath is deleted, so a stale
                                    // archive from an earlier send is not reused.
                                    if (target.exists()) {
                                        if (target.isFile) {
                                            target.delete()
                                        }
                                    }

                                    var fos: FileOutputStream? = null
                                    var zipOut: ZipOutputStream? = null
                                    var fi: FileInputStream? = null
                                    try {
                                        // Each log file is copied into the archive in chunks of at
                                        // most 1024 bytes.
                                        val buffer = ByteArray(1024)
                                        fos = FileOutputStream(zipPath)
                                        zipOut = ZipOutputStream(fos)
                                        var len: Int

                                        // Each entry is stored under the bare file name with the
                                        // file's modification time, so files are flat in the
                                        // archive. A subfolder in the list makes FileInputStream
                                        // throw, which lands in the catch and leaves archived
                                        // false.
                                        for (f in files) {
                                            fi = FileInputStream(f)
                                            val zipEntry = ZipEntry(f.name)
                                            zipEntry.time = f.lastModified()
                                            zipOut.putNextEntry(zipEntry)
                                            // read returns -1 at end of file, and len carries the
                                            // count of bytes just read so only that many are
                                            // written.
                                            while (fi.read(buffer).also { len = it } != -1) {
                                                zipOut.write(buffer, 0, len)
                                            }
                                            zipOut.closeEntry()
                                            fi.close()
                                        }
                                        zipOut.close()
                                        // archived turns true only after every entry is written
                                        // and the stream closed, so an IOException partway leaves
                                        // it false and no partial archive is attached.
                                        archived = true
                                    } catch (e: IOException) {
                                        // a failed archive does not stop the mail
                                    } finally {
                                        // Each close has its own try, so one failure does not skip
                                        // the others; on the success path zipOut and the last fi
                                        // are already closed here.
                                        try {
                                            zipOut?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            fos?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            fi?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }

                                }

                            }
                        }
                        // zipFile is set only when the archive above was written.
                        if (archived) zipFile = File(zipPath)
                    }

                    // The list holds every attachment, picked images first and then the log
                    // archive if one was made.
                    val images = ArrayList<Uri>()
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    // The message/rfc822 type limits the chooser to apps that handle mail.
                    intent.type = "message/rfc822"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, bodyContent)

                    for (bean: ImageBean in activity.imageList) {
                        // Entries whose localPath is "-1" are skipped and produce no attachment.
                        if (bean.localPath != "-1") {
                            images.add(
                                FileProvider.getUriForFile(
                                    activity,
                                    activity.packageName + ".fileprovider",
                                    File(bean.localPath)
                                )
                            )
                        }
                    }

                    // The read-URI grant is added only when the archive is attached, letting the
                    // receiving app open the content URI.
                    zipFile?.let {
                        images.add(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", it))
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // EXTRA_STREAM is set only when there is at least one attachment, so a
                    // text-only mail carries no empty stream list.
                    if (images.size > 0) {
                        intent.putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM,
                            images
                        )
                    }

                    // If no app can handle the intent, the click does nothing and no chooser
                    // appears.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(Intent.createChooser(intent, "Send Email"))
                    }
                }
            }
            else -> {
                // Clicking the already selected option clears it, resets selectedTypeIndex to -1
                // and refreshes the submit alpha.
                if (view.isSelected) {
                    view.isSelected = false
                    activity.selectedTypeIndex = -1
                    activity.updateSubmitAlpha()
                } else {
                    view.isSelected = true
                    // Clearing the activity and recharge options keeps the choice exclusive. This option
                    // maps to selectedIndex 2.
                    activity.binding.tvFeedbackActivity.isSelected = false
                    activity.binding.tvFeedbackRecharge.isSelected = false
                    activity.selectedTypeIndex = 2

                    activity.updateSubmitAlpha()
                }
            }
        }
    }
}
