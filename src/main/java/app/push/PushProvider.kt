/*
 * Common contract for push SDK providers, each exposing its SDK type and current token, and
 * accepting a listener.
 */
package app.push

import ai.lib.push.IPushSdkType

interface PushProvider {

    val pushType: IPushSdkType

    val token: String

    fun setAppConfig(appName: String, largeIcon: Int, smallIcon: Int) {
        NotificationHelper.defaultTitle = appName
        NotificationHelper.largeIconRes = largeIcon
        NotificationHelper.smallIconRes = smallIcon
    }

    fun registerListener(listener: PushListener)
}
