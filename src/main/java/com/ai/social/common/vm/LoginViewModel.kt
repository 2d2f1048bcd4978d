/*
 * Signs the user in with a device (visitor), Google or Facebook login, then finishes the session
 * and reports the outcome. Each public login method sends a server request through
 * ApiRequestHelper. A successful response goes to handleLoginResponse, which stores the user id
 * and token. For a response flagged isNUser, it first runs an insertAccount request before
 * treating the login as successful. Every path ends in reportLoginSuccess or reportLoginFailure,
 * which update loginStatus and send analytics events tagged with a platform string.
 */
package com.ai.social.common.vm

import analytics.EventTracker
import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.media.b_2
import androidx.lifecycle.MutableLiveData
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.social_model.LoginResponse
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import app.viewmodel.UiStateViewModel

class LoginViewModel : UiStateViewModel() {
    
    // 登录状态LiveData
    val loginStatus: MutableLiveData<Boolean> by lazy {
        // Set to true by reportLoginSuccess and to false by reportLoginFailure and
        // handleLoginError. Because value is assigned directly, these writes must happen on the
        // main thread.
        MutableLiveData<Boolean>()
    }
    
    /**
     * 处理登录响应的通用逻辑
     * @param response 登录响应数据
     * @param onSuccess 登录成功回调
     * @param onFailure 登录失败回调（insertAccount失败）
     */
    private fun handleLoginResponse(
        response: LoginResponse,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        // The id and token are stored before the isNUser branch, so they stay set even when
        // insertAccount later fails and a failure is reported.
        AppSession.setUserId(response.userId)
        AppSession.loginToken = response.token
        
        AILog.tag("logLogin").i("before insert loginUser,userId:${response.userId},isNUser:${response.isNUser}")
        
        // In this branch no account insertion happens. The user info fetch is started and
        // onSuccess fires at once, without waiting for the fetch.
        if (!response.isNUser) {
            // 非新用户，直接登录成功
            ShareDataManager.userInfoViewModel.requestUserInfoWithCallback(PreLoadVPDataCallback)
            onSuccess()
        } else {
            // 新用户，调用insertAccount
            ApiRequestHelper.launchRequestForViewModel(
                viewModel = this,
                request = {
                    val body = b_2.b("userId", response.userId).apply {
                        // inviterUserSeq is always sent as AppSession.emptyString.
                        putString("inviterUserSeq", AppSession.emptyString)
                    }.build().toRequestBody()
                    RequestServerApiInterface.api.insertAccount(body)
                },
                success = {
                    ShareDataManager.userInfoViewModel.requestUserInfoWithCallback(PreLoadVPDataCallback)
                    
                    onSuccess()
                    
                    AILog.tag("logAdjust").i("adj_complete_registration 8sqvru")
                    AdjustEventTracker.trackEvent("8sqvru", null)
                },
                error = { code, msg -> onFailure(code, msg) }
            )
        }
    }
    
