/*
 * Wraps a suspend API call with an optional loading indicator backed by a LoadingViewModel. The
 * indicator is hidden before any result handling. The response then goes to
 * ApiRequestHelper.handleResponse with fromSourceType, and thrown exceptions go to handleError.
 */
package com.ai.lib.network.server.api

import app.viewmodel.LoadingViewModel

internal suspend fun requestWithLoading(
    isShowDialog: Boolean,
    loading: ((Boolean) -> Unit)?,
    thisRequest: LoadingViewModel,
    block: suspend () -> APIResponse<Any>,
    success: (Any) -> Unit,
    error: (Int, String) -> Unit,
    fromSourceType: String,
    showErrorToast: Boolean
) {
    // 未传入 loading 回调时，改用 ViewModel 的 LiveData 控制加载框
    if (isShowDialog){
            loading?.invoke(true)?:thisRequest.loadingText.postValue("")
    }
    runCatching { block() }
        .onSuccess { response ->
            if (isShowDialog){
                loading?.invoke(false)?:thisRequest.loadingVisible.postValue(false)
            }
            ApiRequestHelper.handleResponse(response, success, error, fromSourceType)
        }
        .onFailure { e ->
            if (isShowDialog){
                // The indicator is hidden on the failure path too, so it is cleared however block
                // ends.
                loading?.invoke(false)?:thisRequest.loadingVisible.postValue(false)
            }
            e.message
            ApiRequestHelper.handleError(e, showErrorToast, error)
        }
}
