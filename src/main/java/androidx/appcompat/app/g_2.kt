package androidx.appcompat.app

import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.show
import com.ai.social.chats.manager.HeartChatMsgManager

/**
 * Runnable posted on the main thread; kind picks the job. Kind 3: the user began to speak, so the
 * hint under the mic says "speaking".
 */
public class g_2(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val hint = (owner as HeartChatMsgManager).mainView.binding.tvWaitVpSpeaking
                hint.show()
                hint.text = AppSession.application.getString(StringResources.speaking)
            }
        }
    }
}
