/*
 * Singleton that wires FCM push into the app. On first use it discovers PushProvider
 * implementations through ServiceLoader; initService then selects the FCM one, configures it with
 * the app name and icons, and registers this object as its listener. Incoming data maps go to
 * parsePush, which records a tracking event and hands the map to HandlePushMsg for display. Tokens
 * arrive in receiveToken, which uses the "pushToken" and "has_upload_pushToken" entries in
 * "social_sp" to decide whether uploadPushToken sends them to the server. initService must run
 * before checkAndUploadToken, because mPushService stays null until then.
 */
package com.ai.lib.push

import ai.lib.push.IPushSdkType

import analytics.EventTracker

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import android.text.TextUtils
import android.util.Log

import com.ai.lib.manager.AppState
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog

import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import org.json.JSONObject

import app.push.NotificationHelper
import app.push.PushListener
import app.push.PushProvider
import app.resources.DrawableRes
import app.resources.StringResources

object PushHelper : PushListener {

    private val TAG = "logPushPushHelper"
    const val INTENT_EXTRA_KEY_PUSH_FLAG = "intentFromPush"
    const val INTENT_EXTRA_PUSH_JUMP_TO_PAGE = "intentToPage"

    /**
     * Stays null until initService runs, and also afterwards if no loaded provider reports the FCM
     * type.
     */
    var mPushService: PushProvider? = null

    /**
     * Takes the first loaded provider whose pushType is FCM; if there is none, no config is set
     * and no listener is registered, so receiveToken is never called by a provider.
     */
    private fun initFirebasePushService() {
        val pushType = IPushSdkType.FCM
        mPushService = mPushSdkList
            .firstOrNull {
                it.pushType == pushType
            }

        mPushService?.let {
            it.setAppConfig(
                AppSession.application.getString(StringResources.app_name),
                DrawableRes.app_logo,
                DrawableRes.icon_applogo_circle_105
            )
            it.registerListener(this)
        }
    }

    /**
     * Does nothing while logged out; otherwise it launches on the IO dispatcher and posts the user
     * id with the wrapped token. For example, token "abc" is sent as "FCM.abc.andaisocial".
     */
    private fun uploadPushToken(pushToken: String) {
        if (!AppSession.isLoggedIn()) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            run {
                try {
                    AILog.tag("logUser").i("begin deviceActivate")

                    val type = "FCM."
                    val pushToken1 = "$type${pushToken}.andaisocial"

                    val params = JsonRequestParams.Builder()
                    params.putString("userId", AppSession.getUserId())
                    params.putString("pushToken", pushToken1)

                    val requestBody = params.build().toRequestBody()
                    val response = RequestServerApiInterface.api().uploadPushToken(requestBody)

                    // Only result == 1 marks the upload as done; otherwise the flag stays false,
                    // so a later receiveToken with the same token tries again.
                    if (response.result == 1) {
                        // success
                        AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                            .putBoolean("has_upload_pushToken", true).apply()
                        val mSharedPref = AppSession.application.getSharedPreferences(
                            "social_sp",
                            Context.MODE_PRIVATE,
                        )
                        // The raw token is stored, not the wrapped one, because receiveToken
                        // compares incoming raw tokens against this value.
                        mSharedPref.edit().putString("pushToken", pushToken).apply()
                    } else {
                        val errorCode = response.errCode
                        val errorReason = response.reason
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.getStackTraceString(ex)
                }
            }
        }
    }

    /**
     * Reads the provider's token only when Play services report SUCCESS; the value read is not
     * used here.
     */
    fun checkAndUploadToken() {
        val isGoogleService =
            isGooglePlayServicesAvailable(AppSession.application)

        if (isGoogleService) {
            mPushService?.token
        }
    }

    fun hideAllAppNotifications() {
        val mNotificationManager = AppSession.application.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        mNotificationManager.cancelAll()
    }

    fun initService() {
        initFirebasePushService()
    }

    /**
     * Filled once by the init block below from every PushProvider that ServiceLoader finds.
     */
    private val mPushSdkList: MutableList<PushProvider> = mutableListOf()

