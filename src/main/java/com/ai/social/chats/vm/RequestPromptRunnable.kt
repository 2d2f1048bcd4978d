package com.ai.social.chats.vm

import com.ai.lib.network.server.api.launchRequest

class RequestPromptRunnable(
    val viewModel: CreateVPPollingViewModel,
    val genImgLogId: String,
    val successCallback: (Boolean) -> Unit,
    val failCallback: () -> Unit
) : Runnable {

    override fun run() {
        // Both success and failure handlers receive the id and both callbacks. Which callback
        // fires is decided there, not by which branch ran.
        viewModel.launchRequest(
            block = { requestPromptBlock(genImgLogId) },
            success = {
                requestPromptSuccess(
                    successCallback = successCallback,
                    viewModel, failCallback, genImgLogId
                )
            },
            failure = {
                requestPromptFailure(
                    viewModel, genImgLogId, successCallback, failCallback
                )
            })
    }
}
