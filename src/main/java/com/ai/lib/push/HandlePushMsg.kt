/*
 * Turns one push data map into a system notification that opens the main activity on a chosen
 * page. handlePushMessage first checks the local push switch in the "social_sp" preferences. It
 * then calls initPushData to parse the map into a PushInfo and picks the page from its type: task
 * center, leaderboard or chat. Chat pushes are shown only while the app is not in the foreground,
 * and they also go to the first registered PushMessageCallback. Each instance reads only the map
 * given to its constructor, and parse or display exceptions are caught and logged.
 */
package com.ai.lib.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.ai.lib.manager.AppState
import com.ai.lib.utils.AppSession

import java.util.ServiceLoader

import org.json.JSONObject

import app.push.NotificationHelper
import app.resources.StringResources
import push.PushMessageCallback

/**
 * A null map makes initPushData return null, so handlePushMessage shows nothing.
 */
class HandlePushMsg(private var mData: Map<String, String>?) {

    /**
     * tc  1   板块
     * tc  2   排行榜
     * tc  3   聊天室
     */
    companion object {
        /**
         * These are matched against metaData's "type" in handlePushMessage; any other value is
         * ignored without a notification.
         */
        const val MSG_TYPE_TASK_CENTER = 1
        const val MSG_TYPE_LEADER_BOARD = 2
        const val MSG_TYPE_CHAT_ROOM = 3
    }

    private val TAG = "logPush-HandlePushMsg"

    /**
     * Returns a PushInfo only when the map has a non-empty top-level "msgType" and its "metaData"
     * string parses as JSON with "content" and "type"; otherwise it returns null. For example,
     * msgType "1" with metaData {"content":"hi","type":2} gives the app name as title, content
     * "hi", type 2, and empty pelraLixCode and messageId.
     */
    private fun initPushData(): PushInfo? {
        var pushInfo: PushInfo? = null

        mData?.let {
            try {
                val info = PushInfo()
                val msgType = it["msgType"]
                // msgType only gates parsing and its value is not stored; parsePush reads a
                // separate msgType from inside metaData for tracking.
                if (!msgType.isNullOrEmpty()) {
                    val metaJson = JSONObject(it["metaData"])

                    val title = if (metaJson.has("title")) {
                        metaJson.getString("title")
                    } else {
                        ""
                    }

                    // A missing or empty title falls back to the app name, so the notification
                    // always has a title.
                    val title1 = if (TextUtils.isEmpty(title)) {
                        AppSession.application.getString(StringResources.app_name)
                    } else {
                        title
                    }

                    // getString and getInt throw JSONException when the key is absent, so a push
                    // without content or type ends in the catch below and yields null.
                    val content = metaJson.getString("content")
                    val type = metaJson.getInt("type")

                    // param and both of its keys are optional; missing ones leave the PushInfo
                    // defaults of empty strings, which the chat intent and callback then receive.
                    if (metaJson.has("param")) {
                        val param = metaJson.getJSONObject("param")
                        if (param.has("pelraLixCode")) {
                            info.pelraLixCode = param.getString("pelraLixCode")
                        }

                        if (param.has("messageId")) {
                            info.messageId = param.getString("messageId")
                        }
                    }

                    info.title = title1
                    info.content = content ?: ""
                    info.type = type
                    pushInfo = info
                } else {
                    mData.toString()
                }
            } catch (e: Exception) {
                // pushInfo is still null here, so the caller skips the notification.
                Log.e(TAG, "initPushData: push data could not be parsed", e)
            }
        }

        return pushInfo
    }

    fun handlePushMessage() {
        val errTag = "$TAG.handlePushMessage"

        val mSharedPref = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        // The switch defaults to false, so no notification is shown until something stores true
        // under "local_push_switch".
        val localPushOn = mSharedPref.getBoolean("local_push_switch", false)

        try {
            if (localPushOn) {
                val pushInfo = initPushData()
                pushInfo.toString()
                // 任务中心
                pushInfo?.let { cPushInfo ->
                    when (cPushInfo.type) {
                        // The two extras let PushHelper.isIntentFromPush and the page key tell the
                        // activity which screen to open.
                        MSG_TYPE_TASK_CENTER -> {
                            val activityName = "com.ai.social.common.MainActivity"
                            val intent =
                                Intent().setClassName(AppSession.application.packageName, activityName)
                            intent.putExtra(PushHelper.INTENT_EXTRA_KEY_PUSH_FLAG, true)
                            intent.putExtra(PushHelper.INTENT_EXTRA_PUSH_JUMP_TO_PAGE, PushIntentPages.missonCenter.str)
                            intent.putExtra("comType", 0)
                            NotificationHelper.showNotification(
                                AppSession.application,
                                cPushInfo.title,
                                cPushInfo.content,
                                intent,
                            )
                        }

                        // 排行榜
                        MSG_TYPE_LEADER_BOARD -> {
                            val activityName = "com.ai.social.common.MainActivity"
                            val intent =
                                Intent().setClassName(AppSession.application.packageName, activityName)
                            intent.putExtra(PushHelper.INTENT_EXTRA_KEY_PUSH_FLAG, true)
                            intent.putExtra(PushHelper.INTENT_EXTRA_PUSH_JUMP_TO_PAGE, PushIntentPages.rankPage.str)
                            intent.putExtra("comType", 0)
                            NotificationHelper.showNotification(
                                AppSession.application,
                                cPushInfo.title,
                                cPushInfo.content,
                                intent,
                            )
                        }

                        // 聊天机器人
                        MSG_TYPE_CHAT_ROOM -> {
                            // lazily create the shared AppState
                            if (AppState.instance == null) {
                                // The second null check inside the lock stops two threads that
                                // both saw null from each creating an AppState.
                                synchronized(AppState::class.java) {
                                    if (AppState.instance == null) {
                                        AppState.instance = AppState()
                                    }
                                }
                            }
                            val appState = AppState.instance!!
                            // While the app is in the foreground, a chat push produces neither a
                            // notification nor a callback.
                            if (appState.foreground) {
                            } else {
                                val activityName = "com.ai.social.common.MainActivity"
                                val intent =
                                    Intent().setClassName(AppSession.application.packageName, activityName)
                                intent.putExtra(PushHelper.INTENT_EXTRA_KEY_PUSH_FLAG, true)
                                intent.putExtra(PushHelper.INTENT_EXTRA_PUSH_JUMP_TO_PAGE, PushIntentPages.chatPage.str)
                                // This is empty when the push carried no param.pelraLixCode.
                                intent.putExtra("VirtualHumanCode", cPushInfo.pelraLixCode)
                                intent.putExtra("comType", 0)
                                NotificationHelper.showNotification(
                                    AppSession.application,
                                    cPushInfo.title,
                                    cPushInfo.content,
                                    intent,
                                )

                                // Only the first PushMessageCallback found by ServiceLoader is notified.
                                // If none is registered, the call is skipped.
                                ServiceLoader
                                    .load(PushMessageCallback::class.java)
                                    .firstOrNull()
                                    ?.onPushMessage(
                                        cPushInfo.messageId,
                                        cPushInfo.pelraLixCode,
                                        cPushInfo.content
                                    )
                            }
                        }
                        else -> {}
                    }
                }
            } else {
                // With the switch off the push is dropped after this log, without being parsed.
                Log.w(errTag, "local Notification CLOSED.")
            }
        } catch (e: Exception) {
            // This catch keeps notification or callback failures from propagating back into
            // PushHelper.parsePush.
            Log.e(errTag, "handlePushMessage failed", e)
        }
    }
}
