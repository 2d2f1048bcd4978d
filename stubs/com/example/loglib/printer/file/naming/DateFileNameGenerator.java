// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer.file.naming;

/** Names each log file after the current date, so a new file starts every day. */
public class DateFileNameGenerator extends com.elvishew.xlog.printer.file.naming.DateFileNameGenerator {
    public DateFileNameGenerator() {
        super();
    }
}
