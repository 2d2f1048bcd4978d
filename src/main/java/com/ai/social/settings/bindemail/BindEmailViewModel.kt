/*
 * Holds the state of the email bind flow and runs its three server calls: request a verification
 * code, bind with that code, and unbind. Callers must call setEmail before sendVerifyCode, because
 * the request reads the email from that LiveData. All three calls go through ApiRequestHelper with
 * this ViewModel, and their results reach observers through setValue on the event fields. A
 * successful bind or unbind also asks the shared user info ViewModel to reload.
 */
package com.ai.social.settings.bindemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.SingleLiveData
import com.example.loglib.AILog

/**
 * Settings → Email-bind page ViewModel.
 *
 * Holds the email user is binding ([email]) and the one-shot results of sending the
 * verification code, binding and unbinding. Shared between the steps of the bind flow
 * so typed input persists across them.
 */
class BindEmailViewModel : UiStateViewModel() {

    private val logTag = "BindEmailViewModel"

    /**
     * Written only by setEmail; sendVerifyCode reads it, so an unset value turns that request into
     * a no-op.
     */
    private val _email = MutableLiveData<String>()
    val email: LiveData<String> = _email

    private val _verifyCodeSentEvent = SingleLiveData<Boolean>()
    val verifyCodeSentEvent: SingleLiveData<Boolean> = _verifyCodeSentEvent

    private val _bindResultEvent = SingleLiveData<Boolean>()
    val bindResultEvent: SingleLiveData<Boolean> = _bindResultEvent

    // Bound email, seeded from the current user info in init.
    private val _boundEmail = MutableLiveData<String>()
    val boundEmail: LiveData<String> = _boundEmail

    private val _unbindResultEvent = SingleLiveData<Boolean>()
    val unbindResultEvent: SingleLiveData<Boolean> = _unbindResultEvent

    init {
        // Read once when the ViewModel is created; later session changes reach this field only
        // through a successful bind.
        _boundEmail.value = AppSession.getUserInfo().email
    }

    fun setEmail(email: String) {
        _email.value = email
    }

    /** Send the current [email] to backend and trigger verification code delivery. */
    fun sendVerifyCode() {
        // Null when setEmail was never called: the method returns without a request and without
        // posting any event, so the entry fragment does not navigate.
        val email = _email.value ?: return
        // Only this call asks for a loading indicator; on error it shows the message and posts
        // false, which the entry fragment ignores.
        ApiRequestHelper.launchRequestForViewModel(
            this,
            request = {
                val formParams = JsonRequestParams.Builder().apply {
                    putString("email", email)
                }.build()
                RequestServerApiInterface.api().sendVerifyCode(formParams.toRequestBody())
            },
            success = {
                AILog.tag(logTag).i("sendVerifyCode success=${it}")
                _verifyCodeSentEvent.setValue(it)
            },
            error = { _errCode, errMsg ->
                AILog.tag(logTag).e("sendVerifyCode ${_errCode}, ${errMsg}")
                showErrorMsg(errMsg)
                _verifyCodeSentEvent.setValue(false)
            },
            showLoading = true
        )
    }

    /** Bind the [email] using the verification code. */
    fun bindEmail(email: String, verifyCode: String) {
        ApiRequestHelper.launchRequestForViewModel(
            this,
            request = {
                val formParams = JsonRequestParams.Builder().apply {
                    putString("email", email)
                    putString("verifyCode", verifyCode)
                }.build()
                RequestServerApiInterface.api().bindEmail(formParams.toRequestBody())
            },
            success = {
                AILog.tag(logTag).i("bindEmail success=${it}")
                if (it) {
                    // Reload the shared user info once the server accepts the bind.
                    ShareDataManager.userInfoViewModel.requestUserInfo()
                    _boundEmail.value = _email.value
                    _bindResultEvent.setValue(true)
                } else {
                    // Both a false success result and a failed request post false here, and
                    // neither path shows an error message.
                    _bindResultEvent.setValue(false)
                }
            },
            error = { _errCode, errMsg ->
                AILog.tag(logTag).e("bindEmail ${_errCode}, ${errMsg}")
                _bindResultEvent.setValue(false)
            }
        )
    }

    /** Remove the verified email from the current user. */
    fun unbindEmail() {
        ApiRequestHelper.launchRequestForViewModel(
            this,
            request = {
                RequestServerApiInterface.api().unbindEmail()
            },
            success = {
                AILog.tag(logTag).i("unbindEmail success=${it}")
                if (it) {
                    ShareDataManager.userInfoViewModel.requestUserInfo()
                    // A false result posts nothing, and the error path only shows the message, so
                    // observers receive this event only on success.
                    _unbindResultEvent.setValue(true)
                }
            },
            error = { _errCode, errMsg ->
                AILog.tag(logTag).e("unbindEmail ${_errCode}, ${errMsg}")
                showErrorMsg(errMsg)
            }
        )
    }
}
