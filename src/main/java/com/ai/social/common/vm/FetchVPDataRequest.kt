/*
 * Builds the JSON body for one page of a home tab's list and sends it through
 * queryHomePageByRegion. The body holds the region code, the tab code, the tab's current page, the
 * page size and the session user id.
 */
package com.ai.social.common.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.utils.AppSession

// `HomeViewModel.fetchVPData` passes the request construction in here.
suspend fun fetchVPDataRequest(
    tabBean: HomeTabBean,
    refresh: Boolean,
    city: String,
    pageSize: Int
): APIResponse<PelraLixInfoResponse?> {
    val params = JsonRequestParams.Builder()
    params.putString("businessRegionCode", city)
    params.putString("configCode", tabBean.code)
    // The page is read from tabBean.currPage, the field that the fetchVPData handlers step back
    // after a failed or empty load-more.
    params.putNumber("page", tabBean.currPage)
    params.putNumber("pageSize", pageSize)
    params.putString("userId", AppSession.getUserId())
    return RequestServerApiInterface.api.queryHomePageByRegion(
        params.build().toRequestBody()
    )
}
