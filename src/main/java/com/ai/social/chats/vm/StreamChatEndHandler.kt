/*
 * Builds the callback run when a streamed chat reply ends. It first passes code and message to
 * onEnd, then always starts a scene-score refresh. For a success or day-rating-reached code, it
 * saves the printed message to history if the content is non-empty.
 */
package com.ai.social.chats.vm

import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.manager.BfpChatManager
import com.ai.social.chats.steam.ChattingMsgCode

fun streamChatEndHandler(
    onEnd: (Int, String) -> Unit,
    vm: BfpChatViewModel2,
    printMessage: ChatParseMessage,
    activity: FragmentActivity
): (Int, String) -> Unit {
    return { code, message ->
        onEnd(code, message)

        // 每次结束后,都需要重新更新下,状态
        ApiRequestHelper.launchRequest(
            vm,
            { updateSceneScoreRequest(vm) },
            updateSceneScoreSuccess(vm),
            updateSceneScoreError(vm)
        )

        if (code == ChattingMsgCode.SUCCESS.code || code == ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code) {
            //保存记录
            if ((printMessage.content as String).isNotEmpty()) {
                // The manager is created here if no instance exists yet.
                if (BfpChatManager.instance == null) {
                    BfpChatManager.instance = BfpChatManager()
                }
                BfpChatManager.instance?.saveHistory(activity, printMessage)
            }
        }
    }

}
