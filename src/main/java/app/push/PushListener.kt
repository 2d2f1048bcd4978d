package app.push

import ai.lib.push.IPushSdkType

/**
 * Receives what a PushProvider's service gets: the data of each push and each new token.
 */
interface PushListener {

    fun receiveMessage(pushType: IPushSdkType, message: MutableMap<String, String>)

    fun receiveToken(pushType: IPushSdkType, token: String)
}
