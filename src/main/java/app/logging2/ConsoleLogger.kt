package app.logging2

import com.amplitude.common.Logger
import com.amplitude.common.Logger.LogMode

class ConsoleLogger : Logger {
    override var logMode: LogMode =  LogMode.INFO

    override fun info(message: String) {
        log(LogMode.INFO, message)
    }

    override fun warn(message: String) {
        log(LogMode.WARN, message)
    }

    override fun debug(message: String) {
        log(LogMode.DEBUG, message)
    }

    fun log(level: LogMode, message: String) {
        // A message prints when its level is at or above logMode in LogMode's order. With the
        // INFO default, debug output is dropped.
        if (logMode <= level){
            println(message)
        }
    }

    override fun error(message: String) {
        log(LogMode.ERROR, message)
    }

    companion object {
        val instance = ConsoleLogger()
    }
}
