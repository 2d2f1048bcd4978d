/*
 * Holds process-wide session state in one object: the Application reference, a lazily created
 * main-thread Handler, a shared Gson, and cached login, config and user data backed by the
 * SharedPreferences file named by spName. application must be assigned first, because every member
 * that reads preferences opens them through it. Config and user info are parsed from stored JSON
 * on first read and then served from memory, while their setters change only the memory copy.
 * Per-user flags and ids use keys built as getUserId() plus a suffix, so they switch with the
 * stored user id.
 */
package com.ai.lib.utils

import analytics.EventTracker
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.network.server.response_model.UserInfo
import com.google.gson.Gson

object AppSession {

    private lateinit var mainHandler: Handler

    /**
     * Created on first access inside synchronized(LOCK), so concurrent first callers share one
     * Handler bound to the main Looper.
     */
    val mainThreadHandler: Handler
        get() {
            synchronized(LOCK) {
                if (!::mainHandler.isInitialized) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
                return mainHandler
            }
        }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // Posts rather than runs inline, so the runnable executes later even when called from the
        // main thread.
        mainThreadHandler.post(runnable)
    }

    val gson = Gson()

    /**
     * application must be assigned before any member that reads preferences. Otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var application: Application

    /** The application, under the name many callers use. */
    val context: Application
        get() = application

    var autoLoginEnabled = true

    /** The main-thread handler, under the name many callers use. */
    @JvmStatic
    fun getMainHandler(): Handler = mainThreadHandler

    private var userInfo: UserInfo? = null


    private var configInfo: ConfigInfo? = null

    /**
     * An empty or null cached token triggers a preferences read on every access until a non-empty
     * value is found. The setter writes memory and preferences, the latter asynchronously through
     * apply(), and setting null removes the key, since putString with null acts as remove.
     */
    var loginToken: String? = ""
        get() {
            if (!TextUtils.isEmpty(field)) return field
            field = application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(LOGIN_TOKEN, "")
            return field
        }
        set(value) {
            field = value
            application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(LOGIN_TOKEN, field).apply()
        }

    var trueValue = true

    var emptyString = ""

    /**
     * Parses the stored "configInfo" JSON only while the cache is empty, then calls
     * handlerDecryptAWSKey on the parsed object. When nothing is stored, a default ConfigInfo is
     * cached and trueValue is reset to true, so the result is never null; malformed JSON throws
     * from Gson.
     */
    fun getConfigInfo(): ConfigInfo {
        if (configInfo == null) {
            val tmpConfigInfo = application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("configInfo", "")
            configInfo = if (TextUtils.isEmpty(tmpConfigInfo)) null
            else gson.fromJson(tmpConfigInfo, ConfigInfo::class.java)
            configInfo?.handlerDecryptAWSKey()
        }
        if (configInfo == null) {
            configInfo = ConfigInfo()
            trueValue = true
        }
        return configInfo!!
    }

    /**
     * Replaces only the in-memory copy; nothing is written to preferences, so the stored JSON is
     * what a new process reads.
     */
    fun setConfigInfo(newConfigInfo: ConfigInfo) {
        configInfo = newConfigInfo
    }

    @JvmStatic
    fun getUserId(): String? = prefUserId()

    /**
     * Login state is derived from this value, and isLoggedIn treats an empty id or "0" as logged
     * out.
     */
    fun setUserId(newUserId: String?) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString("userId", newUserId).apply()
    }

    private val LOCK: Any = Any()

    /**
     * A logged-out session gets a new empty UserInfo each call and leaves the cache alone;
     * otherwise the stored "userInfo" JSON is parsed once and later calls return the cached
     * object.
     */
    fun getUserInfo(): UserInfo {
        if (!isLoggedIn()) {
            return UserInfo()
        }
        val tmpUserInfo = application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("userInfo", "")
        if (userInfo == null && tmpUserInfo != null) {
            userInfo = if (TextUtils.isEmpty(tmpUserInfo)) null
            else gson.fromJson(tmpUserInfo, UserInfo::class.java)
        }

        return userInfo ?: UserInfo()
    }

    /**
     * Updates memory only, then pushes the id to every EventTracker tracker unless it is empty or
     * "0", and sets userType on each tracker. userType is computed after the assignment, so it
     * reflects newUserInfo: "premium" when its relationProductCode is non-empty, otherwise "free".
     */
    fun setUserInfo(newUserInfo: UserInfo) {
        userInfo = newUserInfo
        // 唯一标记
        val uesrId = newUserInfo.uesrId
        if (!TextUtils.isEmpty(uesrId) && uesrId != "0") {
            for (tracker in EventTracker.trackers) {
                tracker.setUserId(uesrId)
            }
        }
        //添加用户属性
        val userType = if (hasRelationProduct()) "premium" else "free"
        for (tracker in EventTracker.trackers) {
            tracker.setUserProperty("userType", userType)
        }
    }

    private fun prefUserId(): String? =
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("userId", "")

    /**
     * Example: a stored "17" gives true, while "" or "0" gives false.
     */
    fun isLoggedIn(): Boolean {
        val uid = prefUserId()
        return (!TextUtils.isEmpty(uid)) && (uid != "0")
    }

    /**
     * Loads through getUserInfo only when the cache is empty.
     */
    fun hasRelationProduct(): Boolean {
        if (userInfo == null) {
            userInfo = getUserInfo()
        }
        val tmpUserInfo = userInfo
        return tmpUserInfo != null && tmpUserInfo.relationProductCode.isNotEmpty()
    }



    /**
     * Exact, case-sensitive match against a fixed list of five names; null or empty input returns
     * false.
     */
    fun isWhitelistedPackage(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) return false
        val whitelistedPackages = ArrayList<String>()

        whitelistedPackages.add("And.0000000000000001.aisocial")
        whitelistedPackages.add("And.0000000000000002.aisocial")
        whitelistedPackages.add("And.0000000000000003.aisocial")
        whitelistedPackages.add("And.0000000000000004.aisocial")
        whitelistedPackages.add("And.0000000000000005.aisocial")

        return whitelistedPackages.contains(packageName)
    }

    fun isVip(): Boolean = getUserInfo().vipState == 1

    /**
     * ACTION_SENDTO with a mailto URI matches only apps that handle that scheme; when one
     * resolves, the user picks from a chooser.
     */
    fun sendFeedbackEmail(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:support@feedback.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Problem feedback")
        intent.putExtra(Intent.EXTRA_TEXT, "the problem in recharge is: ")
        // Check if there's an app to handle the intent
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(intent, "Send Email"))
        } else {
            // With no handler, this startActivity throws ActivityNotFoundException, and nothing is opened.
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Every preference read or written in this object uses this one file.
     */
    private const val spName = "social_sp"
    private const val LOGIN_TOKEN = "loginToken"

    private const val ConfirmBackFlag = "_ConfirmBackFlag"
    private const val flowId = "_flowId"
    private const val logId = "_logId"

    private const val ClickVPPollingBanner = "_ClickVPPollingBanner"

    private const val VPPollingView = "_VPPollingView"

    private const val IsRequestAppConfigDataAgain = "_IsRequestAppConfigDataAgain"

    /**
     * Example: with user id "42" the key is "42_ClickVPPollingBanner"; with no stored id it is
     * just "_ClickVPPollingBanner", one key for all logged-out use. Unset reads as true.
     */
    fun isClickVPPollingBanner(): Boolean {
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(getUserId() + ClickVPPollingBanner, true)
    }

    /**
     * Unset also reads as true, keyed by the current user id.
     */
    fun isConfirmBackFlag(): Boolean {
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(getUserId() + ConfirmBackFlag, true)
    }

    fun setClickVPPollingBanner(vpPollingBanner: Boolean) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(getUserId() + ClickVPPollingBanner, vpPollingBanner).apply()
    }

    /**
     * Unset returns an empty string.
     */
    fun getFlowId(): String? {
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(getUserId() + flowId, "")
    }

    fun getLogId(): String? {
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(getUserId() + logId, "")
    }

    fun setConfirmBackFlag(confirmBackFlag: Boolean) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(getUserId() + ConfirmBackFlag, confirmBackFlag).apply()
    }

    /**
     * setCreateVPLogId writes through this method, so both names share one key.
     */
    fun setLogId(mLogId: String) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(getUserId() + logId, mLogId).apply()
    }

    fun setVPPollingView(vpPollingView: Boolean) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(getUserId() + VPPollingView, vpPollingView).apply()
    }

    // Unset means this user's config has not been fetched yet.
    fun getIsRequestAppConfigDataAgain(): Boolean {
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(getUserId() + IsRequestAppConfigDataAgain, true)
    }

    fun setIsRequestAppConfigDataAgain(requestAgain: Boolean) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(getUserId() + IsRequestAppConfigDataAgain, requestAgain).apply()
    }

    // The create-VP log id is the one stored under logId.
    fun getCreateVPLogId(): String = getLogId() ?: ""

    fun setCreateVPLogId(createVPLogId: String) = setLogId(createVPLogId)

    // The banner-shown flag is the one stored under VPPollingView.
    fun setVPPollingBannerShown(shown: Boolean) = setVPPollingView(shown)

    /**
     * Keyed by the user id at call time, so a value written before login is not seen after the id
     * changes.
     */
    fun setFlowId(mFlowId: String) {
        application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(getUserId() + flowId, mFlowId).apply()
    }
}
