// Stand-in for an obfuscated file helper merged into the Facebook SDK: the file operations the app calls.
package com.facebook.appevents.integrity;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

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

    /** Whether a file or folder exists at path. */
    public static boolean o(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates an empty file at path, with its parent folders, unless one is there; true when it exists afterwards. */
    public static boolean e(String path) {
        if (path == null) return false;
        File file = new File(path);
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file at path; true when nothing is left there. */
    public static boolean g(String path) {
        if (path == null) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Closes the stream, ignoring a failure to close. */
    public static void d(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Logs an error with its cause. */
    public static void i(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }

    /** Logs an error. */
    public static void h(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
