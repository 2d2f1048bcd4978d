package ai.lib.push

/**
 * The push services a PushProvider can stand for; PushHelper picks the provider reporting FCM.
 */
enum class IPushSdkType {
    FCM
}
