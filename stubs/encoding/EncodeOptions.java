// Stands in for Glide's encoder Options, used as a type only.
package encoding;

public class EncodeOptions {
}
