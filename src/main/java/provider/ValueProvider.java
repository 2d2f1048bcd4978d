package provider;

/**
 * Supplies a value on demand; the merged provider classes in app.databinding implement it and read
 * their dependencies through it.
 */
public interface ValueProvider {
    Object get();
}