    // 反射获取所有 推送SDK
    init {
        // This block must stay below mPushSdkList, because object initializers run in source order
        // and the list would not exist yet above it. If loading throws, the providers added before
        // the failure are kept.
        try {
            if (mPushSdkList.isEmpty()) {
                ServiceLoader.load(PushProvider::class.java).forEach {
                    mPushSdkList.add(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Being a var, it can be reassigned to change what parsePush does with each raw message before
     * handling; the default does nothing with the entries.
     */
    var printMsg: (message: Map<String, String>) -> Unit = { msg ->
        msg.forEach { (key, value) ->
        }
    }

    /**
     * Any result other than SUCCESS, such as missing, disabled or needing an update, returns
     * false.
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val api = GoogleApiAvailability.getInstance()
        return api.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
    }

    /**
     * True only for intents carrying intentFromPush=true, which the notification intents built in
     * HandlePushMsg and test() set.
     */
    fun isIntentFromPush(intent: Intent?): Boolean {
        return intent != null && intent.getBooleanExtra(INTENT_EXTRA_KEY_PUSH_FLAG, false)
    }

    /**
     * For tracking, msgType comes from inside the metaData JSON and stays -1 when metaData is
     * empty or lacks it. For example, metaData {"msgType":3} tracks 3, and no metaData tracks -1.
     */
    fun parsePush(message: Map<String, String>) {
        printMsg(message)

        val metaJson = message["metaData"]
        var msgType = -1
        if (!TextUtils.isEmpty(metaJson)) {
            metaJson?.let {
                val metaJson1 = JSONObject(it)
                if (metaJson1.has("msgType")) {
                    msgType = metaJson1.getInt("msgType")
                }
            }
        }
        EventTracker.shared.track("AppRecePush", Pair("msgType", (msgType)))

        // Catching Throwable keeps any failure while building or showing the notification from
        // propagating to the messaging service.
        try {
            val pushType = HandlePushMsg(message)
            pushType.handlePushMessage()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun receiveMessage(
        pushType: IPushSdkType,
        message: String
    ) {
    }

    override fun receiveMessage(
        pushType: IPushSdkType,
        message: MutableMap<String, String>
    ) {
        pushType.toString()
    }

    /**
     * Uploads when the token differs from the stored one, or when it matches but the upload flag
     * is false. The first token after install differs from the "" default, so it is uploaded if
     * the user is logged in.
     */
    override fun receiveToken(
        pushType: IPushSdkType,
        token: String
    ) {
        val sp = AppSession
            .application
            .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val localPushToken = sp.getString("pushToken", "")
        // 不相同，则不论是否上传过，直接执行（上传token）
        if (token != localPushToken) {
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("has_upload_pushToken", false).apply()

            uploadPushToken(token)
        } else {
            // token 没变，判断是否上传过
            val mSharePref = AppSession.application.getSharedPreferences(
                "social_sp",
                Context.MODE_PRIVATE
            )
            // The default of true treats a matching token with no stored flag as already uploaded.
            val hasUploadToken = mSharePref.getBoolean("has_upload_pushToken", true)
            // true:已上传过，false:未上传
            if (!hasUploadToken) {
                // 上传
                uploadPushToken(token)
            } else {
                // 已上传，不处理
            }
        }

        Log.w("logPush", "Fetch FCM Success, pushToken=\nFCM.${token}.andaisocial")
    }

    /**
     * Shows a sample chat notification under the same switch and foreground checks as chat pushes
     * in HandlePushMsg, with fixed title and content and no PushMessageCallback call.
     */
    fun test() {
        val isPushOn = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getBoolean("local_push_switch", false)
        if (isPushOn) {
            // lazily create the shared AppState
            if (AppState.instance == null) {
                synchronized(AppState::class.java) {
                    if (AppState.instance == null) {
                        AppState.instance = AppState()
                    }
                }
            }
            val appState = AppState.instance!!
            if (appState.foreground) {
                return
            }

            val activityName = "com.ai.social.common.MainActivity"
            val intent = Intent().setClassName(AppSession.application.packageName, activityName)
            intent.putExtra(PushHelper.INTENT_EXTRA_KEY_PUSH_FLAG, true)
            intent.putExtra(PushHelper.INTENT_EXTRA_PUSH_JUMP_TO_PAGE, PushIntentPages.chatPage.str)

            intent.putExtra("VirtualHumanCode", "69ec548341a64f9abe272b1e9de53d08")
            intent.putExtra("comType", 0)
            NotificationHelper.showNotification(
                AppSession.application,
                "pushInfo.title",
                "pushInfo.content",
                intent
            )
        } else {
            Log.w(TAG, "local Notification CLOSED.")
        }
    }
}
