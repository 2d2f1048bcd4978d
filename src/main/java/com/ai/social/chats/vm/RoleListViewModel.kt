/*
 * Sends delete, edit, unlock and paged-list requests for pelraLix records through
 * ApiRequestHelper, which takes each suspend request and calls the matching success or error
 * lambda. Delete and unlock build their bodies with LoginUtils.buildRequestBody from a
 * pelraLixCode pair plus "userId". Edit and list build theirs with JsonRequestParams. Only the
 * list request stores its result, publishing it to vpBeanList and wrapping it in the loading
 * state. The other requests just invoke the caller's callbacks.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.utils.AppSession
import app.viewmodel.UiStateViewModel

class RoleListViewModel : UiStateViewModel() {

    /**
     * Neither value changes in this class, so every list request asks for page 1 with 10 entries.
     */
    private var page = 1
    private var pageSize = 10

    /**
     * Created on first access. It holds null after a failed list request, so observers must handle
     * null.
     */
    val vpBeanList: MutableLiveData<PelraLixInfoResponse> by lazy {
        MutableLiveData<PelraLixInfoResponse>()
    }

    /**
     * 删除虚拟人
     */
    fun deleteVP(vpId: String?, success: () -> Unit, fail: () -> Unit) {
        // The error code and message are dropped, so the caller learns only that the delete
        // failed.
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                getDeleteVirtualPerson(vpId)
            },
            success = {
                success.invoke()
            },
            error = {_,_->
                fail.invoke()
            }
        )
    }

    /**
     * A null id is sent as an empty pelraLixCode rather than being left out of the body.
     */
    private suspend fun getDeleteVirtualPerson(virtualPersonId: String?): APIResponse<String?> {
        val paramBody = LoginUtils.buildRequestBody(
            b_2.b("pelraLixCode",virtualPersonId.orEmpty()), "userId")
        return RequestServerApiInterface.getInstance().deletePelraLix(paramBody)
    }

    /**
     * 编辑已创建的VP信息
     */
    fun editVPDesc(vpId: String?, desc: String?, success: () -> Unit, fail: () -> Unit) {
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                getEditVirtualDesc(vpId,desc)
            },
            success = {
                success.invoke()
            },
            error = {_,_->
                fail.invoke()
            }
        )
    }

    /**
     * A null id or description is sent as an empty string rather than left out. A null desc
     * therefore sends an empty description.
     */
    private suspend fun getEditVirtualDesc(vpId: String?, desc: String?): APIResponse<Boolean> {
        val builder = JsonRequestParams.Builder()
        builder.putString("pelraLixCode",vpId.orEmpty())
        builder.putString("pelraLixDescription",desc.orEmpty())
        val body = builder.build().toRequestBody()
        return RequestServerApiInterface.getInstance().editPelraLix(body)
    }

    /**
     * 获取已创建的VP信息
     */
    fun getCreatedVPInfo() {
        // Loading starts before the launch and is dismissed in both branches, so it ends whether
        // the request succeeds or fails.
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                queryPelraLixDetailByUserId(page, pageSize)
            },
            success = {
                vpBeanList.value = it
                dismissLoading()
            },
            error = {_,_->
                vpBeanList.value = null
                dismissLoading()
            }
        )
    }

    /**
     * 已创建的虚拟人详情信息
     */
    private suspend fun queryPelraLixDetailByUserId(
        page: Int,
        pageSize: Int
    ): APIResponse<PelraLixInfoResponse> {
        val builder = JsonRequestParams.Builder()
        builder.putNumber("page",page)
        builder.putNumber("pageSize",pageSize)
        builder.putString("userId", AppSession.getUserId())
        val body = builder.build().toRequestBody()
        // The body carries page, pageSize and the session's user id.
        return RequestServerApiInterface.getInstance().queryPelraLixDetailByUserId(body)
    }

    /**
     * 解锁虚拟人
     */
    fun unlockVirtualPerson(vpCode: String,
        onSuccess: () -> Unit,
        onFail: (Int, String) -> Unit){
        // Unlike delete and edit, this forwards the error code and message to onFail and tags the
        // call with position "RoleList".
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val paramBody = LoginUtils.buildRequestBody(
                    b_2.b("pelraLixCode",vpCode), "userId")
                RequestServerApiInterface.getInstance().unlockPelraLix(paramBody)
            },
            success = {
                onSuccess.invoke()
            },
            error = {code,msg->
                onFail.invoke(code,msg)
            },
            position = "RoleList"
        )
    }
}
