// Stands in for the split-install library's internal native-library collector interface (obfuscated there, no public API).
package zipscan;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public interface Collector {
    void collect(ZipFile zipFile, Set set) throws IOException;
}
