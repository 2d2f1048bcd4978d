// Stand-in for an obfuscated file helper merged into the Facebook SDK: the file operations the app calls.
package com.facebook.appevents.integrity;

import java.io.File;

public final class b_2 {
    private b_2() {
    }

    /** Creates the folder at path, with its parents, when it does not exist yet. */
    public static void c(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
