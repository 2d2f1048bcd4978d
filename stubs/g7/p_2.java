// Stands in for the transport runtime's event store (obfuscated g7.p_2); d_2 is its database producer callback.
package g7;

public final class p_2 {
    private p_2() {
    }

    /** b() produces the value the store works on (here: the writable database). */
    public interface d_2 {
        Object b();
    }

    /** The store's encoding for protobuf payloads (Encoding.of("proto")). */
    public static final com.google.android.datatransport.Encoding r = com.google.android.datatransport.Encoding.of("proto");

    /** A step run on the store's database or a cursor of it (the store's package-private Function). */
    public interface b_2 {
        Object apply(Object input);
    }
}
