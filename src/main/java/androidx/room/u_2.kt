package androidx.room

import com.ai.social.chats.dialog.EditVPInfoDialog
import extensions.focusAndKeyboard

/**
 * Merged Runnable posted with a delay; kind picks the job. Kind 2: focus the introduction field of
 * an EditVPInfoDialog and open the keyboard for it.
 */
public class u_2(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (owner as EditVPInfoDialog).binding.editIntroduction.focusAndKeyboard()
        }
    }
}
