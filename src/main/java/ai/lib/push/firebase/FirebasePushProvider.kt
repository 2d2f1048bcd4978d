package ai.lib.push.firebase

import ai.lib.push.IPushSdkType
import app.push.PushListener
import app.push.PushProvider
import app.pushholder.PushListenerHolder
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The FCM PushProvider PushHelper finds through ServiceLoader. Its listener is the one the
 * messaging service hands pushes and new tokens to.
 */
class FirebasePushProvider : PushProvider {

    override val pushType: IPushSdkType = IPushSdkType.FCM

    /**
     * Asks Firebase for the token; it reaches the listener's receiveToken when it arrives, so the
     * value returned here is empty. A build without a Firebase configuration has no default
     * FirebaseApp, and then no token comes.
     */
    override val token: String
        get() {
            runCatching {
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    PushListenerHolder.listener?.receiveToken(pushType, it)
                }
            }
            return ""
        }

    override fun registerListener(listener: PushListener) {
        PushListenerHolder.listener = listener
    }
}
