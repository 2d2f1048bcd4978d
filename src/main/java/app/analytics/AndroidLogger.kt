package app.analytics

import android.util.Log
import com.amplitude.common.Logger

// Only warnings are written to logcat.
class AndroidLogger : Logger {
    var level : LogMode = LogMode.INFO
    val tag = "Amplitude"

    companion object{
        /**
         * Shared instance, so changing level here affects every caller.
         */
        val instance = AndroidLogger()
    }

    override fun a(message: String) {
        if (level <= LogMode.INFO) {
        }
    }

    override fun b(message: String) {
        // A message is written only when level orders at or before WARN in LogMode.
        if (level <= LogMode.WARN) {
            Log.w(tag, message)
        }
    }

    override fun c(message: String) {
        if (level <= LogMode.DEBUG) {
        }
    }

    override fun error(message: String) {
        if (level <= LogMode.ERROR) {
        }
    }
}
