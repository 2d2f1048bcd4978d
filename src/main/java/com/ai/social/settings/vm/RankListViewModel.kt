/*
 * Loads leaderboard data for a rank screen: banners per rank type, the ranked list for one type,
 * the sorted category config, a single entry looked up by code, and an unlock request by code.
 * Each method builds a request body and runs it through
 * ApiRequestHelper.launchRequestForViewModel, which calls back with success or error. Results go
 * one of three ways: into LiveData for observers (list and config), into a plain map keyed by rank
 * type (banners), or straight to caller-supplied callbacks (lookup and unlock). Most calls bracket
 * the request with showLoading and dismissLoading.
 */
package com.ai.social.settings.vm

import androidx.lifecycle.MutableLiveData
import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.social_model.RankBannerInfo
import com.ai.lib.network.server.social_model.RankListConfig
import com.ai.lib.network.server.social_model.RankListResponse
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog

class RankListViewModel : UiStateViewModel() {
    /**
     * Holds the last ranked list. Its rankType is stamped with the requested name on success, and
     * it is set to null on failure, so observers can tell which type loaded or that the load
     * failed.
     */
    val rankListData by lazy { MutableLiveData<RankListResponse>() }
    /**
     * Holds the category config sorted ascending by sort. It is null after a failed load.
     */
    val rankConfig by lazy { MutableLiveData<List<RankListConfig>>() }
    /**
     * Plain map, not observable, keyed by rank type. Each successful banner load replaces the
     * entry for its type, while a failed load leaves any earlier entry in place.
     */
    val rankBannerInfos = mutableMapOf<String, List<RankBannerInfo>>()

    /**
     * 获取榜单Banner
     * @param rankType 榜单类型
     */
    fun getRankBannerInfoList(rankType: String) {
        // The loading indicator is shown before the request, and both the success and error
        // branches dismiss it.
        showLoading(msg = "")
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val requestParams = JsonRequestParams.Builder()
                    .putString("rankType", rankType)
                    .build()
                val paramBody = requestParams.toRequestBody()
                RequestServerApiInterface.api().queryRankBanners(
                    requestBody = paramBody,
                )
            },
            success = { bannerInfos ->
                AILog.d("getRankBannerInfoList rankType=$rankType, bannerInfos=${bannerInfos}")
                rankBannerInfos[rankType] = bannerInfos
                dismissLoading()
            },
            error = { _: Int, _: String ->
                dismissLoading()
            }
        )
    }

    /**
     * 获取榜单列表
     * @param rankName 榜单类型
     */
    fun getRankList(rankName: String) {
        // No loading indicator is shown here. The response has no rankType filled in from the
        // request, so the success branch sets it from rankName before publishing.
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val requestParams = JsonRequestParams.Builder()
                    .putString("userId", AppSession.getUserId())
                    .putString("rankType", rankName)
                    .build()
                val paramBody = requestParams.toRequestBody()
                RequestServerApiInterface.api().queryPelraLixRankList(
                    requestBody = paramBody,
                )
            },
            success = { rankListResponse ->
                rankListResponse.rankType = rankName
                rankListData.value = rankListResponse
                dismissLoading()
            },
            error = { _: Int, _: String ->
                rankListData.value = null
                dismissLoading()
            }
        )
    }

    /**
     * 获取榜单分类配置
     */
    fun getRankListConfig() {
        // After the response arrives, null entries are dropped and the rest are ordered by sort,
        // for example sorts 3, 1, 2 become 1, 2, 3. sortedWith is stable, so equal sort values
        // keep their server order.
        showLoading(msg = "")
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                RequestServerApiInterface.api().queryRankClassifyConfig()
            },
            success = { rankConfigLists ->
                val sortedRankConfigLists = rankConfigLists.filterNotNull().sortedWith(compareBy { it.sort })
                rankConfig.value = sortedRankConfigLists
                dismissLoading()
            },
            error = { _: Int, _: String ->
                rankConfig.value = null
                dismissLoading()
            }
        )
    }

    /**
     * 拉取Vp
     */
    fun pullVPInfo(pelraLixCode: String, onSuccess: (PelraLixInfoListBean) -> Unit) {
        // The result is passed only to onSuccess and is not stored in this ViewModel. On error the
        // indicator is dismissed but no callback is made.
        showLoading(msg = "")
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val paramBody = LoginUtils.buildRequestBody(
                    b_2.b(
                        "pelraLixCode",
                        pelraLixCode
                    ),
                    userIdKey = "userId"
                )
                RequestServerApiInterface.api().queryPelraLixByCode(
                    requestBody = paramBody
                )
            },
            success = { humanInfo ->
                dismissLoading()
                onSuccess(humanInfo)
            },
            error = { id: Int, msg: String ->
                dismissLoading()
            }
        )
    }

    /**
     * The helper receives "MateRankPg" as the position, and no loading indicator is shown. The
     * request body carries the code under the key "pelraLixCode" along with the user id. Success
     * and failure are both reported only through the callbacks, with failures passing the server
     * code and message to onFail.
     */
    fun unlockVirtualPerson(vpCode: String, onSuccess: () -> Unit, onFail: (Int, String) -> Unit) {
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this@RankListViewModel,
            position = "MateRankPg",
            request = {
                val paramBody = LoginUtils.buildRequestBody(
                    b_2.b("pelraLixCode", vpCode),
                    userIdKey = "userId"
                )
                RequestServerApiInterface.api().unlockPelraLix(
                    requestBody = paramBody
                )
            },
            success = { _ ->
                onSuccess()
            },
            error = { code, msg ->
                onFail(code, msg)
            }
        )
    }
}
