/*
 * Focus callback that scrolls to the bottom whenever the view gains focus and does nothing when
 * focus is lost.
 */
package com.ai.social.manager

import android.view.View

class EditTextFocusListener(
    private val scroll2Bottom: () -> Unit
) : (View?, Boolean) -> Unit {
    override fun invoke(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            //点击输入框时滚动到底部
            scroll2Bottom()
        }
    }
}
