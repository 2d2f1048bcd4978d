package com.ai.social.common.vm

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.utils.AppSession
import com.bumptech.glide.b_2
import kotlin.Pair

/**
 * Success callback of `HomeViewModel.fetchVPData`: caches the page for the tab, reports the tab as
 * ready and requests each item's image through Glide. An empty page on load-more steps the page back.
 */
internal class FetchVPDataSuccessHandler(
    private val viewModel: HomeViewModel,
    private val tabBean: HomeTabBean,
    private val refresh: Boolean
) : (PelraLixInfoResponse) -> Unit {
    override operator fun invoke(it: PelraLixInfoResponse) {
        val list: List<PelraLixInfoListBean> = it.list

        // The page is cached and reported ready even when the list is empty.
        viewModel.pageCache.put(tabBean.code, list)
        viewModel.loadingStateLiveData.value = Pair(tabBean.code, true)

        // Only an empty load-more steps back, for example pageCounter 3 becomes 2 and currPage
        // follows; an empty refresh keeps the page.
        if (list.isEmpty() && !refresh) {
            viewModel.pageCounter--
            tabBean.currPage = viewModel.pageCounter
        } else {
            for (bean in list) {
                b_2.f(AppSession.application).n(bean.pelraLixImgUrl)
                    .d(com.bumptech.glide.load.engine.i_2.c)
                    .H(Int.MIN_VALUE, Int.MIN_VALUE)
            }
        }
    }
}
