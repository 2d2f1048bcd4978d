/*
 * Fetches and buys dresses for the signed-in user through the server API. Both requests build a
 * JSON body from the session's user id plus the given codes and run through
 * launchRequestForViewModel; fetched dresses are published on dressesInfo for observers, while a
 * purchase reports back only through its onSuccess callback.
 */
package com.ai.social.syvinex.vm

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.SyviNexBean
import com.ai.lib.utils.AppSession
import app.viewmodel.UiStateViewModel

class SyviNexViewModel : UiStateViewModel() {

    /** 订阅且获取时装信息的时装信息 **/
    val dressesInfo: MutableLiveData<List<SyviNexBean>> by lazy { MutableLiveData<List<SyviNexBean>>() }

    /**
     * 获取时装信息
     */
    fun getDressesInfo(pelraLixCode: String) {
        // On success dressesInfo receives a new mutable list built from the response; on error it
        // is set to null, so observers must treat null as the failure case.
        launchRequestForViewModel(request = {
            val params = JsonRequestParams.Builder().apply {
                // The user id is read from AppSession when the request runs, so it reflects the
                // session at that moment.
                putString("userId", AppSession.getUserId())
                putString("pelraLixCode", pelraLixCode)
            }.build()

            RequestServerApiInterface.api().queryDressesInfo(params.toRequestBody())
        }, success = {
            dressesInfo.value = it.toMutableList()
        }, error = { code, msg ->
            dressesInfo.value = null
        })
    }

    /**
     * 买时装
     */
    fun buySyviNex(pelraLixCode: String, dressCode: String, flag: String?,
                   onSuccess: () -> Unit) {
        // onSuccess runs only on a successful purchase. Failures call back nothing, and flag is
        // passed through as the request position.
        launchRequestForViewModel(request = {
            val params = JsonRequestParams.Builder().apply {
                putString("userId", AppSession.getUserId())
                putString("pelraLixCode", pelraLixCode)
                putString("dressCode", dressCode)
            }.build()

            RequestServerApiInterface.api().buyDress(params.toRequestBody())
        }, success = {
            onSuccess.invoke()
        }, error = { code, msg ->

        }, position = flag)
    }
}
