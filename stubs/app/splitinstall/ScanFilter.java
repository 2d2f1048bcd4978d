// Stands in for Play Core's split-install internals: the split (name and APK file) whose native libraries are scanned.
package app.splitinstall;

import java.io.File;

public interface ScanFilter {
    String getSplitName();

    File getFile();
}
