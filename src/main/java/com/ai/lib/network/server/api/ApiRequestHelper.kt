/*
 * Runs API calls in coroutines and routes each outcome to a caller's callbacks. Each launcher
 * starts a coroutine in the given scope (the view model's by default), awaits the request, and
 * passes the APIResponse to handleResponse or any thrown Throwable to handleError. For a failed
 * result, handleResponse may first open recharge or subscription UI on the top activity, and sends
 * login-expired codes to a LoginOutEvent implementation found through ServiceLoader. handleError
 * maps a throwable to an ApiException code and message and can toast it. Error callbacks receive a
 * numeric code plus a message.
 */
package com.ai.lib.network.server.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.ai.lib.base.ActivityStack
import com.ai.lib.eventbus.LoginOutEvent
import com.ai.lib.eventbus.SubscribeVIPEvent
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.viewmodel.LoadingViewModel
import app.viewmodel.UiStateViewModel
import java.util.ServiceLoader
import java.util.concurrent.CancellationException

/**
 * Only result == 1 counts as success, and success runs only when data is non-null (so it takes
 * T & Any: a reply typed APIResponse<Foo?> still hands success a Foo). Null data is reported as
 * -1, and any exception thrown inside success is reported as -2. Every other result shows the
 * dialogs below first and then calls error exactly once.
 */
fun <T> handleResponse(
    response: APIResponse<T>,
    success: (T & Any) -> Unit,
    error: (Int, String) -> Unit,
    position: String?
) {
    // Only result is checked here; errCode and reason matter only on the failure branch.
    if (response.result == 1) {
        if (response.data != null) {
            try {
                // The !! rests on the null check just above, since data is read a second time
                // here.
                success.invoke(response.data!!)
            } catch (e: Exception) {
                e.message
                // The exception itself is not passed on; error gets only this code and fixed text.
                error.invoke(-2, "json parse error")
            }
        } else {
            error.invoke(-1, "result.data= null")
        }
    } else {
        // Code 8052 opens the recharge guide unless position is exactly "Homepage", so a null
        // position still shows it.
        if (response.errCode == 8052 && position != "Homepage") {
            // activityStack() creates the stack singleton on first use, so this lookup never
            // starts from a missing instance.
            val topActivity = activityStack()?.topActivity
            // A dialog needs supportFragmentManager, so a top activity that is not a
            // FragmentActivity, or no activity at all, gets no UI.
            if (topActivity is FragmentActivity) {
                var activity = activityStack()?.topActivity as FragmentActivity
                val fragmentManager = activity.supportFragmentManager
                RechargeGuideDialog.show(fragmentManager, position)
            }
        }

        // Code 8051 shows subscription UI everywhere except the "Homepage" and "CreateMate"
        // positions.
        if (response.errCode == 8051 && !(position == "Homepage" || position == "CreateMate")) {
            val topActivity = activityStack()?.topActivity
            if (topActivity is FragmentActivity) {
                var activity = activityStack()?.topActivity as FragmentActivity
                val fragmentManager = activity.supportFragmentManager
                // Only these two half-screen A/B variants show the dialog in place; every other
                // subsPgType goes to the full subscription page.
                if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old"
                    || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new"
                ) {
                    SubscribeVIPDialog.show(fragmentManager, position)
                } else {
                    // The first registered SubscribeVIPEvent is used; with none registered nothing
                    // is shown. A null position is passed as an empty string.
                    ServiceLoader.load(SubscribeVIPEvent::class.java)
                        ?.iterator()
                        ?.let { if (it.hasNext()) it.next() else null }
                        ?.gotoFullVIPPg(position ?: "")
                }
            }
        }
        response.errCode
        response.reason
        // A missing errCode becomes 0, and defaultRequestError shows no toast for 0.
        val errCode = response.errCode ?: 0
        // The dialogs above do not end this branch, so error still runs once. Example: errCode 401
        // calls goLoginView, then error(401, "detail error= " plus the reason).
        if (isLoginExpired(errCode)) {
            ServiceLoader.load(LoginOutEvent::class.java)
                ?.iterator()
                ?.let { if (it.hasNext()) it.next() else null }
                ?.goLoginView()
            error.invoke(errCode, "detail error= ${response.reason}")
        } else {
            error.invoke(errCode, response.reason ?: "")
        }
    }
}

