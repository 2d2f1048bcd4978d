/*
 * Routes a tapped push notification to a screen. It reads the target page and a mate code from the
 * launching Intent's extras, opens a chat, the rank list or the mission center, and records a
 * ClickMatePush analytics event. For chat pushes it first asks HomeViewModel for the mate's info.
 * It then branches on pelraLixType, lockState and the user's VIP status to start a conversation,
 * switch the main tab, or show an unlock dialog whose confirm button is an UnlockClickListener.
 */
package com.ai.social.push

import analytics.EventTracker
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.push.PushIntentPages
import com.ai.lib.utils.AppSession
import com.ai.social.common.MainActivity
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.syvinex.DismissDialogListener
import com.ai.social.manager.LaunchManager
import app.resources.StringResources as AppResource
import app.resource2.StringResources

class PushClickHandler {

    /**
     * Does nothing for a null intent or one without the intentToPage extra; a page value matching
     * no branch opens nothing but is still tracked.
     */
    fun handlePushIntent(
        intent: Intent?,
        activity: FragmentActivity,
        viewModel: HomeViewModel,
    ) {
        if (intent == null) return

        if (intent.hasExtra("intentToPage")) {
            val intentToPage = intent.getStringExtra("intentToPage")
            // mateId falls back to an empty string both when the extra is absent and when it is
            // present but null, so later checks only test for emptiness.
            val mateId = if (intent.hasExtra("VirtualHumanCode")) {
                intent.getStringExtra("VirtualHumanCode")
            } else {
                ""
            } ?: ""

            if (TextUtils.isEmpty(intentToPage).not()) {
                when (intentToPage) {
                    PushIntentPages.chatPage.str -> {
                        // Returning here also skips the analytics call at the end, so chat pushes
                        // without a mate code are never tracked.
                        if (TextUtils.isEmpty(mateId)) return
                        // Navigation happens inside this callback, with the fetched bean as it.
                        // Inside each code?.run block, this is the non-null code string, so a null
                        // code means no screen opens.
                        viewModel.pullVPInfo(mateId) {
                            when (it.pelraLixType) {
                                0 -> {
                                    if (it.lockState) {
                                        it.code?.run {
                                            LaunchManager.startConversation(
                                                activity,
                                                this,
                                                "push",
                                            )
                                        }
                                    } else {
                                        // A locked type 0 mate gets a confirm dialog quoting
                                        // pelraLixUnLockPrice. Only the right button starts the
                                        // unlock, and its listener also receives the bean so it
                                        // can mark it unlocked.
                                        it.code?.run {
                                            CommonDialog.Builder(activity).apply {
                                                message =
                                                    activity.getString(
                                                        StringResources.unlock_vp_tips,
                                                        it.pelraLixUnLockPrice.toString(),
                                                    )
                                                leftButtonText =
                                                    activity.getString(AppResource.cancel)
                                                leftClickListener = DismissDialogListener.PLAIN
                                                rightButtonText =
                                                    activity.getString(StringResources.btn_unlock)
                                                rightClickListener =
                                                    UnlockClickListener(
                                                        this@PushClickHandler,
                                                        activity,
                                                        it,
                                                        viewModel,
                                                    )
                                            }.create().show()
                                        }
                                    }
                                }

                                1 -> {
                                    // For type 1, a non-VIP user is sent to tab index 1 instead of
                                    // the chat; when the activity is not MainActivity, nothing
                                    // happens.
                                    if (!AppSession.isVip()) {
                                        if (activity is MainActivity) {
                                            activity.tabIndex = 1
                                            activity.switchFragment()
                                        }
                                    } else {
                                        it.code?.run {
                                            LaunchManager.startConversation(
                                                activity,
                                                this,
                                                "push",
                                            )
                                        }
                                    }
                                }

                                // Type 2 opens the chat with no lock or VIP check; any other type
                                // value leaves the user where they are.
                                2 -> {
                                    it.code?.run {
                                        LaunchManager.startConversation(activity, this, "push")
                                    }
                                }
                            }
                        }
                    }

                    PushIntentPages.rankPage.str -> {
                        // Rank and mission pushes ignore mateId and open a named page with a JSON
                        // argument whose FROM field is push.
                        LaunchManager.openPage(activity, "RankList", "{\"FROM\":\"push\"}")
                    }

                    PushIntentPages.missonCenter.str -> {
                        LaunchManager.openPage(activity, "MissionCenter", "{\"FROM\":\"push\"}")
                    }
                }
            }

            // The type value is null when the extra is present with a null value; isEmpty treats
            // that as empty, so nothing opens but the event is still sent.
            EventTracker.track(
                "ClickMatePush",
                "mateId" to mateId,
                "type" to intentToPage,
            )
        }
    }
}
