/*
 * Receives Firebase Cloud Messaging callbacks and hands them, tagged as IPushSdkType.FCM, to
 * whatever listener PushListenerHolder currently holds. Incoming data payloads and refreshed
 * tokens both go through that one shared listener, and nothing is delivered while it is null.
 */
package ai.lib.push.firebase

import ai.lib.push.IPushSdkType
import android.os.Bundle
import android.text.TextUtils
import app.pushholder.PushListenerHolder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Objects

open class AirFirebaseMessagingService: FirebaseMessagingService() {

    @Override
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        message.from
        message.messageType
        Objects.toString(message.data)

        val data = message.data

        // Only payloads with a non-empty msgType key are forwarded, along with the whole data map;
        // a map without msgType reaches no listener.
        if (data != null && !TextUtils.isEmpty(data["msgType"])) {
            val msgType = data["msgType"]
            val data02 = message.data

            PushListenerHolder.listener?.receiveMessage(IPushSdkType.FCM, data02)
        }

        val bundle = Bundle()
        val dataData = message.data
        for ((key, value) in dataData) {
            bundle.putString(key, value)
        }
        message.notification
        message.notification
    }

    @Override
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushListenerHolder.listener?.receiveToken(IPushSdkType.FCM, token)
    }
}
