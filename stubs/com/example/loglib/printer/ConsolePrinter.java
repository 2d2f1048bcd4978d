// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.printer;

/** Prints to System.out. */
public class ConsolePrinter extends com.elvishew.xlog.printer.ConsolePrinter {
    public ConsolePrinter() {
        super();
    }
}
