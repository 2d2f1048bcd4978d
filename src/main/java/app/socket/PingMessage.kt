/*
 * Holds a payload string and a type code for ping frames that Gson serializes.
 */
package app.socket

data class PingMessage(
    var message: String,
    var messageType: String?,
)
