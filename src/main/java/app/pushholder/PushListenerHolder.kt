package app.pushholder

import app.push.PushListener

/**
 * The listener a PushProvider registers, read by the messaging service when a push or a token
 * arrives.
 */
object PushListenerHolder {
    var listener: PushListener? = null
}
