/*
 * Sets up process-wide startup for the app. It configures logging to logcat, the console and dated
 * files, creates a shared AppState singleton, and hands a map of global event parameters to every
 * registered tracker. A background IO coroutine then caches the advertising id, looks up the
 * install referrer, initialises Adjust, prepares folders and rotates old logs. The synchronous
 * part runs first, so the parameter map is built from whatever the "social_sp" preferences hold
 * before the coroutine refreshes them. Log rotation relies on zipFile, which compresses one
 * finished log file next to itself and removes the original, and then trims the zipped logs so
 * their total stays within maxLogSize.
 */
package com.ai.lib.base

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.ai.lib.adjust.AdJustManagerInitListener
import com.ai.lib.adjust.AdjustEventTrackingListener
import com.ai.lib.adjust.AdjustInstallReferrerListener
import com.ai.lib.adjust.AdjustSessionFailedListener
import com.ai.lib.file.FileUtils2
import com.ai.lib.manager.AppState
import com.ai.lib.manager.InitContextObserver
import com.ai.lib.push.PushHelper
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.example.loglib.AILog
import com.example.loglib.LogConfiguration
import com.example.loglib.flattener.ClassicFlattener
import com.example.loglib.interceptor.BlacklistTagsFilterInterceptor
import com.example.loglib.printer.AndroidPrinter
import com.example.loglib.printer.ConsolePrinter
import com.example.loglib.printer.file.FilePrinter
import com.example.loglib.printer.file.backup.NeverBackupStrategy
import com.example.loglib.printer.file.naming.DateFileNameGenerator
import com.facebook.appevents.integrity.b_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import app.resources.StringResources

