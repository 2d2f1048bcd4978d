// Stands in for Room's multi-instance invalidation client (obfuscated androidx.room.q_2): the bound service, client id, callback, database name, tracker and observer.
package androidx.room;

public class q_2 {
    public IMultiInstanceInvalidationService g;
    public int e;
    public IMultiInstanceInvalidationCallback h;
    public String a;
    public InvalidationTracker b;
    public InvalidationTracker.Observer observer;

    /** The observer that forwards this instance's invalidations to the service. */
    public InvalidationTracker.Observer a() {
        return observer;
    }
}
