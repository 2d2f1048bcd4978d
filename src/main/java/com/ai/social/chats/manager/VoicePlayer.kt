/*
 * Holds a shared instance slot and a lateinit MediaPlayer that must be assigned before use. It can
 * also delete the files in a named external app directory, such as the voice clips.
 */
package com.ai.social.chats.manager

import android.media.MediaPlayer
import com.ai.lib.utils.AppSession

class VoicePlayer {
    companion object {
        var instance: VoicePlayer? = null

    }

    fun clearDirectory(dirName: String) {
        val directory = AppSession.application.getExternalFilesDir(dirName)
        if (directory != null && directory.isDirectory) {
            // Only direct children are deleted, and a null listing is skipped.
            directory.listFiles()?.forEach { file ->
                file.delete()
            }
        }
    }


    lateinit var mediaPlayer: MediaPlayer


}
