/*
 * Click handler for the VP-ready banner: it marks the banner as clicked, clears the stored
 * creation log id, opens CreateVPActivity with source "PopDlg" and tab 3, and hides the shared
 * float window.
 */
package com.ai.social.common.vm

import android.app.Activity
import android.view.View
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew

class ShareDataViewModelFillTopDialog1(private val activity: Activity) : (View) -> Unit {
    override fun invoke(it: View) {
        AppSession.setClickVPPollingBanner(true)
        AppSession.setCreateVPLogId("")
        CreateVPActivity.startWithFragment(activity, "PopDlg", 3)
        (FloatWindowNew.getFloatWindow() as FloatWindowImpl).hide()
    }
}
