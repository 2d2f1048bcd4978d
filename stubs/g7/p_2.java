// Stands in for the transport runtime's event store (obfuscated g7.p_2); d_2 is its database producer callback.
package g7;

public final class p_2 {
    private p_2() {
    }

    /** b() produces the value the store works on (here: the writable database). */
    public interface d_2 {
        Object b();
    }
}
