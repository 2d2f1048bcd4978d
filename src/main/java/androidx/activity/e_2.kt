package androidx.activity

import com.ai.social.chats.dialog.ShareBfpDialog

/**
 * Merged Runnable posted with a delay; kind picks the job. Kind 5: show the loading dialog of a
 * ShareBfpDialog while its card is rendered (ShareBfpImageRunnable dismisses it).
 */
public class e_2(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (owner as ShareBfpDialog).loadingDialog?.show()
        }
    }
}
