package com.ai.social.chats.activity

/**
 * Listener a conversation page can hold for its phone-chat narrator: the game web view reports
 * through it that the narrator may play once its page has finished loading.
 */
interface PhoneChatEvent {
    fun apNarRatorPlayState(playing: Boolean)
}
