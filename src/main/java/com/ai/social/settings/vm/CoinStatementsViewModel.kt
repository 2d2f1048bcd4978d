/*
 * Loads one page at a time of the user's income records from the last seven days. Ten records are
 * requested per page. The page counter is moved before each request and moved back after an empty
 * or failed load-more, so the next call asks for the same page again. Each result, or an empty
 * list on error, is published to coinStatement.
 */
package com.ai.social.settings.vm

import android.icu.util.Calendar
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import app.viewmodel.UiStateViewModel

class CoinStatementsViewModel : UiStateViewModel() {

    val coinStatement by lazy { MutableLiveData<List<VPIncomeDetailBean>>() }

    private var page = 1
    private val pageSize = 10


    fun getCoinStatements(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            // After page 2 has loaded, a load-more requests page 3. If page 3 comes back empty,
            // page returns to 2.
            page ++
        }
        launchRequestForViewModel({
            JsonRequestParams.Builder()
                .putNumber("page", page)
                .putNumber("pageSize", pageSize)
                .putString("userId", AppSession.getUserId())
                .putString("from", DateUtils.formatTimestamp(getSevenDaysAgo().timeInMillis))
                .putString("to", DateUtils.formatTimestamp())
                .build()
                .toRequestBody()
                .run {
                    RequestServerApiInterface.api().queryUserIncomeRecords(this)
                }
        }, success = {
            if (it.list.isEmpty()) {
                // This also runs on refresh. An empty refresh leaves page at 0, so the next
                // load-more requests page 1 again.
                page--
            }
            coinStatement.value  = it.list
        }, error = { _, _ ->
            if (!isRefresh) {
                page--
            }
            coinStatement.value = mutableListOf()
        })
    }

    /**
     * 查询7天前的时间
     */
    private fun getSevenDaysAgo(): Calendar {
        // android.icu.util.Calendar is available only from Android API level 24.
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, -7) // 减去七天
        return c
    }
}
