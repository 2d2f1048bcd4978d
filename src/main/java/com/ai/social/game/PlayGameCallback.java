/*
 * Forwards each text delivered through the TextSendListener to the held PlayGameActivity's
 * sendTextMessage, passing the string unchanged.
 */
package com.ai.social.game;

import textinput.TextSendListener;

public final class PlayGameCallback implements TextSendListener {
    public final PlayGameActivity activity;

    public PlayGameCallback(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendText(String str) {
        activity.sendTextMessage(str);
    }
}
