/*
 * Ignores the error code and message, hides the model's loading state and records a failed
 * CreateMatePicShow event.
 */
package com.ai.social.chats.vm

import analytics.EventTracker

class CreateVPImageFailureCallback(
    private val model: CreateVPViewModel
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        model.dismissLoading()
        EventTracker.shared.track("CreateMatePicShow", "state" to "Failed")
    }
}
