/*
 * Log writer that adds a header each time the logging library opens a new file, after the base
 * class's own handling. The header holds the device maker, model, Android release and SDK level,
 * plus the app's version name and code.
 */
package com.ai.lib.base

import android.content.pm.PackageManager
import android.os.Build
import com.ai.lib.utils.AppSession
import com.example.loglib.printer.file.writer.SimpleWriter
import java.io.File

/**
 * Log file writer that starts every new file with a device and app header.
 */
class LogFileHeaderWriter(val application: AIApplication) : SimpleWriter() {
    override fun onNewFileCreated(file: File) {
        super.onNewFileCreated(file)
        // Read through AppSession.application; if the package lookup fails, the header shows
        // "null".
        val versionName = try {
            AppSession.application.packageManager.getPackageInfo(
                AppSession.application.packageName, 0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        // Read through the constructor's application instead; it stays 0 if the lookup fails, and
        // otherwise is the Int versionCode widened to Long.
        val versionCode = let {
            var versionCode = 0L
            val context = application.applicationContext
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode.toLong()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            versionCode
        }
        val appendFinies = "\n" +
                "                            \n" +
                "                            >>>>>>>>>>>>>>>> File Header >>>>>>>>>>>>>>>>\n" +
                "                            Device Manufacturer: ${Build.MANUFACTURER}\n" +
                "                            Device Model       : ${Build.MODEL}\n" +
                "                            Android Version    : ${Build.VERSION.RELEASE}\n" +
                "                            Android SDK        : ${Build.VERSION.SDK_INT}\n" +
                "                             App VersionName    : ${versionName}\n" +
                "                            App VersionCode    : ${versionCode}\n" +
                "                            <<<<<<<<<<<<<<<< File Header <<<<<<<<<<<<<<<<\n" +
                "                            \n" +
                "                            \n" +
                "                            "
        // trimIndent drops the blank first and last lines and the 28-space indent shared by the
        // header lines, so they start at column 0. The App VersionName line, indented 29 spaces,
        // keeps one leading space.
        appendLog(appendFinies.trimIndent())
    }
}
