/*
 * Shared click handler whose behaviour is picked by kind: 0 treats target as a GiftActivity and
 * finishes it, and any other value treats it as a w_2, switches the password transformation on its
 * field f, then calls q. A target whose type does not match its kind fails the cast with
 * ClassCastException.
 */
package com.ai.social.gift

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.textfield.w_2

class ClickDispatcher(
    val target: Any, val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                target as GiftActivity
                target.finish();
            }
            else -> {
                target as w_2
                val editText = target.f
                if (editText != null) {
                    val selectionEnd = editText.selectionEnd
                    val current = target.f
                    // Toggles between showing and hiding the password text
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        target.f.transformationMethod = null
                    }
                    else{
                        target.f.transformationMethod = PasswordTransformationMethod.getInstance();
                    }
                    // Restores the cursor position read before the transformation was swapped; a
                    // negative value means no selection, so no selection is set.
                    if (selectionEnd >= 0) {
                        target.f.setSelection(selectionEnd);
                    }
                    target.q();
                }
            }
        }
    }
}
