/*
 * Receives Adjust's event-success callback and only logs the token of each tracked event. It
 * changes no state.
 */
package com.ai.lib.adjust

import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.example.loglib.AILog

class AdjustEventTrackingListener : OnEventTrackingSucceededListener {
    override fun onFinishedEventTrackingSucceeded(eventSuccessResponseData: AdjustEventSuccess) {
        AILog.tag("logAdjust")
            .i("attributiontest success callback called! eventToken: " + eventSuccessResponseData.eventToken)
    }
}
