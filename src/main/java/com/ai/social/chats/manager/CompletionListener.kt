/*
 * Adapts a Kotlin callback to MediaPlayer's completion listener and calls it each time playback
 * finishes.
 */
package com.ai.social.chats.manager

import android.media.MediaPlayer

class CompletionListener(val onCompleteCallback: () -> Unit) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        onCompleteCallback.invoke()
    }
}
