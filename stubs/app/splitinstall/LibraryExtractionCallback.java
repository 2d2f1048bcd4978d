// Stands in for Play Core's split-install internals: the callback that copies one native library out of a split APK.
package app.splitinstall;

import java.io.File;
import java.io.IOException;

public interface LibraryExtractionCallback {
    void extract(NativeLibraryEntry library, File file, boolean exists) throws IOException;
}
