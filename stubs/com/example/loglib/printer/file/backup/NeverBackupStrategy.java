// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer.file.backup;

/** Never rolls the log file over to a backup. */
public class NeverBackupStrategy extends com.elvishew.xlog.printer.file.backup.NeverBackupStrategy {
    public NeverBackupStrategy() {
        super();
    }
}
