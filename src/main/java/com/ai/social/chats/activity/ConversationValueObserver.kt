/*
 * Handles ConversationActivity's observed values by kind. Kind 0 reacts to a non-null list by
 * opening HeartBeatIntroDialog, marking the activity as printing and logging an HrtLvlPgShow
 * event. Any other kind maps an Int chat result code to a follow-up action. A gold-limit code
 * opens a dialog whose OK button leads to the recharge guide, and the daily heart-rating code
 * opens the activity's heart-level dialog. SUCCESS queries the heart-beat value again for the
 * current pelraLixCode, while any other code, or null, does nothing.
 */
package com.ai.social.chats.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ai.lib.dialog.CommonDialog
import com.ai.social.chats.dialog.HeartBeatIntroDialog
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.manager.SocialViewModelManager
import app.resource2.StringResources
import analytics.EventTracker

/**
 * [ConversationActivity] 的数据观察者
 */
class ConversationValueObserver(val activity: ConversationActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<String>?
                val i = ConversationActivity.defaultIndex
                list?.let {
                    val supportFragmentManager = activity.supportFragmentManager
                    val pelraLixCode = activity.pelraLixCode
                    val triggerSource = activity.triggerSource
                    // 弹出心动介绍弹窗
                    if (!HeartBeatIntroDialog.isShowing && !supportFragmentManager.isStateSaved) {
                        HeartBeatIntroDialog.isShowing = true
                        try {
                            HeartBeatIntroDialog().apply {
                                arguments = Bundle().apply {
                                    putString("vpCode", pelraLixCode)
                                    putString("trigger", triggerSource)
                                }
                            }.show(supportFragmentManager, "HeartBeatIntroDialog")
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    // isPrinting is set for every non-null list, including when no dialog was
                    // shown.
                    activity.isPrinting = true

                    val p = activity.pelraLixInfo
                    // pelraLixInfo may be null, and then every mate field is sent as null.
                    EventTracker.shared.track(
                        "HrtLvlPgShow",
                        "triggerType" to activity.triggerSource,
                        "channelLevel" to activity.heartLevelState,
                        "mateId" to p?.code,
                        "mateLevel" to p?.pelraLixType,
                        "mateStyle" to p?.relationLabelCode,
                        "mateGender" to p?.pelraLixGenderCode
                    )
                }
            }
            else -> {
                val integer = value as Int?
                val i = ConversationActivity.defaultIndex
                // A null code equals none of the branch codes, so nothing happens.
                when (integer) {
                    ChattingMsgCode.CHAT_GOLD_SGORTAGE_LIMIT.code -> {
                        CommonDialog.Builder(activity).apply {
                            message = activity.getString(StringResources.no_free_times_today)
                            leftButtonText = activity.getString(app.resources.StringResources.cancel)
                            // Cancel uses the shared dismiss listener; OK goes through
                            // MultiDialogClickListener kind 0, which dismisses this dialog and
                            // opens RechargeGuideDialog with the "Channel" source.
                            leftClickListener = ConversationDismissListener.CONVERSATION_DISMISS
                            rightButtonText = activity.getString(StringResources.ok)
                            rightClickListener = MultiDialogClickListener(activity, 0)
                        }
                        .create().show()
                    }
                    ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code -> {
                        activity.showHeartLevelDialog(true)
                    }
                    ChattingMsgCode.SUCCESS.code -> {
                        // The refreshed heart-beat value is requested through the shared view
                        // model rather than updated here.
                        SocialViewModelManager.shareDataViewModel.queryHeartBeatValue(activity.pelraLixCode)
                    }
                }
            }
        }
    }
}
