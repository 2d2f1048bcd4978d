/*
 * Fetches the user's base info from the server and shares it, along with recharge and subscribe
 * results, through LiveData. Both request methods build the same userId request body. On success
 * they store the UserInfo as JSON under "userInfo" in the private "social_sp" preferences, set it
 * on AppSession and then post it to userInfoResp. On error they post null. The callback variant
 * also passes the result to its success lambda, which is not called on error. clear resets the two
 * result streams.
 */
package com.ai.lib.manager

import android.app.Application
import androidx.lifecycle.MutableLiveData
import ai.spark.net.login.google.LoginUtils
import app.viewmodel.LoadingViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequest
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppSession
import com.google.gson.GsonBuilder

/**
 * 用户信息、订阅结果、充值结果viewmodel
 *
 */
class UserInfoViewModel(application: Application) : LoadingViewModel(application) {
    /**
     * 用户信息请求响应结果类
     */
    val userInfoResp: MutableLiveData<UserInfo> by lazy {
        MutableLiveData()
    }

    /**
     * 充值所走流程校验。
     **/
    val rechargeResult: MutableLiveData<Pair<String, String>> by lazy {
        MutableLiveData()
    }

    /**
     * 订阅所走流程校验。
     **/
    val subscribeResult: MutableLiveData<Pair<String, String>> by lazy {
        MutableLiveData()
    }

    /**
     * Observers of userInfoResp get null when the request fails, so they must handle a null value.
     */
    fun requestUserInfo() {
        launchRequest({
            val params = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
            RequestServerApiInterface.api.queryBaseUserInfo(
                params
            )
        }, {
            //1，保存用户信息到本地，2,内存中保存userinfo
            val valueAsString = GsonBuilder().create().toJson(it)
            // apply writes to disk in the background, so the stored JSON can briefly lag the copy
            // in AppSession.
            AppSession.application.getSharedPreferences("social_sp", android.content.Context.MODE_PRIVATE).edit().putString("userInfo", valueAsString).apply()
            AppSession.setUserInfo(it)
            //返回用户信息
            userInfoResp.value = it
        }, error = { code: Int, message: String ->
            userInfoResp.value = null
        })
    }

    //支持callback的方式获取用户信息结果
    fun requestUserInfoWithCallback(success : (UserInfo) -> Unit) {
        launchRequest({
            val params = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
            RequestServerApiInterface.api.queryBaseUserInfo(
                params
            )
        }, {
            //1，保存用户信息到本地，2,内存中保存userinfo
            val valueAsString = GsonBuilder().create().toJson(it)
            AppSession.application.getSharedPreferences("social_sp", android.content.Context.MODE_PRIVATE).edit().putString("userInfo", valueAsString).apply()
            AppSession.setUserInfo(it)
            //返回用户信息
            userInfoResp.value = it
            //支持callback的方式返回用户信息
            success(it)
        }, error = { code: Int, message: String ->
            userInfoResp.value = null
        })
    }

    /**
     * Drops a recharge or subscribe result still held, as the H5 commands do once they have read
     * one, so a later screen's observer does not get a stale result.
     */
    fun clear() {
        // Setting value directly means this must be called on the main thread.
        rechargeResult.value = null
        subscribeResult.value = null
    }
}
