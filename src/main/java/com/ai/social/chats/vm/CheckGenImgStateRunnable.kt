package com.ai.social.chats.vm

import com.ai.lib.network.server.api.launchRequest

class CheckGenImgStateRunnable(
    val viewModel: CreateVPPollingViewModel,
    val genImgLogId: String,
    val successCallback: (Boolean) -> Unit,
    val failCallback: () -> Unit,
    val timeoutCallback: () -> Unit
) : Runnable {

    override fun run() {
        // timeoutCallback is passed to both handlers as well, so a timeout can be reported after a
        // successful or a failed check.
        viewModel.launchRequest(
            block = {
                checkStateBlock(genImgLogId)
            },
            success = {
                checkStateSuccess(
                    successCallback = successCallback,
                    viewModel, failCallback, genImgLogId, timeoutCallback
                )
            },
            failure = {
                checkStateFailure(
                    viewModel, genImgLogId, successCallback, failCallback, timeoutCallback
                )
            })
    }
}
