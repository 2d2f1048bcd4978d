package com.ai.social.chats.vm

import com.ai.lib.network.server.api.launchRequest
import com.ai.lib.network.server.social_model.GeneratePrompt

class RequestPromptRunnable(
    val viewModel: CreateVPPollingViewModel,
    val genImgLogId: String,
    val successCallback: (GeneratePrompt) -> Unit,
    val failCallback: () -> Unit
) : Runnable {

    override fun run() {
        // Both success and failure handlers receive the id and both callbacks. Which callback
        // fires is decided there, not by which branch ran.
        viewModel.launchRequest(
            request = { viewModel.queryRequestPrompt(genImgLogId) },
            success = CreateVPPollingViewModel.RequestPromptResultHandler(
                successCallback,
                viewModel, failCallback, genImgLogId
            ),
            error = CreateVPPollingViewModel.RequestPromptFailHandler(
                viewModel, genImgLogId, successCallback, failCallback
            ))
    }
}
