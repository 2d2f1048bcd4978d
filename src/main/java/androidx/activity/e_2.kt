package androidx.activity

import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.social.chats.dialog.ShareBfpDialog
import com.ai.social.chats.manager.HeartChatMsgManager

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
            // Kind 6: the user stopped speaking; the hint goes back to "waiting" for the reply.
            6 -> (owner as HeartChatMsgManager).mainView.binding.tvWaitVpSpeaking.text =
                AppSession.application.getString(StringResources.waiting)
        }
    }
}
