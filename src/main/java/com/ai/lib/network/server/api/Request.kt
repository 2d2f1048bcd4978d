package com.ai.lib.network.server.api

import androidx.lifecycle.viewModelScope
import app.viewmodel.LoadingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 发起请求（LoadingViewModel 版本）
 * @param block 发起请求的代码
 * @param success 请求成功的回调，只在 result 为 1 且 data 不为空时调用
 * @param error 请求失败的回调，默认空实现
 * @param showLoading 是否显示 loading（未传 loading 回调时用 ViewModel 的 LiveData）
 * @param showErrorToast 请求异常时是否弹 Toast 提示
 * @param pageName 来源页面，传给 handleResponse 决定是否弹充值/订阅弹窗
 * Runs in viewModelScope, so it is cancelled with the view model; the returned Job is that launch.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LoadingViewModel.request(
    block: suspend () -> APIResponse<T>,
    success: (T & Any) -> Unit,
    error: (Int, String) -> Unit = requestErrorLogger,
    showLoading: Boolean = false,
    showErrorToast: Boolean = true,
    pageName: String = "",
    loading: ((Boolean) -> Unit)? = null
): Job {
    return viewModelScope.launch {
        // handleResponse only passes non-null data on, so the erased casts are safe.
        requestWithLoading(
            showLoading,
            loading,
            this@request,
            block as suspend () -> APIResponse<Any>,
            success as (Any) -> Unit,
            error,
            pageName,
            showErrorToast
        )
    }
}