/**
 * Reports a failure thrown while a request ran. Except for cancellation, error is called exactly
 * once, and a toast appears only when showError is true and the login-expired path is not taken.
 */
fun handleError(
    throwable: Throwable,
    showError: Boolean,
    error: (Int, String) -> Unit
) {
    // Cancelling the coroutine (for example when the view model scope ends) finishes silently,
    // without error or a toast.
    if (throwable is CancellationException) {
        return
    }
    if (throwable is HttpException) {
        // Here the HTTP status is checked, so a 401 reply is sent to the login page like a 401
        // errCode in handleResponse.
        if (isLoginExpired(throwable.code())) {
            ServiceLoader.load(LoginOutEvent::class.java)
                ?.iterator()
                ?.let { if (it.hasNext()) it.next() else null }
                ?.goLoginView()
            // On this path no toast is shown, whatever showError says.
            val apiException = throwable.toApiException()
            error.invoke(apiException.code, "${apiException.message},detail error= $throwable")
        } else {
            val apiException = throwable.toApiException()
            if (showError) {
                ToastUtils.showToastWithState(apiException.message, false)
            }
            error.invoke(apiException.code, "${apiException.message},detail error= $throwable")
            apiException.code
            apiException.message
            throwable.toString()
        }
    } else {
        // Any other throwable, such as a network or converter failure, gets the default enum code
        // and message.
        val apiException = throwable.toApiException()
        if (showError) {
            ToastUtils.showToastWithState(apiException.message, false)
        }
        error.invoke(apiException.code, "${apiException.message},detail error= $throwable")
        apiException.code
        apiException.message
        throwable.toString()
    }
}

/**
 * 是否为登录失效（需跳转到登录页）的错误码
 */
fun isLoginExpired(code: Int): Boolean {
    // The same list serves both response errCode values and HTTP status codes.
    val isTokenFailure = (code == 6007
            || code == 6006
            || code == 401)
    return isTokenFailure
}

/**
 * 获取 ActivityStack 单例，首次访问时创建
 */
private fun activityStack(): ActivityStack? {
    // The second null check inside the lock stops two threads that both saw null from creating two
    // stacks.
    if (ActivityStack.instance == null) {
        synchronized(ActivityStack::class.java) {
            if (ActivityStack.instance == null) {
                ActivityStack.instance = ActivityStack()
            }
        }
    }
    return ActivityStack.instance
}

/**
 * Only the enum's code and message survive, so handleError appends the throwable's own text to
 * keep the detail.
 */
fun Throwable.toApiException(): ApiException {
    val exceptionEnum = when (this) {
        is HttpException -> ApiExceptionEnum.API_HTTP_EXCEPTION
        else -> ApiExceptionEnum.API_EXCEPTION_DEFAULT
    }
    return ApiException(exceptionEnum.code, exceptionEnum.message)
}

/**
 * 发起请求
 * @param request 发起请求的代码
 * @param onComplete 请求结束后的回调
 * @param success 请求成功的回调
 * @param error 请求失败的回调
 * @param showLoading 是否显示 loading
 * @param showError 请求失败时是否弹 Toast 提示
 * @param position 来源位置
 * 返回结果 Job，与 launch 一致
 */
fun <T> LoadingViewModel.launchRequest(
    request: suspend () -> APIResponse<T>,
    success: (T & Any) -> Unit,
    error: (Int, String) -> Unit = defaultRequestError,
    showLoading: Boolean = false,
    onComplete: ((Boolean) -> Unit)? = null,
    showError: Boolean = true,
    position: String? = null,
    scope: CoroutineScope = viewModelScope
): Job {
    // A throwable from handleResponse itself, such as one thrown by the error callback or dialog
    // code, also lands in handleError, so error can be called a second time.
    return scope.launch {
        try {
            val response = request()
            handleResponse(response, success, error, position)
        } catch (e: Throwable) {
            handleError(e, showError, error)
        }
    }
}

/**
 * Same flow as launchRequest, for a UiStateViewModel receiver.
 */
fun <T> UiStateViewModel.launchRequestForViewModel(
    request: suspend () -> APIResponse<T>,
    success: (T & Any) -> Unit,
    error: (Int, String) -> Unit = defaultRequestError,
    showLoading: Boolean = false,
    onComplete: ((Boolean) -> Unit)? = null,
    showError: Boolean = true,
    position: String? = null,
    scope: CoroutineScope = viewModelScope
): Job {
    return scope.launch {
        try {
            val response = request()
            handleResponse(response, success, error, position)
        } catch (e: Throwable) {
            handleError(e, showError, error)
        }
    }
}

