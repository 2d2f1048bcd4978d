/*
 * Sends Adjust events with callback parameters for the user id, the device id and any pairs the
 * caller passes, plus optional revenue. The two helpers send fixed event tokens.
 */
package com.ai.lib.adjust

import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import com.example.loglib.AILog

object AdjustEventTracker {
    fun trackInitiatedCheckout() {
        AILog.tag("logAdjust").i("adj_initiated_checkout ez2yco")
        trackEvent("ez2yco")
    }

    fun trackLogin() {
        AILog.tag("logAdjust").i("adj_login 6srv96")
        trackEvent("6srv96")
    }

    fun trackEvent(
        eventId: String?,
        params: Map<String?, String?>? = null,
        revenueId: String? = null,
        revenue: Double = 0.0
    ) {
        // A null or empty eventId returns without sending anything.
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        // While Adjust is disabled the call does nothing, and the event is not kept for later.
        if (Adjust.isEnabled()) {
            val event = AdjustEvent(eventId)
            val userId: String? = AppSession.getUserId()
            // The !! throws NullPointerException if getDeviceId returns null, before any event is
            // built.
            val deviceId = DeviceIdHelper.getDeviceId()!!
            if (!TextUtils.isEmpty(userId)) {
                event.addCallbackParameter("customer_user_id", userId)
            }
            if (!TextUtils.isEmpty(deviceId)) {
                event.addCallbackParameter("deviceId", deviceId)
            }
            if (params != null && params.isNotEmpty()) {
                // Each key's value is looked up in the map and added as a pair, after the user and
                // device parameters.
                val iterator: Iterator<*> = params.keys.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as String?
                    val value = params[entry]
                    event.addCallbackParameter(entry, value)
                }
            }
            // Revenue is attached only when revenueId is non-empty. Otherwise the revenue amount,
            // which defaults to 0.0, is ignored.
            if (!TextUtils.isEmpty(revenueId)) {
                event.setRevenue(revenue, revenueId)
            }
            AILog.tag("logAdjust").i(event.callbackParameters.toString())
            val application = AppSession.application
            Adjust.trackEvent(event)
        }
    }
}
