package androidx.room

import com.ai.social.settings.dialog.SignInSuccessDialog

/**
 * Merged Runnable posted by several screens; c picks the job and d is the owner. c = 5 closes the
 * sign-in success dialog, which the user cannot close by back press or outside taps.
 */
public class u_2(
    @JvmField val d: Any?,
    @JvmField val c: Int
) : Runnable {
    override fun run() {
        when (c) {
            5 -> {
                val dialog = d as SignInSuccessDialog
                dialog.dismiss()
            }
        }
    }
}
