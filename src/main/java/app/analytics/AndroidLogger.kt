package app.analytics

import android.util.Log
import com.amplitude.common.Logger
import com.amplitude.common.Logger.LogMode

// Only warnings are written to logcat.
class AndroidLogger : Logger {
    override var logMode : LogMode = LogMode.INFO
    val tag = "Amplitude"

    companion object{
        /**
         * Shared instance, so changing logMode here affects every caller.
         */
        val instance = AndroidLogger()
    }

    override fun info(message: String) {
        if (logMode <= LogMode.INFO) {
        }
    }

    override fun warn(message: String) {
        // A message is written only when logMode orders at or before WARN in LogMode.
        if (logMode <= LogMode.WARN) {
            Log.w(tag, message)
        }
    }

    override fun debug(message: String) {
        if (logMode <= LogMode.DEBUG) {
        }
    }

    override fun error(message: String) {
        if (logMode <= LogMode.ERROR) {
        }
    }
}
