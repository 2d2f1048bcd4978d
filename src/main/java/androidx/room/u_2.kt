package androidx.room

import com.ai.social.chats.dialog.EditVPInfoDialog
import com.ai.social.settings.dialog.SignInSuccessDialog
import extensions.focusAndKeyboard

/**
 * Merged Runnable posted by several screens; c picks the job and d is the owner. c = 2 focuses the
 * introduction field of an EditVPInfoDialog and opens the keyboard; c = 5 closes the sign-in success
 * dialog, which the user cannot close by back press or outside taps.
 */
public class u_2(
    @JvmField val d: Any?,
    @JvmField val c: Int
) : Runnable {
    override fun run() {
        when (c) {
            2 -> (d as EditVPInfoDialog).binding.editIntroduction.focusAndKeyboard()
            5 -> {
                val dialog = d as SignInSuccessDialog
                dialog.dismiss()
            }
        }
    }
}
