/*
 * Sends messages posted from page script to native command objects. A fixed table, filled once at
 * construction, maps each message name to a BaseCommand. handle parses the posted JSON and reads
 * name, callbackId and params. It then passes them, along with the activity, web view and
 * coroutine scope, to the matching command.
 */
package com.ai.social.h5.event.jstoapp

import android.app.Activity
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.jstoapp.command.AppNavigationCommand
import com.ai.social.h5.event.jstoapp.command.BackActionCommand
import com.ai.social.h5.event.jstoapp.command.BaseCommand
import com.ai.social.h5.event.jstoapp.command.GetAppInfoCommand
import com.ai.social.h5.event.jstoapp.command.GoChatCommand
import com.ai.social.h5.event.jstoapp.command.OpenAppShareCommand
import com.ai.social.h5.event.jstoapp.command.OpenSubscribeCommand
import com.ai.social.h5.event.jstoapp.command.OpenSystemBrowserCommand
import com.ai.social.h5.event.jstoapp.command.OpenSystemShareCommand
import com.ai.social.h5.event.jstoapp.command.RechargeCommand
import com.ai.social.h5.event.jstoapp.command.WebSettingCommand
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class JsToAppMessageHandler {

    private val tag = "logEventInteract.JsToAppMessageHandler"

    /**
     * The key is the exact message name, and handle quietly drops any name that is not in this
     * map.
     */
    private val commands = mutableMapOf<String, BaseCommand>()

    init {
        commands["backAction"] = BackActionCommand()
        commands["getAppInfo"] = GetAppInfoCommand()
        commands["openSystemBrowser"] = OpenSystemBrowserCommand()
        commands["openSystemShare"] = OpenSystemShareCommand()
        commands["goChat"] = GoChatCommand()
        commands["recharge"] = RechargeCommand()
        commands["appNavigation"] = AppNavigationCommand()
        commands["openAppShare"] = OpenAppShareCommand()
        commands["openSubscribe"] = OpenSubscribeCommand()
        commands["webSetting"] = WebSettingCommand()
    }

    fun handle(activity: Activity, webView: BaseWebView, postString: String, scope: CoroutineScope) {
        AILog.tag(tag).i("jsToAppMessageHandler postString=$postString")

        // Malformed JSON or a missing name makes JSONObject throw JSONException, which leaves
        // handle uncaught.
        val jsMessage = JSONObject(postString)
        val name = jsMessage.getString("name")
        // optString gives an empty string when callbackId is missing, so commands get a non-null
        // id even if the page sent none.
        val callbackId = jsMessage.optString("callbackId")
        // A missing params value, or one that is not an object, becomes an empty object.
        val params = jsMessage.optJSONObject("params") ?: JSONObject()

        commands[name]?.let { command ->
            AILog.tag(tag).i("execute commandName=$name, params=$params, callbackId=$callbackId")
            command.execute(activity, webView, name, params, callbackId, scope)
        }
    }
}
