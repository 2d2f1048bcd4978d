// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer.file.writer;

/**
 * Plain text file writer, open for subclassing. Inherited from XLog and used by the app:
 * onNewFileCreated(File), called once after a new log file is opened and meant to be
 * overridden, and appendLog(String), which writes one line to the open file.
 */
public class SimpleWriter extends com.elvishew.xlog.printer.file.writer.SimpleWriter {
    public SimpleWriter() {
        super();
    }
}
