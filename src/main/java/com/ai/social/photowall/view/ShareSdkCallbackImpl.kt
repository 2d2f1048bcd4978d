/*
 * Reports the outcome of an SDK share back to its SharePanel. Each callback posts
 * dismissShareDialog to the main thread, logs panel.eventName with the platform from the ObjectRef
 * and a state, then calls the panel's listener; a cancel is reported as onAppShareFailed, like a
 * failure.
 */
package com.ai.social.photowall.view

import analytics.EventTracker
import com.ai.lib.utils.AppSession
import kotlin.Pair
import kotlin.jvm.internal.Ref
import sharesdk.ShareListener

class ShareSdkCallbackImpl(panel: SharePanel, platform: Ref.ObjectRef<String>) :
    ShareListener {
    private val panel: SharePanel
    private val platform: Ref.ObjectRef<String>

    override fun onCancel() {
        AppSession.runOnMainThread(panel::dismissShareDialog)
        EventTracker.logEvent(
            panel.eventName,
            kotlin.Pair("platform", platform.element),
            kotlin.Pair("state", "Cancel")
        )
        // Unlike the dismissal, the listener is called directly on whatever thread the SDK calls
        // back on.
        panel.listener?.onAppShareFailed(platform.element)
    }

    override fun onSuccess() {
        AppSession.runOnMainThread(panel::dismissShareDialog)
        EventTracker.logEvent(
            panel.eventName,
            kotlin.Pair("platform", platform.element),
            kotlin.Pair("state", "Success")
        )
        panel.listener?.onAppShareSuccess(platform.element)
    }

    /**
     * The error code is logged as text, and a null cause as an empty string.
     */
    override fun onFailure(errorCode: Int, cause: String?) {
        AppSession.runOnMainThread(panel::dismissShareDialog)
        EventTracker.logEvent(
            panel.eventName,
            kotlin.Pair("platform", platform.element),
            kotlin.Pair("state", "Failed"),
            kotlin.Pair("errCode", errorCode.toString()),
            kotlin.Pair("failReason", cause ?: "")
        )
        panel.listener?.onAppShareFailed(platform.element)
    }

    init {
        this.panel = panel
        this.platform = platform
    }
}
