// Stand-in for the missing logging library com.example.loglib, handing on to xlog (com.elvishew:xlog).
package com.example.loglib.flattener;

/** XLog's classic one-line format for file output. */
public class ClassicFlattener extends com.elvishew.xlog.flattener.ClassicFlattener {
    public ClassicFlattener() {
        super();
    }
}
