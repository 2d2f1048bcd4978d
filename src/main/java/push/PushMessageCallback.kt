package push

/**
 * Told of each chat push shown while the app is in the background; HandlePushMsg finds the first
 * implementation through ServiceLoader.
 */
interface PushMessageCallback {
    fun onPushMessage(msgId: String, pelraLixCode: String, content: String)
}
