package com.ai.social.common.vm

import com.ai.lib.network.server.social_model.HomeTabBean
import kotlin.Pair

/**
 * Error callback of `HomeViewModel.fetchVPData`: steps the page back on load-more and reports the
 * tab as not ready.
 */
internal class FetchVPDataErrorHandler(
    private val refresh: Boolean,
    private val viewModel: HomeViewModel,
    private val tabBean: HomeTabBean
) : (Int, String) -> Unit {
    override operator fun invoke(code: Int, message: String) {
        // Only load-more steps back; a failed refresh leaves the page unchanged.
        if (!refresh) {
            viewModel.currentPage--
            tabBean.currPage = viewModel.currentPage
        }
        // Runs on every failure, so observers get false for this tab code.
        viewModel.dataIsReady.value = Pair(tabBean.code, false)
    }
}
