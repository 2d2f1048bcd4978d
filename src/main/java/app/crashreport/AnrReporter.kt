/*
 * Checks the ActivityManager for this app's processes that are not responding and saves the main
 * thread's stack as an InstrumentData report. reportTask gets the ActivityManager from the SDK's
 * application context and then runs checkProcessError. lastReport holds the last saved stack, so
 * the same hang seen on a later check is not saved again.
 */
package app.crashreport

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import app.crashguard.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.Executors
import kotlin.jvm.internal.t_2
import org.json.JSONArray

object AnrReporter {

    val uid = android.os.Process.myUid()
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    var lastReport = ""

    val reportTask = Runnable {
        val activityManager =
            FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        checkProcessError(activityManager)
    }

    @JvmStatic
    fun checkProcessError(activityManager: ActivityManager) {
        if (CrashGuard.isCrashing(this::class.java)) return
        try {
            val errors = activityManager.processesInErrorState
            if (errors != null) {
                for (info in errors) {
                    // Only NOT_RESPONDING entries with this process's uid count; crash entries and
                    // other apps' entries are skipped.
                    if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.uid == uid) {
                        // get main thread stack
                        val mainThread = Looper.getMainLooper().thread
                        val stackFrames = mainThread.stackTrace
                        val arr = JSONArray()
                        stackFrames.forEach {
                            arr.put(it.toString())
                        }
                        val stackStr = arr.toString()

                        // A stack string equal to lastReport is skipped, so two checks during one
                        // freeze with identical frames save one report; t_2.p must also return
                        // true for the thread.
                        if (stackStr != lastReport && t_2.p(mainThread)) {
                            lastReport = stackStr
                            InstrumentData.Builder.build(info.shortMsg, stackStr).save()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this::class.java)
        }
    }
}
