package app.analytics2

import com.amplitude.eventbridge.EventChannel

/** Routes each event to the listener of its channel. */
interface EventPipeline {
    fun dispatch(channel: EventChannel, event: AmplitudeEvent)
}
