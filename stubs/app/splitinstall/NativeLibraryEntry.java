// Stands in for Play Core's split-install internals: one native library found in a split APK's zip.
package app.splitinstall;

import java.util.zip.ZipEntry;

public final class NativeLibraryEntry {
    public final String name;
    public final ZipEntry entry;

    public NativeLibraryEntry(String name, ZipEntry entry) {
        this.name = name;
        this.entry = entry;
    }
}
