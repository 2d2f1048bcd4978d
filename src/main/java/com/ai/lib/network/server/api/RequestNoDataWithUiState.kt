/*
 * Runs a suspend request whose payload is ignored, showing a loading indicator around it, and
 * reports only success or an error code and message. The indicator uses the given loading
 * callback, or the view model's LiveData when no callback is passed. A response with result other
 * than 1 goes to error, and a missing errCode becomes 0. Thrown exceptions go to
 * ApiRequestHelper.handleError.
 */
package com.ai.lib.network.server.api

import app.viewmodel.UiStateViewModel
import com.ai.lib.eventbus.LoginOutEvent
import java.util.ServiceLoader

internal suspend fun requestNoDataWithUiState(
    isShowDialog: Boolean,
    loading: ((Boolean) -> Unit)?,
    thisRequestNoData: UiStateViewModel,
    block: suspend () -> APIResponse<Any>,
    success: () -> Unit,
    error: (Int, String) -> Unit,
    showErrorToast: Boolean
) {
    if (isShowDialog) loading?.invoke(true) ?: thisRequestNoData.showLoading.postValue("")
    runCatching { block() }
        .onSuccess { response ->
            if (isShowDialog) loading?.invoke(false) ?: thisRequestNoData.dismissLoading.postValue(false)
            // result 为 1 表示成功，否则按错误码回调 error
            if (response.result == 1) {
                success.invoke()
            } else {
                response.errCode
                response.reason
                val code = response.errCode ?: 0
                // An expired login also calls goLoginView on the first LoginOutEvent found by
                // ServiceLoader, if there is one, and error then gets the prefixed reason.
                if (ApiRequestHelper.isLoginExpired(code)) {
                    // 登录失效时跳转到登录页
                    ServiceLoader.load(LoginOutEvent::class.java).firstOrNull()?.goLoginView()
                    error(code, "detail error= ${response.reason}")
                } else {
                    error(code, response.reason ?: "")
                }
            }
        }
        .onFailure { e ->
            if (isShowDialog) loading?.invoke(false) ?: thisRequestNoData.dismissLoading.postValue(false)
            e.message
            ApiRequestHelper.handleError(e, showErrorToast, error)
        }
}
