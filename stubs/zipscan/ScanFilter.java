// Stands in for the split-install library's internal split-file descriptor handed to the native-library scanner (obfuscated there, no public API).
package zipscan;

public class ScanFilter {
}
