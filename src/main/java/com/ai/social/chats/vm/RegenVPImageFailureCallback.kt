/*
 * When image regeneration fails, tracks CreateMateChangeClick with the state set to Failed.
 */
package com.ai.social.chats.vm

import analytics.EventTracker

object RegenVPImageFailureCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        EventTracker.shared.track(
            "CreateMateChangeClick", "state" to "Failed"
        )
    }

}
