package com.ai.social.chats.manager

import callback.NoArgCallback
import android.media.MediaPlayer
import com.ai.lib.utils.AppSession

class PreparedListener(
    val manager: VoicePlayer, val onStartCallback: NoArgCallback
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        // Starts the manager's player rather than mp; the start callback is posted to the main
        // thread afterwards.
        manager.mediaPlayer.start()
        AppSession.mainHandler.post { onStartCallback.invoke() }
    }
}
