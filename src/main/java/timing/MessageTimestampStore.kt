package timing

import java.util.concurrent.ConcurrentHashMap

/**
 * Start times of streamed replies, by message id, so the "SendMsg" event can report how long a
 * reply took. A record is set when the reply starts and removed by the reader when it ends.
 */
object MessageTimestampStore {

    class Record(val startTime: Long) {
        /** Milliseconds from the start until now. */
        val duration: Long
            get() = System.currentTimeMillis() - startTime
    }

    val records: MutableMap<Long, Record?> = ConcurrentHashMap()

    fun record(messageId: Long, time: Long) {
        records[messageId] = Record(time)
    }

    fun put(messageId: Long, time: Long) = record(messageId, time)

    fun update(messageId: Long, time: Long) = record(messageId, time)

    fun hasTimestamp(messageId: Long): Boolean = records.containsKey(messageId)

    operator fun contains(messageId: Long): Boolean = hasTimestamp(messageId)
}