import analytics.EventTracker

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class AIApplication : BaseApplication() {

    /**
     * Resolved on first use, which is the FilePrinter builder in onCreate; the coroutine later
     * walks the same directory to rotate logs.
     */
    val logsPath: String by lazy {
        FileUtils2.getLogsDirPath(this)
    }

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the cap on the summed size of zipped logs kept in
     * logsPath.
     */
    val maxLogSize = 1024 * 1024 * 5

    /**
     * Empty until onCreate assigns a fresh id; it is sent as the TraceID global parameter, so each
     * process start gets its own value.
     */
    var traceId: String = ""

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate() {
        super.onCreate()
        // A 36-character UUID string loses its four hyphens, leaving 32 hex characters.
        traceId = UUID.randomUUID().toString().replace("-", "")
        // Only INFO and above is logged, and messages under the three blacklisted tags are dropped
        // before reaching any printer.
        val log_config = LogConfiguration.Builder()
            .logLevel(Log.INFO) // 日志级别
            .tag("SparkLog") // 日志标签
            .addInterceptor(BlacklistTagsFilterInterceptor("blacklist1", "blacklist2", "blacklist3")) //去除 不打印某些tag的日志
            .build()
        val console_printer = ConsolePrinter()
        val android_printer = AndroidPrinter(true)

        // 初始化 日志记录文件类的打印机
        val file_printer = FilePrinter.Builder(logsPath)
            .fileNameGenerator(DateFileNameGenerator())
            .backupStrategy(NeverBackupStrategy())
            .flattener(ClassicFlattener())
            .writer(LogFileHeaderWriter(this))
            .build()
        // 初始化 printers
        AILog.init(log_config, android_printer,console_printer, file_printer)

        // Double-checked locking creates the AppState singleton once even if another thread races
        // here; the second null check inside the lock prevents a duplicate instance.
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        val appState = AppState.instance!!
        appState.mContext = this
        // mContext is assigned before the observer is registered, so the observer receives the
        // state with the context already filled in.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            InitContextObserver(appState))

        // LinkedHashMap keeps keys in insertion order. Values are captured once at process start,
        // and nothing in this class passes an updated map to the trackers later.
        val parameters: MutableMap<String, Any?> = LinkedHashMap()
        parameters.put("TraceID", traceId)
        parameters["clientTrackTimestamp"] = System.currentTimeMillis()
        parameters["renderedLocale"] = Locale.getDefault().language
        parameters["clientId"] = DeviceIdHelper.getDeviceId()
        parameters["userId"] = AppSession.getUserId()
        val tm: TelephonyManager = AppSession.application.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // A null or empty network ISO falls back to "US". Locale upper-cases the code, so "de" is sent as
        // "DE".
        parameters["country"] = Locale("en", if (tm.networkCountryIso.isNullOrEmpty()) "US" else tm.networkCountryIso).country
        parameters["appName"] = this@AIApplication.resources.getString(StringResources.app_name)

        var version: String? = null
        try {
            val pInfo: PackageInfo =
                AppSession.application.packageManager.getPackageInfo(AppSession.application.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        parameters["appVersion"] = version
        parameters["osType"] = "Android"
        // Versions longer than 15 characters are cut to their first 15; a short value such as
        // 6.0.1 passes through unchanged.
        var osVersion = Build.VERSION.RELEASE // string型系统版本号，如：6.0.1
        if (osVersion.length > 15) {
            osVersion = osVersion.substring(0, 15)
        }
        parameters["osVersion"] = osVersion

        val cm: ConnectivityManager = AppSession.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = cm.activeNetwork
        val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(activeNetwork)
        // Checks run in order, so a network reporting both Wi-Fi and cellular transports is
        // labelled WI-FI. With no active network the capabilities are null and the result is
        // UNKNOWN.
        val netWorkType = when {
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                "WI-FI"
            }
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                "CELLULAR"
            }
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> {
                "ETHERNET"
            }
            else -> "UNKNOWN"
        }
        AILog.tag("logNet").i("current work type: " + netWorkType)
        parameters["networkType"] = netWorkType
        parameters["ip"] = ""

        // This read happens before the coroutine below looks up the advertising id, so on a launch
        // where none is stored yet, IDFA is sent empty.
        val sp_gaid = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val gaid = sp_gaid.getString("gaid", "")
        parameters["IDFA"] = gaid
        parameters["network"] = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString("userNetwork", "") ?: ""
        parameters["campaign"] = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString("userCampaign", "") ?: ""
        parameters["adgroup"] = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString("adgroup", "") ?: ""
        parameters["creative"] = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString("creative", "") ?: ""
        parameters["userType"] = if(AppSession.hasRelationProduct()) "premium" else "free"

        for (tracker in EventTracker.trackers) {
            tracker.setGlobalParameters(parameters)
        }

        // Everything in this block runs off the main thread and is not awaited, so onCreate
        // returns before Adjust is initialised or logs are rotated.
        CoroutineScope(Dispatchers.IO).launch  {
            val sp = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            val gadid = sp.getString("gaid", "")
            // The advertising id is fetched only when none is cached. A failed lookup is printed
            // and stores nothing, so the next launch tries again.
            if (TextUtils.isEmpty(gadid)) {
                var advertisingIdInfo: AdvertisingIdClient.Info? = null
                try {
                    advertisingIdInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(AppSession.application)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val newGadid = advertisingIdInfo?.id ?: ""
                if (!TextUtils.isEmpty(newGadid)) {
                    sp.edit().putString("gaid", newGadid).apply()
                }
            }

            try {
                AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient start")
                // The referrer client is started only while the app_install_referer flag is false;
                // any exception from the check or the connection is printed and startup continues.
                val isRefer = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getBoolean("app_install_referer", false)
                if (isRefer) {
                    AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient true")
                } else {
                    AILog.tag("logAdjustInstallReferrer").i("setInstallReferrerClient false")
                    val referrerClient = InstallReferrerClient.newBuilder(AppSession.application).build()
                    referrerClient.startConnection(AdjustInstallReferrerListener(referrerClient))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val sp1 = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            val adid = sp1.getString("adjust_adid", "")
             // isPN1 selects test mode. Without a stored Adjust adid, the device id is checked
             // against the whitelist; otherwise the adid must appear in the fixed list.
             val isPN1 = if (adid.isNullOrEmpty()) {
                 AppSession.isWhitelistedPackage(DeviceIdHelper.getDeviceId())
            } else {
                 listOf("ce34bfdb5d2ec5add756f409c6588058",
                     "1f28eba250afed6bbef3b76d7df85c72", "6d751c966b881b602bf466200345f161",
                     "1f28eba250afed6bbef3b76d7df85c72").contains(adid)
            }

            AILog.tag("logAdjust").i(" adjust init begin isPN1 isTestDevice:" + isPN1 + "   gaid:"+AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString(
                "gaid", "") + " adid:" + adid)
            val startTime = System.currentTimeMillis()
            // Test devices get the sandbox environment and verbose SDK logs; all other devices get
            // production with logging suppressed.
            val environment = if (isPN1) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
            val config: AdjustConfig? = AdjustConfig(this@AIApplication, "YOUR_ADJUST_APP_TOKEN", environment)
            AILog.tag("logAdjust").i(" adjust init ")
            if (isPN1) {
                config?.setLogLevel(LogLevel.VERBOSE)
            } else {
                config?.setLogLevel(LogLevel.SUPRESS)
            }
            // The attribution listener receives startTime, taken just before the config was built.
            config!!.setOnAttributionChangedListener(AdJustManagerInitListener(startTime))
            config.setOnEventTrackingSucceededListener(AdjustEventTrackingListener())
            config.onSessionTrackingFailedListener = AdjustSessionFailedListener.INSTANCE
            Adjust.onCreate(config)
            AILog.tag("logAdjust").i(" adjust init end")

            PushHelper.initService()

            b_2.c(FileUtils2.getExternalFilesPath(AppSession.application) + "/shares")
            b_2.c(FileUtils2.getExternalFilesPath(AppSession.application) + "/Camera_ai")
            b_2.c(FileUtils2.getExternalFilesPath(AppSession.application) + "/crop")
            b_2.c(FileUtils2.getExternalFilesPath(AppSession.application) + "/edit")
            b_2.c(FileUtils2.getExternalFilesPath(AppSession.application) + "/temp")

            val logDir = File(logsPath)
            if (logDir.isDirectory) {
                // Calendar months are zero-based, hence the +1. None of the parts is zero-padded,
                // so the third month is matched as the string 3.
                val cal = Calendar.getInstance()
                val yearF = cal.get(Calendar.YEAR).toString()
                val monthF = (cal.get(Calendar.MONTH) + 1).toString()
                val dayF = cal.get(Calendar.DAY_OF_MONTH).toString()

                val zipFileList: ArrayList<File> = ArrayList()
                var logSize = 0.toLong()
                logDir.walk(FileWalkDirection.TOP_DOWN)
                    .maxDepth(1)
                    .filter { file: File -> file.isFile }
                    .iterator()
                    .forEach { file: File ->
                        val ext = file.name.substringAfterLast('.', "")
                        // Zips left from earlier runs only count toward the size total; they are
                        // not compressed again.
                        if (ext == "zip") {
                            logSize += file.length()
                            zipFileList.add(file)
                        } else {
                            // A plain log file is zipped only if its name lacks the year, month or
                            // day string, which leaves the current day's file for the FilePrinter
                            // to keep writing.
                            if (!(file.name.contains(dayF) && file.name.contains(monthF) && file.name.contains(yearF))) {
                                //待压缩追加到记录文件
                                try {
                                    // If zipping one file fails, the error is printed and that
                                    // file stays as it was, so it neither counts toward the total
                                    // nor becomes a deletion candidate.
                                    val zipFile = zipFile(file.absolutePath)
                                    logSize += zipFile.length()
                                    zipFileList.add(zipFile)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                // 限制文件总大小 <= 5M
                zipFileList.sortByDescending { it.lastModified() }
                // The list is sorted newest first, so removeLast drops the oldest archive. For
                // example, three 2 MiB zips total 6 MiB, above the 5 MiB cap; deleting the oldest
                // leaves 4 MiB and ends the loop.
                while (logSize > maxLogSize) {
                    val file = zipFileList.removeLast()
                    logSize -= file.length()
                    file.delete()
                }
            }
            // On every start, any log bundle at the log zip path is removed, and so is the older
            // logs/log.zip file.
            val logZip = File(FileUtils2.getLogZipPath(this@AIApplication))
            if (logZip.exists()) {
                logZip.delete()
            }
            val logOldFile = File(FileUtils2.getExternalFilesPath(this@AIApplication) + File.separator + "logs" + File.separator + "log.zip")
            if (logOldFile.exists()) {
                logOldFile.delete()
            }
        }

        // This runs on the main thread right after the coroutine is launched, without waiting for
        // it.
        if(AppSession.isWhitelistedPackage(DeviceIdHelper.getDeviceId())) {
            AppSession.autoLoginEnabled = false
        }
    }

    /**
     * 压缩文件
     */
    @Throws(IOException::class)
    fun zipFile(filePath: String): File {
        // Writes the archive beside the source with .zip appended, so app.log becomes app.log.zip,
        // holding one entry named after the source file. FileOutputStream truncates any zip
        // already at that path.
        val file = File(filePath)
        val zipF = File("$filePath.zip")
        if (!zipF.exists()) {
            zipF.createNewFile()
        }

        // use closes the zip stream on exit, which finishes the entry and writes the archive's
        // directory; I/O errors propagate to the caller.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipF))).use { out ->
            val bufferSize = 8 * 1024
            // The file is copied in 8 KiB chunks; read returns -1 at end of file, which ends the
            // loop.
            val data = ByteArray(bufferSize)
            BufferedInputStream(FileInputStream(file), bufferSize).use { origin ->
                out.putNextEntry(ZipEntry(file.name))
                var count: Int
                while (origin.read(data, 0, bufferSize).also { count = it } != -1) {
                    out.write(data, 0, count)
                }
                // The source is deleted only after all its bytes are copied, so a read or write
                // error throws before this line and the original is kept.
                file.delete()
            }
        }
        return zipF
    }
}
