/*
 * Reacts to the app moving between foreground and background by notifying an open
 * ConversationActivity's web view. On entering the foreground it also resets the heartbeat
 * socket's push-message listener and connects it. Both callbacks first create the ActivityStack
 * singleton if it is missing, using double-checked locking, and then read its top activity. The
 * foreground path does the same for AppState. When there is no top activity, neither callback does
 * anything further.
 */
package com.ai.social.common

import com.ai.lib.base.ActivityStack
import com.ai.lib.eventbus.AppInFrontOrBackEvent
import com.ai.lib.manager.AppState
import com.ai.lib.manager.PushMsgListener
import com.ai.lib.network.websocket.bean.PushMsgBody
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.manager.SocialViewModelManager
import app.socket.HeartbeatSocket

class AppStatusEventImpl : AppInFrontOrBackEvent {

    override fun onForeground() {
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let { activity ->
            if (activity is ConversationActivity) {
                activity.webView?.callH5FuncWithParams("appEnterForeground")
            }
            // On the login screen the socket gets no new listener and connect is not called.
            // return@let leaves only this block, not onForeground.
            if (activity is LoginActivity) return@let
            if (AppState.instance == null) {
                synchronized(AppState::class.java) {
                    if (AppState.instance == null) {
                        AppState.instance = AppState()
                    }
                }
            }
            AppState.instance!!
            // Each push message goes to the home view model. The trailing lambda reads the top
            // activity when it is invoked, which may differ from the activity seen at
            // foregrounding.
            val receivedMsg: (PushMsgBody) -> Unit = { pushMsg ->
                SocialViewModelManager.homeViewModel.handlePushMessage(pushMsg) {
                    if (ActivityStack.instance == null) {
                        synchronized(ActivityStack::class.java) {
                            if (ActivityStack.instance == null) {
                                ActivityStack.instance = ActivityStack()
                            }
                        }
                    }
                    ActivityStack.instance?.topActivity?.let { top ->
                        // Only the main screen refreshes on an incoming push message
                        if (top is MainActivity) {
                            SocialViewModelManager.homeViewModel.needShowMsgTag.value = true
                            SocialViewModelManager.shareDataViewModel.refreshChatList.value = true
                        }
                    }
                }
            }
            // The listener is replaced on every return to the foreground and is set before connect
            // is called.
            HeartbeatSocket.listener = PushMsgListener(receivedMsg)
            HeartbeatSocket.INSTANCE.connect()
        }
    }

    override fun onBackground() {
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        // Only a ConversationActivity on top is notified. Going to the background leaves the
        // socket and its listener untouched here.
        ActivityStack.instance?.topActivity?.let {
            if (it is ConversationActivity) {
                it.webView?.callH5FuncWithParams("appEnterBack")
            }
        }
    }
}
