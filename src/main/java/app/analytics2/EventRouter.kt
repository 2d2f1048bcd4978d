package app.analytics2

import com.amplitude.eventbridge.EventChannel

/**
 * Implementation of the [EventPipeline] that keeps a queue for each
 * channel and holds events there while the channel has no listener.
 **/
internal class EventRouter : EventPipeline {

    private val lock = Any()
    private val channelStates =
        mutableMapOf<EventChannel, ChannelState>()

    override fun dispatch(channel: EventChannel, event: AmplitudeEvent) {
        // The map is guarded by a global lock and each channel by its own lock, so dispatches on
        // different channels do not block each other.
        val state = synchronized(lock) {
            var channelState = channelStates[channel]
            if (channelState == null) {
                channelState = ChannelState(channel)
                channelStates[channel] = channelState
            }
            channelState
        }
        val listener: EventListener?
        synchronized(state.lock) {
            listener = state.listener

            // The listener is read and the event queued under one lock, so each event is either
            // queued or delivered, never both.
            if (listener == null) {
                state.queue.offer(event)
            }
        }
        // This runs outside the lock, so a slow or re-entrant listener does not hold up other
        // dispatches on this channel.
        listener?.onEvent(state.channel, event)
    }
}
