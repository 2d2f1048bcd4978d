/*
 * Signs the current user out in this order: clears the session, resets that user's stored
 * pop-guide counters, hides the float window, closes the heartbeat socket and clears the
 * push-token upload flag. setHasLogin stores the login flag in the same social_sp preferences
 * file.
 */
package com.ai.social.manager

import android.content.Context
import android.text.TextUtils
import com.ai.lib.utils.AppSession
import com.ai.social.common.bean.H5GamePopGuideStatus
import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.socket.HeartbeatSocket

object LoginManager {

    fun logout() {
        // The key is built before the user id is cleared, because afterwards it would lose the id:
        // user 42 gives count_enter_home_42, not count_enter_home_.
        val key = "count_enter_home_${AppSession.getUserId()}"
        AppSession.setUserId("")
        AppSession.loginToken = ""
        setHasLogin(false)
        val json = AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString(key, "");
        // A missing entry or unparsable JSON yields null, and a fresh status is used in its place,
        // so a reset status is written even when none was stored.
        var status = if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                GsonBuilder().create().fromJson<H5GamePopGuideStatus>(
                    json!!,
                    object : TypeToken<H5GamePopGuideStatus>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }
        if(status == null) {
            status = H5GamePopGuideStatus();
        }
        status.setShownDlgToday(false);
        status.setCount4LoadMoreVP(0);
        status.setCount4HomePg(0);
        status.setDlgShowTime(-1);
        try {
            val json2 = GsonBuilder().create().toJson(status);
            // apply() saves asynchronously. Serialization or write errors are swallowed so that
            // the rest of logout still runs.
            AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().apply {
                putString(key, json2)
                apply()
            }
        } catch (e: Exception) {
        }
        (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
        val webSocket = HeartbeatSocket.socket
        val connected = HeartbeatSocket.connected
        // Closes the socket only when one exists and is connected; shouldConnect is cleared before
        // closing, and the socket is cancelled only if the close frame can't be sent. 1001 is the
        // WebSocket "going away" close code.
        if (webSocket != null && connected) {
            HeartbeatSocket.shouldConnect = false
            if (!webSocket.close(1001, "close the socket.")) webSocket.cancel()
        }
        AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().apply {
            putBoolean("has_upload_pushToken", false)
            apply()
        }
    }

    fun setHasLogin(hasLogin: Boolean) {
        AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().apply {
            putBoolean("has_login", hasLogin)
            apply()
        }
    }
}
