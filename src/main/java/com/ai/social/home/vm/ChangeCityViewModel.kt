/*
 * Loads the list of cities for the home screen's current region and buys a city ticket, handing
 * results back to the UI. The list goes out through cityDataList LiveData, while the ticket
 * purchase reports through a callback and the loading state inherited from UiStateViewModel.
 */
package com.ai.social.home.vm

import android.support.v4.media.b_2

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
     * Created lazily on first access; holds null after a failed request, so observers must handle
     * null as well as lists.
     */
    val cityDataList: MutableLiveData<MutableList<DHCityBean>> by lazy { MutableLiveData<MutableList<DHCityBean>>() }

    /**
     * Reads the current city from the shared home view model as the region code; on success it
     * posts a mutable copy of the response.
     */
    fun requestCityList() {
        ApiRequestHelper.launchRequestForViewModel(this, {
            val regionCode = SocialViewModelManager.homeViewModel.city
            RequestServerApiInterface.api()
                .queryRegionInfo(JsonRequestParams.Builder().apply {
                    putString("businessRegionCode", regionCode)
                }.build().toRequestBody())
        }, {
            cityDataList.value = it.toMutableList()
        }, { _, _ -> cityDataList.value = null })
    }


    /**
     * Always hides the loading indicator, but calls success only when the response is true; a
     * false result or an error ends with no other signal.
     */
    fun requestCityTicket(city: String, success: () -> Unit) {
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            val requestBody = LoginUtils.buildRequestBody(b_2.b("businessRegionCode", city), "userId")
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
