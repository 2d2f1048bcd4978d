/*
 * Adapts speech-recognition events to a HeartChatMsgManager. Each handler that acts posts a
 * runnable to the main thread through AppSession.runOnMainThread and passes it the shared manager;
 * partial results and errors also pass the AnimatedDrawable held here. A final result is forwarded
 * only when the manager is not playing voice and the text is non-empty. onEvent only reads the
 * manager's tag, and onVolumeChanged is empty.
 */
package com.ai.social.chats.manager;

import androidx.room.r_2;

import com.ai.lib.utils.AppSession;

import dispatch.TextResultRunnable;
import drawable.AnimatedDrawable;
import speech.RecognitionListener;

public final class HeartChatMsgCallback implements RecognitionListener {
    public final HeartChatMsgManager manager;
    public final AnimatedDrawable callback;

    public HeartChatMsgCallback(HeartChatMsgManager manager, AnimatedDrawable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onEvent(String event, String data) {
        // The tag is read but not passed on, so events change no state.
        String tag = this.manager.tag;
    }

    @Override
    public void onPartialResult(String text) {
        HeartChatMsgManager manager = this.manager;
        AnimatedDrawable animatedDrawable = this.callback;
        // Partial text is handed over as is, with no length or isPlayingVoice check, unlike
        // onResult.
        AppSession.runOnMainThread(new androidx.emoji2.text.f_2(manager, animatedDrawable, text, 1));
    }

    @Override
    public void onResult(String text) {
        String tag = this.manager.tag;
        // A final result that arrives while isPlayingVoice is set is dropped, not queued for
        // later.
        if (!this.manager.isPlayingVoice) {
            // Null counts as length 0, so both null and "" are dropped; for example "hi" (length
            // 2) is posted.
            if ((text != null ? text.length() : 0) > 0) {
                HeartChatMsgManager manager = this.manager;
                AppSession.runOnMainThread(new TextResultRunnable(manager, text, 2));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        String tag = this.manager.tag;
        HeartChatMsgManager manager = this.manager;
        AnimatedDrawable animatedDrawable = this.callback;
        // Errors are posted whatever the code and message, and neither value reaches the runnable.
        AppSession.runOnMainThread(new r_2(manager, animatedDrawable, 2));
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onEndOfSpeech() {
        HeartChatMsgManager manager = this.manager;
        String tag = manager.tag;
        AppSession.runOnMainThread(new androidx.activity.e_2(manager, 6));
    }

    @Override
    public void onBeginningOfSpeech() {
        HeartChatMsgManager manager = this.manager;
        String tag = manager.tag;
        AppSession.runOnMainThread(new androidx.appcompat.app.g_2(manager, 3));
    }
}
