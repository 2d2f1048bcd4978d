// Stands in for Play Core's split file scanner callback: told of each file and whether it passed.
package filescan;

import java.io.File;

public interface FileCallback {
    void onFile(FileScan scan, File file, boolean state);
}
