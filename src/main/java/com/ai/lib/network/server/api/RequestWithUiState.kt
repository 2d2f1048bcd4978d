/*
 * Wraps a suspend API call with an optional loading indicator on a UiStateViewModel. It passes the
 * response to ApiRequestHelper.handleResponse with success, error and fromSourceType, or passes a
 * thrown exception to ApiRequestHelper.handleError with showErrorToast.
 */
package com.ai.lib.network.server.api

import app.viewmodel.UiStateViewModel

internal suspend fun requestWithUiState(
    isShowDialog: Boolean,
    loading: ((Boolean) -> Unit)?,
    thisRequest: UiStateViewModel,
    block: suspend () -> APIResponse<Any>,
    success: (Any) -> Unit,
    error: (Int, String) -> Unit,
    fromSourceType: String,
    showErrorToast: Boolean
) {
    // 未传入 loading 回调时，改用 ViewModel 的 LiveData 控制加载框
    if (isShowDialog) loading?.invoke(true) ?: thisRequest.showLoading.postValue("")
    // Exceptions from block are caught here instead of reaching the caller's coroutine.
    runCatching { block() }
        .onSuccess { response ->
            if (isShowDialog) loading?.invoke(false) ?: thisRequest.dismissLoading.postValue(false)
            ApiRequestHelper.handleResponse(response, success, error, fromSourceType)
        }
        .onFailure { e ->
            if (isShowDialog) loading?.invoke(false) ?: thisRequest.dismissLoading.postValue(false)
            e.message
            ApiRequestHelper.handleError(e, showErrorToast, error)
        }
}
