/*
 * Loads a paged list of scene configs and the boyfriend user-info record from the server, then
 * publishes each through its own LiveData for observers. getData moves a shared page counter
 * before each request. It rolls the counter back when a load-more returns nothing or fails, so the
 * next load-more asks for the same page again. updateBoyFriendUserInfo fills the icon, name and
 * share fields from the session, and on failure it still publishes a record built only from
 * session data.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.lib.network.server.response_model.BFPUserInfoBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.example.loglib.AILog

class BfpSceneViewModel : UiStateViewModel() {
    val logTag = "logBfpChat.BfpSceneViewModel"

    private val infoBean: MutableLiveData<BFPUserInfoBean> = MutableLiveData()
    fun getInfoBean(): MutableLiveData<BFPUserInfoBean> {
        return infoBean
    }

    /**
     * One-based page counter shared by all getData calls; a refresh resets it to 1 and a load-more
     * advances it.
     */
    private var page = 1
    private var pageSize = 10

    fun getData(isReFresh: Boolean) {
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            if (isReFresh) {
                page = 1
            } else {
                // The counter moves inside the request block, so the body carries the new value;
                // for example, page 2 becomes 3 before the params are built.
                page++
            }
            val params = JsonRequestParams.Builder()
                .putNumber("page", page)
                .putNumber("pageSize", pageSize)
                .build()
                .toRequestBody()
            RequestServerApiInterface.api().queryBoyFriendSceneConfig(params)
        }, success = { list ->
            AILog.tag(logTag).d("getData list=$list")
            if (list.isEmpty() && !isReFresh) {
                // An empty load-more undoes the increment: page 3 with no items goes back to 2, so
                // the next load-more asks for 3 again.
                page--
            }
                getSceneList().value = list.filterNotNull()
        }, error = { errorCode, errorMsg ->
            if (!isReFresh) {
                // A failed load-more rolls back the same way, while a failed refresh keeps page at
                // 1; observers receive null for any failure.
                page--
            }
            getSceneList().value = null
            ToastUtils.showCenterToast(errorMsg, false)
        })
    }

    private val sceneList: MutableLiveData<List<BFPSceneBean>> = MutableLiveData()

    fun getSceneList(): MutableLiveData<List<BFPSceneBean>> {
        return sceneList
    }

    /**
     * The session icon, name and store URL replace whatever the server returned for those fields.
     */
    fun updateBoyFriendUserInfo() {
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            RequestServerApiInterface.api().queryBoyFriendUserInfo()
        }, success = { data ->
            AILog.tag(logTag).d("updateBoyFriendUserInfo data=$data")

            //给头像和名字赋值
            val userData = AppSession.getUserInfo()
            data.userIconUrl = userData.iconUrl
            data.userName = userData.name
            data.shareContent = AppSession.getConfigInfo().androidStoreUrl ?: ""

            getInfoBean().value = data
        }, error = { errorCode, errorMsg ->
            AILog.tag(logTag).e("updateBoyFriendUserInfo $errorCode, $errorMsg")

            val userData = AppSession.getUserInfo()
            getInfoBean().value = BFPUserInfoBean(
                userIconUrl = userData.iconUrl,
                userName = userData.name,
                shareContent = AppSession.getConfigInfo().androidStoreUrl ?: ""
            )
        })
    }
}