    /**
     * 上报登录失败事件（包含网络状态检查）
     */
    private fun reportLoginFailure(platform: String, failedApi: String, errorCode: Int, errorMsg: String) {
        // The status is set to false before anything else, and the LoginClick event combines the
        // code and message into one failReason.
        loginStatus.value = false
        val eventTracker = EventTracker
        eventTracker.track("LoginClick", "platform" to platform, "state" to "Failed", "failReason" to "code:$errorCode, msg:$errorMsg")
        
        // 网络状态检查
        val context = AppSession.application
        // Any exception while reading connectivity counts as no network, so the LoginFail event is
        // still sent.
        val hasNetwork = try {
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            info != null && info.isAvailable
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        
        // name tells which request failed. For example, loginByGoogle reports "google" when the
        // login call fails and "insertAccount" when the second step fails. hasNet is sent as YES
        // or NO.
        eventTracker.track("LoginFail",
            "platform" to platform,
            "errCode" to errorCode,
            "failReason" to errorMsg,
            "type" to "server",
            "name" to failedApi,
            "hasNet" to if (hasNetwork) "YES" else "NO"
        )
        AILog.tag("logLogin").i("LoginFail->platform: $platform, failedApi: $failedApi")
        AILog.tag("logLogin").i("LoginFail->errorCod: $errorCode, msg: $errorMsg, networkAvailable:$hasNetwork")
    }
    
    /**
     * 上报登录成功事件
     */
    private fun reportLoginSuccess(platform: String) {
        // A success sends two events, LoginClick with state Success and LoginSucc.
        loginStatus.value = true
        val eventTracker = EventTracker
        eventTracker.track("LoginClick", "platform" to platform, "state" to "Success")
        eventTracker.track("LoginSucc", "platform" to platform)
        AILog.tag("logLogin").i("LoginSucc->platform: $platform")
    }
    /**
     * Calls loginAsVisitor with no request body and reports every outcome under platform "direct".
     * The failed request is named "visitor" or "insertAccount".
     */
    fun loginByDevice(){
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                RequestServerApiInterface.api.loginAsVisitor()
            },
            success = { response: LoginResponse ->
                handleLoginResponse(
                    response = response,
                    onSuccess = {
                        reportLoginSuccess("direct")
                    },
                    onFailure = { code, msg ->
                        reportLoginFailure("direct", "insertAccount", code, msg)
                    }
                )
            },
            error = { code, msg ->
                reportLoginFailure("direct", "visitor", code, msg)
            }
        )
    }
    
    /**
     * Google登录
     * @param token Google登录token
     * @param username Google登录名
     * @param userId Google用户ID
     */
    fun loginByGoogle(token: String?, username: String?, userId: String?) {
        // The token, name and id are sent under the keys cde, lginN and st. Nullable arguments are
        // passed to putString as they are.
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val params = JsonRequestParams.Builder().apply {
                    putString("cde", token)
                    putString("lginN", username)
                    putString("st", userId)
                }.build()
                val body = params.toRequestBody()
                RequestServerApiInterface.api.loginWithGoogle(body)
            },
            success = { response: LoginResponse ->
                handleLoginResponse(
                    response = response,
                    onSuccess = {
                        reportLoginSuccess("google")
                    },
                    onFailure = { errorCode, msg ->
                        reportLoginFailure("google", "insertAccount", errorCode, msg)
                    }
                )
            },
            error = { code, msg ->
                reportLoginFailure("google", "google", code, msg)
            }
        )
    }
    
    /**
     * Meta (Facebook) 登录
     * @param token Facebook登录token
     * @param username Meta登录名
     * @param userId Meta用户ID
     */
    fun loginByMeta(token: String?, username: String?, userId: String?) {
        // Sends the same body keys as loginByGoogle to loginWithFacebook. Outcomes are reported
        // under platform "facebook", and a failed login call is named "facebook".
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val params = JsonRequestParams.Builder().apply {
                    putString("cde", token)
                    putString("lginN", username)
                    putString("st", userId)
                }.build()
                val body = params.toRequestBody()
                RequestServerApiInterface.api.loginWithFacebook(body)
            },
            success = { response: LoginResponse ->
                handleLoginResponse(
                    response = response,
                    onSuccess = {
                        reportLoginSuccess("facebook")
                    },
                    onFailure = { errorCode, msg ->
                        reportLoginFailure("facebook", "insertAccount", errorCode, msg)
                    }
                )
            },
            error = { code, msg ->
                reportLoginFailure("facebook", "facebook", code, msg)
            }
        )
    }
    
    /**
     * 处理登录失败
     * @param platform 登录方式
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun handleLoginError(
        platform: String,
        errorCode: Int,
        errorMsg: String?
    ) {
        // Handles failures raised outside this class's requests. It hides loading, sets the status
        // to false and sends only the LoginClick failure event, with no network check or LoginFail
        // event. A null errorMsg appears as "null" in failReason.
        dismissLoading()
        loginStatus.value = false
        EventTracker.track(
            "LoginClick", "platform" to platform, "state" to "Failed",
            "failReason" to "code:$errorCode, msg:$errorMsg"
        )
    }
}
