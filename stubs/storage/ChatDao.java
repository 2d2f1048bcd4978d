// Stands in for the datatransport event store (SQLiteEventStore) as the merged chat callbacks see it: its dropped-event record and its cursor-mapper and producer callback shapes.
package storage;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ChatDao {
    public final SQLiteEventStore store;

    public ChatDao(SQLiteEventStore store) {
        this.store = store;
    }

    /** Adds count to the dropped-event tally of logSource for reason. */
    public void recordDroppedEvent(int count, LogEventDropped.Reason reason, String logSource) {
        store.recordLogEventDropped(count, reason, logSource);
    }

    /** Maps a query result (a Cursor) to a value. */
    public interface Mapper {
        Object apply(Object result);
    }

    /** Produces a value, e.g. by starting a transaction. */
    public interface Producer {
        Object produce();
    }

    /** One (key, value) metadata row of an event. */
    public static final class ChatMember {
        public final String key;
        public final String value;

        public ChatMember(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
