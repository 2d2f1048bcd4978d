/*
 * Tells `PersonalInfoActivity` after each edit whether the watched field now holds any text; the
 * before and after hooks do nothing.
 */
package com.ai.social.settings;

import android.text.Editable;
import android.text.TextWatcher;

public final class PersonalInfoTextWatcher implements TextWatcher {
    public final PersonalInfoActivity activity;
    public PersonalInfoTextWatcher(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // `String.valueOf` turns a null sequence into "null", which counts as non-empty, and
        // clearing the field reports false.
        this.activity.setHasChanged(String.valueOf(charSequence).length() > 0);
    }
}
