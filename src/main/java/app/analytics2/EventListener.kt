package app.analytics2

import com.amplitude.eventbridge.EventChannel

/** Receives the events routed to one channel. */
fun interface EventListener {
    fun onEvent(channel: EventChannel, event: AmplitudeEvent)
}
