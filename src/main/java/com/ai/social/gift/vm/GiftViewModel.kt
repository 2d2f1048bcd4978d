/*
 * Loads gift categories and sends gifts, publishing each outcome through one of two LiveData
 * fields. loadGifts reuses the shared copy held by SocialViewModelManager when it has gift groups,
 * and only otherwise fetches from the server with a loading state that is cleared on success or
 * error. sendGift reports its outcome as a pair: the first value is the server's result, and the
 * second flags error code 8071, which is the only error that also shows a toast.
 */
package com.ai.social.gift.vm

import androidx.lifecycle.MutableLiveData
import ai.spark.net.login.google.buildRequestBody
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.GiftCategoryResponse
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.manager.SocialViewModelManager

class GiftViewModel : UiStateViewModel() {
    val giftCategories = MutableLiveData<GiftCategoryResponse>()
    /**
     * The first value is the success flag from the server; the second is true only for a failure
     * with code 8071, e.g. error 8071 posts (false, true) and any other error posts (false,
     * false).
     */
    val sendGiftResult = MutableLiveData<Pair<Boolean, Boolean>>()

    fun loadGifts() {
        val giftCategoryResponse =
            SocialViewModelManager.shareDataViewModel.giftCategory.value
        // A cached response that is null or has null or empty giftGroups counts as missing, so the
        // request below runs instead.
        if (!giftCategoryResponse?.giftGroups.isNullOrEmpty()) {
            giftCategories.value = giftCategoryResponse
            return
        }
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(viewModel = this, request = {
            RequestServerApiInterface.api().queryGiftsInfo(
                JsonRequestParams.Builder()
                    .buildRequestBody("userId"),
            )
        }, success = { result ->
            dismissLoading()
            giftCategories.value = result
        }, error = { _, _ -> dismissLoading() })
    }

    fun sendGift(giftCode: String, pelraLixCode: String?, giftNum: Int) {
        ApiRequestHelper.launchRequestForViewModel(viewModel = this, request = {
            val json = JsonRequestParams.Builder()
                .putString("pelraLixCode", pelraLixCode)//字符串类型，数字人code
                .putString("giftCode", giftCode)//字符串类型，礼物code
                .putNumber("giftNum", giftNum)//为int类型，赠送数量
                .putString("userId", AppSession.getUserId()) //字符串类型，发送礼物用户id
                .build()
            RequestServerApiInterface.api().sendGift(json.toRequestBody())
        }, success = {
            sendGiftResult.value = Pair(it, false)
        }, error = { code, msg ->
            sendGiftResult.value = Pair(false, code == 8071)
            if (code == 8071) {
                ToastUtils.showToastWithState(msg, false)
            }
        }
        )
    }

}
