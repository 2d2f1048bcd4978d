/*
 * Runnable that carries four unrelated tasks, chosen by kind, and casts target and arg to the
 * types each branch expects. Kind 0 sends a text message from a BfpChatMainView: it saves the
 * message to history, publishes it as the view model's last message, blocks further sends, posts a
 * LoginTask 50 ms later, logs an analytics event and clears the title field. Kind 1 asks an
 * AWSMobileClient for tokens. Kind 2 publishes a one-time Facebook install activity for an
 * application ID. Any other kind stores a string in PrefsStore preferences.
 */
package com.ai.social.chats.view

import analytics.EventTracker
import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import com.facebook.internal.AttributionIdentifiers
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.manager.BfpChatManager
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.internal.InternalCallback
import com.amazonaws.mobile.client.results.Tokens
import com.example.loglib.AILog
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.AppEventsLoggerUtility
import app.crashguard.CrashGuard
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefsStore
import com.facebook.FacebookSdk
import app.login.LoginTask

/**
 * target and arg are untyped, so pairing them with the wrong kind fails with ClassCastException
 * inside run.
 */
class ChatTaskRunnable(
    val target: Any,
    val arg: Any,
    val kind: Int
) : Runnable {
    /**
     * Builds the preferences write: arg is the key, target is the value, and kind 3 routes run to
     * the else branch. For example, ChatTaskRunnable("theme", "dark") stores "dark" under "theme".
     */
    constructor(arg: String, target: String) : this(target, arg, 3)

    override fun run() {
        when (kind) {
            0 -> {
                val mainView = target as BfpChatMainView
                val msg = arg as String
                // The message is stamped with the current time and the user ID, which becomes an
                // empty string when getUserId returns null. Display type 2 is what triggers the
                // delayed follow-up below.
                val bean = ChatParseMessage(
                    "TEXT", System.currentTimeMillis(), mainView.chatId,
                    AppSession.getUserId() ?: "", content = msg, msgDisplayType = 2
                )
                val viewModel = mainView.viewModel
                val activity = mainView.activity
                AILog.tag(viewModel.logTag).d("sendMessage content=${bean.content}")
                // The manager singleton is created on first use, before history is saved.
                if (BfpChatManager.instance == null) {
                    BfpChatManager.instance = BfpChatManager()
                }
                BfpChatManager.instance?.saveHistory(activity, bean)
                viewModel.lastMessage.value = bean
                // This is always true for the bean built above. Sending is therefore disabled and
                // a LoginTask of kind 2 is posted on the main handler after 50 ms.
                if (bean.msgDisplayType == 2) {
                    viewModel.canSendMessage = false
                    AppSession.getMainHandler().postDelayed(
                        LoginTask(bean, viewModel, activity, 2),
                        50L
                    )
                }

                // The event value carries the message text only for TEXT messages, otherwise an
                // empty string. The title field is cleared after logging.
                EventTracker.logEvent(
                    "AIGameEvent",
                    "name" to "boyfriendPower",
                    "event" to "bfpSendMsg",
                    "value" to if (bean.msgType == "TEXT") bean.content as String else ""
                )
                (mainView.binding.titleText as AppCompatEditText).setText("")
                return
            }
            1 -> {
                // The callback's generic type is erased at runtime, so this cast is unchecked. The
                // tokens arrive through the callback, not from run.
                @Suppress("UNCHECKED_CAST")
                (target as AWSMobileClient).getTokens(arg as InternalCallback<Tokens>)
                return
            }
            2 -> {
                val context = target as Context
                val applicationId = arg as String
                // Returns without work while CrashGuard reports the Facebook SDK as crashing.
                if (CrashGuard.isCrashing(FacebookSdk)) return
                try {
                    val publishParams = AttributionIdentifiers.getAttributionIdentifiers(context)
                    val preferences = context.getSharedPreferences(
                        "com.facebook.sdk.attributionTracking",
                        Context.MODE_PRIVATE
                    )
                    // The last-ping time is kept per application, under the app ID followed by
                    // "ping"; a value of 0 means no install was recorded.
                    val pingKey = "${applicationId}ping"
                    val lastPing = preferences.getLong(pingKey, 0)
                    var postParams: JSONObject? = null
                    try {
                        val graphActivityType = AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT
                        val anonymousAppDeviceGUID = AppEventsLogger.getAnonymousAppDeviceGUID(context)
                        val limitEventUsage = FacebookSdk.getLimitEventAndDataUsage(context)
                        postParams = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                            graphActivityType,
                            publishParams,
                            anonymousAppDeviceGUID,
                            limitEventUsage,
                            context
                        )
                    } catch (ex: JSONException) {
                        // A JSON failure while building the payload is rethrown as
                        // FacebookException, which the outer catch of Exception then drops.
                        throw FacebookException(
                            "An error occurred while publishing install.",
                            ex
                        )
                    }
                    val publishUrl = String.format("%s/activities", applicationId)
                    // The request posts to the "<appId>/activities" Graph path with no access
                    // token and no callback.
                    val publishRequest = GraphRequest.newPostRequest(null, publishUrl, postParams, null)
                    // Because && short-circuits, the blocking request runs only when no ping was
                    // stored. A success then saves the current time so later runs skip it.
                    if (lastPing == 0L && publishRequest.executeAndWait().error == null) {
                        val editor = preferences.edit()
                        editor.putLong(pingKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (ignored: Exception) {
                } catch (th: Throwable) {
                    // Ordinary exceptions are dropped silently by the preceding catch, so only
                    // other Throwables, such as Errors, reach CrashGuard.
                    CrashGuard.handleThrowable(
                        th,
                        FacebookSdk
                    )
                }
                return
            }
            else -> {
                val key = arg as String
                val value = target as String
                // Returns without work while CrashGuard reports PrefsStore as crashing.
                if (CrashGuard.isCrashing(PrefsStore::class.java)) return
                try {
                    val isLoaded = PrefsStore.initialized.get()
                    // The store is initialised on demand when its initialized flag is still false.
                    if (!isLoaded) {
                        PrefsStore.initStore()
                    }
                    // A null sharedPreferences after initialisation becomes
                    // UninitializedPropertyAccessException, which the catch hands to CrashGuard
                    // rather than letting it escape run.
                    val prefs = PrefsStore.sharedPreferences
                        ?: throw UninitializedPropertyAccessException("lateinit property sharedPreferences has not been initialized")
                    prefs.edit().putString(key, value).apply()
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(
                        th,
                        PrefsStore::class.java
                    )
                }
                return
            }
        }
    }
}
