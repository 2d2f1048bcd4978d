// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer;

/** Prints to logcat. */
public class AndroidPrinter extends com.elvishew.xlog.printer.AndroidPrinter {
    /** autoSeparate: when a message is split into logcat-sized chunks, split at line breaks. */
    public AndroidPrinter(boolean autoSeparate) {
        super(autoSeparate);
    }
}
