/*
 * Receives Firebase Cloud Messaging messages, lets the base service handle each one first, then
 * passes its data map to PushHelper.parsePush for tracking and display.
 */
package com.ai.lib.push

import ai.lib.push.firebase.AirFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AiSocalFirebaseMessagingService : AirFirebaseMessagingService() {

    private val TAG = "logPush-AiSocialFCM"

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val from = message.from
        val type = message.messageType

        val data = message.data
        PushHelper.parsePush(data)
    }
}
