// Stands in for the split-install library's internal native-library zip scanner (obfuscated there, no public API to hand on to).
package zipscan;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

public class ZipScanner {
    /** Native libraries sit at lib/<abi>/<name>.so inside a split apk. */
    public static final Pattern LIB_PATTERN = Pattern.compile("lib/([^/]+)/(.*\\.so)$");

    /** The library's scan has no public equivalent; nothing in the app builds a ZipScanner. */
    public void scan(ScanFilter scanFilter, Set set, Object callback) throws IOException {
        throw new UnsupportedOperationException("split-install native-library scan is internal to the library");
    }
}
