/*
 * Fetches official messages for the current user and splits the response into two LiveData: the
 * whole response and its list. The request sends the user id and a lastReadTime read from the
 * "social_sp" preferences under "OfficialMessageTag". When that entry is missing or empty, it
 * falls back to the current formatted timestamp. On error the response LiveData is set to null and
 * the list to an empty list, so observers receive a value on failure as well as on success.
 */
package com.ai.social.settings.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.viewmodel.LoadingViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.OfficialMsgBean
import com.ai.lib.network.server.response_model.OfficialMsgResponse
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils

class OfficialMessageViewModel(application: Application) : LoadingViewModel(application) {

    /* 获取官方消息 */
    val officialMsgResponseLiveData: MutableLiveData<OfficialMsgResponse> by lazy { MutableLiveData() }
    /**
     * On success this holds the response's list as given. On error it is reset to an empty list
     * rather than null, so list observers need not handle a cleared state.
     */
    val officialMsgListLiveData: MutableLiveData<List<OfficialMsgBean>> by lazy { MutableLiveData() }

    /** The response LiveData under the name its observers use (the Mine tab's news dot). */
    fun officialMsgLiveData(): MutableLiveData<OfficialMsgResponse> = officialMsgResponseLiveData

    /**
     * Unlike the mission center calls, this shows no loading indicator itself. The stored time is
     * reread on each call, so a newer value saved under "OfficialMessageTag" is picked up by the
     * next fetch.
     */
    fun getOfficialMessage() {
        ApiRequestHelper.launchRequest<OfficialMsgResponse?>(
            viewModel = this,
            request = {
                val mSharedPreferences = AppSession.application.getSharedPreferences(
                    "social_sp",
                    Context.MODE_PRIVATE
                )
                //上次内容发送时间
                val lastMsgTime =
                    mSharedPreferences.getString("OfficialMessageTag", "")

                val lastTime = if (lastMsgTime.isNullOrEmpty()) DateUtils.formatTimestamp() else lastMsgTime!!
                val builder = JsonRequestParams.Builder()
                builder.putString("userId", AppSession.getUserId())
                builder.putString("lastReadTime", lastTime)
                val requestParams: JsonRequestParams = builder.build()
                val parms = requestParams.toRequestBody()
                RequestServerApiInterface.api().queryOfficialMessage(parms)
            },
            success = {
                officialMsgResponseLiveData.value = it
                officialMsgListLiveData.value = it.list
            },
            error = { errorCode, errorMsg ->
                officialMsgResponseLiveData.value = null
                officialMsgListLiveData.value = arrayListOf()
            }
        )
    }



}
