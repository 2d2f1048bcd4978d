/*
 * Copies the log and flow ids from a generated image onto the view model, passes the result to
 * success, then saves them.
 */
package com.ai.social.chats.vm

import android.content.Context
import com.ai.lib.network.server.social_model.GeneratedImgResult
import com.ai.lib.utils.AppSession

class CreateHerOrHimSuccessCallback(
    private val model: CreateVPViewModel,
    private val success: (GeneratedImgResult) -> Unit
): (GeneratedImgResult) -> Unit {
    override fun invoke(t: GeneratedImgResult) {
        model.promptLogId = t.logId
        model.flowId = t.flowId
        success.invoke(t)

        // The flow id is kept under a key prefixed with the user id, so each account has its own
        // entry; apply writes asynchronously.
        AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .edit().putString("${AppSession.getUserId()}_flowId", t.flowId)
            .apply()
        AppSession.setLogId(t.logId)
    }
}
