/*
 * Backs the settings screen with three server calls, each built with the same request-body helper
 * and run through ApiRequestHelper scoped to this view model. checkVersion shows a loading state
 * and reports its outcome as a code in a lazily created LiveData. logOut and deleteAccount report
 * through callbacks passed in by the caller. On success, both clear the local login, and
 * deleteAccount also deletes the local database.
 */
package com.ai.social.settings.vm

import ai.spark.net.login.google.LoginUtils
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.CheckVersionResponse
import com.ai.social.manager.LoginManager
import com.ai.social.room.AiSocialDatabase

class SetUpViewModel : UiStateViewModel() {
    /**
     * Created on first access through getCheckVersionResult, so every post and observer shares one
     * instance.
     */
    private val checkVersionResult = lazy {
        MutableLiveData<Int>()
    }

    fun getCheckVersionResult(): MutableLiveData<Int> {
        return checkVersionResult.value
    }

    /**
     * checkVersionResult 等于1 没有新的版本
     * 等于2 有新的版本
     * 等于-1 网路错误
     */
    fun checkVersion() {
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel<CheckVersionResponse?>(
            this,
            request = {
                val body = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.getInstance().checkAppVersion(body)
            },
            success = { t ->
                if (t != null) {
                    // For example, latestVersion true posts 1 and false posts 2; a null response
                    // posts nothing but still dismisses the loading state.
                    if (t.latestVersion) {// == 1表示没有新的版本
                        getCheckVersionResult().postValue(1)
                    } else {
                        getCheckVersionResult().postValue(2)
                    }
                }
                dismissLoading()
            },
            error = { code, message ->
                getCheckVersionResult().postValue(-1)
                dismissLoading()
            }
        )
    }

    fun logOut(onSuccess: () -> Unit, onFail: () -> Unit) {
        // On success the local session is cleared before onSuccess runs, so the caller sees a
        // logged-out state; on error nothing local changes.
        ApiRequestHelper.launchRequestForViewModel<String?>(
            this,
            request = {
                val body = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.getInstance().logout(body)
            },
            success = {
                LoginManager.logout()
                onSuccess.invoke()
            },
            error = { code, msg ->
                onFail.invoke()
            }
        )
    }

    fun deleteAccount(onSuccess: () -> Unit, onFail: () -> Unit) {
        // In the success path the database is deleted after logout; a failed request leaves both
        // login and data in place.
        ApiRequestHelper.launchRequestForViewModel<String?>(
            this,
            request = {
                val body = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.getInstance().closeAccount(body)
            },
            success = {
                LoginManager.logout()//登出逻辑
                AiSocialDatabase.deleteDatabase()//删除数据库
                onSuccess.invoke()
            },
            error = { code, msg ->
                onFail.invoke()
            }
        )
    }
}
