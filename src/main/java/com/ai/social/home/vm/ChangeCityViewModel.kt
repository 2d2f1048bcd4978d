package com.ai.social.home.vm

import android.support.v4.media.ParamMapBuilder

import ai.spark.net.login.google.LoginUtils

import androidx.lifecycle.MutableLiveData

import app.viewmodel.UiStateViewModel

import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.social.manager.SocialViewModelManager

class ChangeCityViewModel : UiStateViewModel() {

    /**
     * Set to null when the request fails, so observers must handle null as well as a list.
     */
    val cityDataList: MutableLiveData<List<DHCityBean>> by lazy { MutableLiveData<List<DHCityBean>>() }

    fun requestCityList() {
        ApiRequestHelper.launchRequestForViewModel(this, {
            // The region code is read when the request executes, not when requestCityList is
            // called.
            val regionCode = SocialViewModelManager.getPhoneWallShareViewModel().regionCode
            RequestServerApiInterface.api()
                .queryRegionInfo(JsonRequestParams.Builder().apply {
                    putString("businessRegionCode", regionCode)
                }.build().toRequestBody())
        }, {
            cityDataList.value = it.toList()
        }, { _, _ -> cityDataList.value = null })
    }


    /**
     * success runs only when the server returns true. A false result or an error only hides the
     * loading indicator, which is dismissed on every path.
     */
    fun requestCityTicket(city: String, success: () -> Unit) {
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(this, api = {
            val requestBody = LoginUtils.buildRequestBody(ParamMapBuilder.build("businessRegionCode", city), "userId")
            RequestServerApiInterface.api().buyAirplaneTicket(requestBody)
        }, success = {
            dismissLoading()
            if (it)
                success()

        }, error = { _, msg ->
            dismissLoading()

        })
    }


}
