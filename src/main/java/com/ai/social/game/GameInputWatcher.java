package com.ai.social.game;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Description: text watcher for game input that toggles the send state by whether the input is empty
 */
public final class GameInputWatcher implements TextWatcher {

    public final PlayGameActivity activity;

    public GameInputWatcher(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. String.valueOf turns a null sequence into the text "null", so
        // sending is disabled only for truly empty input.
        if (String.valueOf(s).length() > 0) {
            activity.setSendEnabled(true);
        } else {
            activity.setSendEnabled(false);
        }
    }
}
