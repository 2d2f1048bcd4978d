/*
 * Backs a photo wall screen with two server calls run through launchRequestForViewModel: a paged
 * photo wall query and a chat background update. The paged query keeps its page counter in this
 * view model and publishes each page, or null on failure, through dataList. The background update
 * reports back through caller callbacks and shows the UiStateViewModel loading state around the
 * request.
 */
package com.ai.social.photowall.vm

import androidx.lifecycle.MutableLiveData
import android.support.v4.media.b_2
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils

class PhotoWallViewModel :UiStateViewModel() {

    /**
     * Page of the latest request; it changes before each send and is rolled back when a load-more
     * fails or comes back empty.
     */
    private var page = 1
    private var pageSize = 10

    val dataList: MutableLiveData<List<PhotoWallQueryBean>?> by lazy {
        MutableLiveData<List<PhotoWallQueryBean>?>()
    }

    fun loadPhotoWall(pelraLixCode: String, isReFresh: Boolean) {
        launchRequestForViewModel(
            request = {
                if (isReFresh) {
                    page = 1
                } else {
                    page += 1
                }
                val params =
                    b_2.b("pelraLixCode", pelraLixCode)
                params.putNumber("page", page)
                params.putNumber("pageSize", pageSize)
                params.putString("userId", AppSession.getUserId())
                val requestBody = params.build().toRequestBody()

                RequestServerApiInterface.getInstance().queryPhotoWall(requestBody)

            },
            success = { res ->
                val list = res.list
                if (list.isEmpty() && !isReFresh) {
                    // An empty load-more page rolls the counter back. For example, from page 3 a
                    // load-more asks for 4, gets nothing, and the next load-more asks for 4 again.
                    page -= 1
                }
                dataList.value = list
            },
            error = { errCode, errorMsg ->
                if (!isReFresh) {
                    // The same rollback applies on failure. A refresh needs none, since it always
                    // restarts at 1.
                    page -= 1
                }
                dataList.value = null
                ToastUtils.showCenterToast(errorMsg, false)
            }
        )
    }

    /**
     * Passes the server's string result to onSuccess, or calls onFail on error; both paths dismiss
     * the loading shown when the request starts.
     */
    fun updateBackground(
        pelraLixCode: String,
        logId: String,
        showType: String,
        onSuccess: (String) -> Unit,onFail:()->Unit
    ) {
        launchRequestForViewModel(
            request = {
                showLoading("")
                val params =
                    JsonRequestParams.Builder()
                params.putString("pelraLixCode", pelraLixCode)
                params.putString("logId", logId)
                params.putString("showType", showType)
                params.putString("userId", AppSession.getUserId())
                RequestServerApiInterface.getInstance()
                    .updateChatBackground(params.build().toRequestBody())

            },
            success = {
                onSuccess(it)
                dismissLoading()
            },
            error = { errCode, errorMsg ->
                onFail()
                dismissLoading()
                ToastUtils.showCenterToast(errorMsg, false)
            }
        )
    }


}
