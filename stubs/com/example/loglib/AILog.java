// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.Printer;

/** Static entry point: set up once, then log through XLog. */
public final class AILog {
    private AILog() {}

    /** Sets up XLog with the given configuration and printers. */
    public static void init(LogConfiguration config, Printer... printers) {
        XLog.init(config.xlogConfig, printers);
    }

    /** A logger for one tag; it has v/d/i/w/e and build(). */
    public static Logger.Builder tag(String tag) {
        return XLog.tag(tag);
    }

    public static void d(String msg) {
        XLog.d(msg);
    }

    public static void e(String msg) {
        XLog.e(msg);
    }
}
