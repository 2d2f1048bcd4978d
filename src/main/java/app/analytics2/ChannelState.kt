package app.analytics2

import com.amplitude.eventbridge.EventChannel
import java.util.concurrent.ArrayBlockingQueue

/**
 * One channel's state in [EventRouter]: its listener, and the events held (up to 512) while it has
 * none. lock guards both.
 */
class ChannelState(val channel: EventChannel) {
    val lock = Any()
    var listener: EventListener? = null
    val queue = ArrayBlockingQueue<AmplitudeEvent>(512)
}
