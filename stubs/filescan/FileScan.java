// Stands in for Play Core's split file scanner, used as a type only.
package filescan;

public class FileScan {
}
