/*
 * Asks the server for the current scene's score, sending the view model's sceneCode as the only
 * JSON field. This is the request step of the score refresh started after each streamed reply
 * ends.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.BFPSceneBean

suspend fun updateSceneScoreRequest(vm: BfpChatViewModel2): APIResponse<BFPSceneBean?> {
    val sceneCode = vm.sceneCode
    val params = JsonRequestParams.Builder()
        .putString("sceneCode", sceneCode)
        .build()
        .toRequestBody()
    return RequestServerApiInterface.api().queryBoyFriendSceneScore(params)
}
