/*
 * Wraps one state check of an image-generation job, keyed by genImgLogId, as a Runnable that can
 * be posted or scheduled and run more than once.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.launchRequest
import com.ai.lib.network.server.social_model.GeneratedImgResult

class CheckGenImgStateRunnable(
    val viewModel: CreateVPPollingViewModel,
    val genImgLogId: String,
    val successCallback: (GeneratedImgResult) -> Unit,
    val failCallback: () -> Unit,
    val timeoutCallback: () -> Unit
) : Runnable {

    override fun run() {
        // Each run builds new success and error handlers that get the same view model, log id and
        // callbacks, but in a different argument order for each handler.
        viewModel.launchRequest(
            request = {
                viewModel.queryCheckState(genImgLogId)
            },
            success = CreateVPPollingViewModel.CheckStateOfGenImgResultHandler(
                successCallback,
                viewModel, failCallback, genImgLogId, timeoutCallback
            ),
            error = CreateVPPollingViewModel.CheckStateOfGenImgFailHandler(
                viewModel, genImgLogId, successCallback, failCallback, timeoutCallback
            ))
    }
}
