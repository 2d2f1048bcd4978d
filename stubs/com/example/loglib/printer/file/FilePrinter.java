// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer.file;

import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.elvishew.xlog.printer.file.writer.Writer;

/** Prints to files in a folder through an XLog FilePrinter; made only through {@link Builder}. */
public final class FilePrinter implements Printer {
    private final com.elvishew.xlog.printer.file.FilePrinter printer;

    private FilePrinter(com.elvishew.xlog.printer.file.FilePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        printer.println(logLevel, tag, msg);
    }

    public static final class Builder {
        private final com.elvishew.xlog.printer.file.FilePrinter.Builder builder;

        public Builder(String folderPath) {
            builder = new com.elvishew.xlog.printer.file.FilePrinter.Builder(folderPath);
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            builder.fileNameGenerator(fileNameGenerator);
            return this;
        }

        public Builder backupStrategy(BackupStrategy backupStrategy) {
            builder.backupStrategy(backupStrategy);
            return this;
        }

        public Builder flattener(Flattener2 flattener) {
            builder.flattener(flattener);
            return this;
        }

        public Builder writer(Writer writer) {
            builder.writer(writer);
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(builder.build());
        }
    }
}
