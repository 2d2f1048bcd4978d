/*
 * Starts the VoicePlayer's media player once preparation completes, then runs the start callback
 * on the main thread through the main handler.
 */
package com.ai.social.chats.manager

import android.media.MediaPlayer
import com.ai.lib.utils.AppSession

class PreparedListener(
    val manager: VoicePlayer, val onStartCallback: () -> Unit
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        manager.mediaPlayer.start()
        AppSession.getMainHandler().post { onStartCallback.invoke() }
    }
}
