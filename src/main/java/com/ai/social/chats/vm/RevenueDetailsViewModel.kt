/*
 * Fetches paged income records from the last seven days for one code and publishes each page to a
 * LiveData list. The page counter moves before the request starts and is moved back when a page
 * comes back empty or a load-more fails, so the next call asks for the same page again.
 */
package com.ai.social.chats.vm

import android.icu.util.Calendar
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils

class RevenueDetailsViewModel : UiStateViewModel() {
    private var pageNumber = 1
    private val pageSize = 10

    private val lazyVpIncomeList = lazy { MutableLiveData<List<VPIncomeDetailBean>>() }
    val vpIncomeList: MutableLiveData<List<VPIncomeDetailBean>> by lazyVpIncomeList

    /**
     * VP收益详情
     */
    fun loadVPIncomeDetails(code: String?, isRefresh: Boolean) {
        // A null code returns before the loading indicator or the page counter changes.
        val code = code ?: return
        showLoading("")
        if (isRefresh) {
            pageNumber = 1
        } else {
            // Load-more advances the page before the request, e.g. from 2 to 3.
            pageNumber++
        }
        launchRequestForViewModel({
            // records of the last seven days
            val startCale = Calendar.getInstance()
            startCale.add(Calendar.DATE, -7)
            val startTime = startCale.timeInMillis
            val body = JsonRequestParams.Builder()
                .also {
                    it.putNumber("page", pageNumber)
                    it.putNumber("pageSize", pageSize)
                    it.putString("pelraLixCode", code)
                    it.putString("userId", AppSession.getUserId())
                    it.putString("from", DateUtils.formatTimestamp(startTime))
                    it.putString("to", DateUtils.formatTimestamp())
                }.build().toRequestBody()
            RequestServerApiInterface.api.queryPelraLixIncomeRecords(body)
        }, {
            it.list.also {
                // an empty page does not count as loaded
                if (it.isEmpty()) {
                    // An empty refresh leaves the counter at 0, so the next load-more requests
                    // page 1 again.
                    pageNumber--
                }
                vpIncomeList.value = it
            }
            dismissLoading()
        }, { _, _ ->
            if (!isRefresh) {
                pageNumber--
            }
            // Observers receive an empty list on failure.
            vpIncomeList.value = arrayListOf()
            dismissLoading()
        })
    }
}