/**
 * Toasts only positive codes, so -1 and -2 from handleResponse, and 0, fail silently.
 */
private val defaultRequestError: (Int, String) -> Unit = { errCode, errMsg ->
    if (errCode > 0) {
        ToastUtils.showToastWithState(errMsg, false)
    }
}

/**
 * Always toasts. An empty message becomes "request error:" plus the code, e.g. "request error:0"
 * when both errCode and reason are missing.
 */
private val defaultRequestNoDataError: (Int, String) -> Unit = { errCode, errMsg ->
    ToastUtils.showToastWithState(errMsg.takeIf { it.isNotEmpty() }
        ?: kotlin.run { "request error:$errCode" }, false)
}

/**
 * 发起请求
 * @param request 发起请求的代码
 * @param onComplete 请求结束后的回调
 * @param success 请求成功的回调
 * @param error 请求失败的回调
 * @param showLoading 是否显示 loading
 * @param showError 请求失败时是否弹 Toast 提示
 * 返回结果 Job，与 launch 一致
 */
fun UiStateViewModel.launchRequestNoData(
    request: suspend () -> APIResponse<Any?>,
    success: () -> Unit,
    error: (Int, String) -> Unit = defaultRequestNoDataError,
    showLoading: Boolean = false,
    onComplete: ((Boolean) -> Unit)? = null,
    showError: Boolean = true,
    scope: CoroutineScope = viewModelScope
): Job {
    return scope.launch {
        try {
            val response = request()
            // Unlike handleResponse, data is not checked and failure codes open no dialogs and no
            // login page.
            if (response.result == 1) {
                success()
            } else {
                error(response.errCode ?: 0, response.reason ?: "")
            }
        } catch (e: Throwable) {
            handleError(e, showError, error)
        }
    }
}

/**
 * The same helpers under the class name many callers use: ApiRequestHelper.launchRequestForViewModel(
 * viewModel, ...) and so on. Each hands on to the top-level function of this file, with the view
 * model as its first argument.
 */
object ApiRequestHelper {

    fun <T> handleResponse(
        response: APIResponse<T>,
        success: (T & Any) -> Unit,
        error: (Int, String) -> Unit,
        position: String?
    ) = com.ai.lib.network.server.api.handleResponse(response, success, error, position)

    fun handleError(throwable: Throwable, showError: Boolean, error: (Int, String) -> Unit) =
        com.ai.lib.network.server.api.handleError(throwable, showError, error)

    fun isLoginExpired(code: Int): Boolean = com.ai.lib.network.server.api.isLoginExpired(code)

    /**
     * The scope default refers to viewModel, so an omitted scope uses that view model's scope.
     */
    fun <T> launchRequest(
        viewModel: LoadingViewModel,
        request: suspend () -> APIResponse<T>,
        success: (T & Any) -> Unit,
        error: (Int, String) -> Unit = defaultRequestError,
        showLoading: Boolean = false,
        onComplete: ((Boolean) -> Unit)? = null,
        showError: Boolean = true,
        position: String? = null,
        scope: CoroutineScope = viewModel.viewModelScope
    ): Job = viewModel.launchRequest(request, success, error, showLoading, onComplete, showError, position, scope)

    fun <T> launchRequestForViewModel(
        viewModel: UiStateViewModel,
        request: suspend () -> APIResponse<T>,
        success: (T & Any) -> Unit,
        error: (Int, String) -> Unit = defaultRequestError,
        showLoading: Boolean = false,
        onComplete: ((Boolean) -> Unit)? = null,
        showError: Boolean = true,
        position: String? = null,
        scope: CoroutineScope = viewModel.viewModelScope
    ): Job = viewModel.launchRequestForViewModel(request, success, error, showLoading, onComplete, showError, position, scope)

    fun launchRequestNoData(
        viewModel: UiStateViewModel,
        request: suspend () -> APIResponse<Any?>,
        success: () -> Unit,
        error: (Int, String) -> Unit = defaultRequestNoDataError,
        showLoading: Boolean = false,
        onComplete: ((Boolean) -> Unit)? = null,
        showError: Boolean = true,
        scope: CoroutineScope = viewModel.viewModelScope
    ): Job = viewModel.launchRequestNoData(request, success, error, showLoading, onComplete, showError, scope)
}
