/*
 * A view model that fetches chat-screen data through launchRequestForViewModel and publishes each
 * result into a MutableLiveData that the UI observes. The role list is paged: loadChatRoles resets
 * or advances a shared page counter before each request and rolls it back when a load-more request
 * comes back empty or fails. An empty or failed role list also starts a game-guide request that
 * fills gameGuide. The banner, the view-game list and the created-role info are separate single
 * requests, and each of their error paths sets its target to null.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.ChatViewGameBean
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.social_model.GameGuideBean
import com.ai.lib.utils.AppSession
import app.viewmodel.UiStateViewModel

class ChatViewModel : UiStateViewModel() {

    /**
     * Current role-list page. It persists between calls so load-more can continue from the last
     * page requested.
     */
    private var page: Int = 1
    private var pageSize: Int = 10

    /**
     * Lazy, so the LiveData is created the first time a caller or observer touches it.
     */
    val roleCreateInfo by lazy { MutableLiveData<PelraLixInfoResponse>() }
    val roleList by lazy { MutableLiveData<List<PelraLixInfoListBean>>() }

    val gameGuide by lazy { MutableLiveData<GameGuideBean>() }
    val viewGameList by lazy { MutableLiveData<List<ChatViewGameBean>>() }

    //游戏banner
    var bannerGame: GameGuideBean? = null


    /**
     * 加载banner游戏，链接为空时置空
     */
    fun loadBannerGame() {
        // bannerGame is a plain field, not LiveData, so nothing tells observers when it changes;
        // callers must read it after this request has finished.
        launchRequestForViewModel(
            request = { RequestServerApiInterface.api.queryRegularRecommendGuide() },
            success = {
                bannerGame = if (it.linkUrl.isEmpty()) null else it
            },
            error = { _, _ ->
                bannerGame = null
            }
        )
    }

    /**
     * 加载角色列表
     */
    fun loadChatRoles(isReFresh: Boolean) {

        // For example, with page at 2, a load-more asks for page 3, while a refresh goes back to
        // page 1.
        if (isReFresh) {
            page = 1
        } else {
            page++
        }

        launchRequestForViewModel(
            request = {
                RequestServerApiInterface.api.queryCommunicatePelraLix(
                    JsonRequestParams.Builder()
                        .putNumber("page", page)
                        .putNumber("pageSize", pageSize)
                        .putString("userId", AppSession.getUserId())
                        .build()
                        .toRequestBody()
                )
            },
            success = {
                val list = it.list
                if (list.isEmpty() && !isReFresh) {
                    // Undoes the increment so the next load-more asks for the same page again: an
                    // empty page 3 sets page back to 2, and the next call requests 3.
                    page--
                }
                roleList.value = list
                // 列表为空时加载游戏引导
                if (list.isEmpty()) {
                    // This runs after both an empty refresh and an empty load-more.
                    loadGameAction()
                }
            },
            error = { _, _ ->

                if (!isReFresh) {
                    // A failed refresh leaves page at 1 because only load-more changed it.
                    page--
                }
                roleList.value = null
                loadGameAction()

            }
        )
    }

    /**
     * 加载view的游戏列表
     */
    fun loadViewGameList() {
        launchRequestForViewModel(
            request = { RequestServerApiInterface.api.queryChatViewGames() },
            success = { viewGameList.value = it },
            error = { _, _ -> viewGameList.value = null }
        )
    }

    /**
     * 获取游戏引导信息
     */

    private fun loadGameAction() {
        launchRequestForViewModel(
            request = { RequestServerApiInterface.api.queryChatActionGameInfo() },
            success = { gameGuide.value = it },
            error = { _, _ -> gameGuide.value = null }
        )
    }

    /**
     *  获取用户创建的角色信息
     */
    fun loadCreateRoleInfo() {
        // Uses a fixed page 1 with size 20 and never reads or changes the shared page counter.
        launchRequestForViewModel(
            request = {
                RequestServerApiInterface.api.queryPelraLixInfoByUserId(
                    JsonRequestParams.Builder()
                        .putNumber("page", 1)
                        .putNumber("pageSize", 20)
                        .putString("userId", AppSession.getUserId())
                        .build()
                        .toRequestBody()
                )
            },
            success = {
                roleCreateInfo.value = it
            },
            error = { _, _ -> roleCreateInfo.value = null }
        )
    }
}
