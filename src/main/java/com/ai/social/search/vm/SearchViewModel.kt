/*
 * Holds the search screen's state: one lazily created LiveData for hot searches and one for paged
 * search results, each filled by a request launched through ApiRequestHelper with success and
 * failure callbacks. searchVP moves a page counter before its request and rolls it back when the
 * request fails or returns an empty list, so the next call asks for the same page again.
 * checkVPValidate reports through callbacks instead of LiveData and keeps a loading indicator up
 * while its request runs.
 */
package com.ai.social.search.vm

import android.support.v4.media.b_2
import androidx.lifecycle.MutableLiveData
import ai.spark.net.login.google.LoginUtils
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils

class SearchViewModel : UiStateViewModel() {

    private val hotSearchData: Lazy<MutableLiveData<List<SearchedVPBean>>> = lazy { MutableLiveData() }

    private val searchData: Lazy<MutableLiveData<List<SearchedVPBean>>> = lazy { MutableLiveData() }

    internal val pageSize = 10

    /**
     * Starts at 0, so a first searchVP call without refresh also requests page 1.
     */
    internal var page = 0

    fun getHotSearchData(): MutableLiveData<List<SearchedVPBean>> {
        return hotSearchData.value
    }

    fun getHotSearches() {
        ApiRequestHelper.launchRequestForViewModel(
            this,
            {
                RequestServerApiInterface.getInstance().queryHotSearchVirtualPersons(
                    LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
                )
            },
            {
                // On failure observers get null, which they can tell apart from an empty list.
                hotSearchData.value.value = it
            },
            { _, _ ->
                hotSearchData.value.value = null
            }
        )
    }

    fun getSearchData(): MutableLiveData<List<SearchedVPBean>> {
        return searchData.value
    }

    /**
     * Example: page is 3 and the next page comes back empty, so page goes to 4 for the request and
     * back to 3 afterwards.
     */
    fun searchVP(searchKey: String, isRefresh: Boolean) {
        if (!isRefresh) {
            page++
        } else {
            page = 1
        }

        ApiRequestHelper.launchRequestForViewModel(
            this,
            {
                // The request reads page when it is built, after the increment or reset above.
                val params = b_2.b("searchKey", searchKey)
                params.putString("userId", AppSession.getUserId())
                params.putNumber("page", page)
                params.putNumber("pageSize", pageSize)
                val body = params.build().toRequestBody()
                RequestServerApiInterface.getInstance().searchDigitalHumans(body)
            },
            {
                // an empty page does not count as loaded
                if (it.list.isEmpty()) page--
                searchData.value.value = it.list
            },
            { _, _ ->
                page--
                searchData.value.value = null
            }
        )
    }

    fun checkVPValidate(pelraLixCode: String, success: (PelraLixInfoListBean) -> Unit, fail: () -> Unit) {
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(
            this,
            {
                RequestServerApiInterface.getInstance().queryPelraLixByCode(
                    LoginUtils.buildRequestBody(
                        b_2.b("pelraLixCode", pelraLixCode),
                        "userId"
                    )
                )
            },
            {
                success(it)
                dismissLoading()
            },
            { _, msg ->
                ToastUtils.showToastWithState(msg, false)
                fail()
                dismissLoading()
            }
        )
    }
}
