/*
 * Builds the score-update error callback, which only logs code and message under the view model's
 * tag.
 */
package com.ai.social.chats.vm

import com.example.loglib.AILog

fun updateSceneScoreError(vm: BfpChatViewModel2): (errorCode: Int, errorMsg: String) -> Unit {
    return { errorCode, errorMsg ->
        AILog.tag(vm.logTag).e("updateSceneScore $errorCode, $errorMsg")
    }
}
