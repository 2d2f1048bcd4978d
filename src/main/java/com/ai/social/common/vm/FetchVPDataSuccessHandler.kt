package com.ai.social.common.vm

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.utils.AppSession
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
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
        viewModel.vpListCache.put(tabBean.code, list)
        viewModel.dataIsReady.value = Pair(tabBean.code, true)

        // Only an empty load-more steps back, for example pageCounter 3 becomes 2 and currPage
        // follows; an empty refresh keeps the page.
        if (list.isEmpty() && !refresh) {
            viewModel.currentPage--
            tabBean.currPage = viewModel.currentPage
        } else {
            for (bean in list) {
                Glide.with(AppSession.application).load(bean.pelraLixImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            }
        }
    }
}
