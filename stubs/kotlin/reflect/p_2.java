// Stands in for an obfuscated null check (the attribute code's Validate.notNull).
package kotlin.reflect;

public final class p_2 {
    private p_2() {
    }

    /** Throws if the object is null. */
    public static void r(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }
}
