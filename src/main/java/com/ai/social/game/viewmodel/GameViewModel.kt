/*
 * Loads the list of chat games for display. getGameList shows a loading state, queries the server,
 * publishes the result to gameList and hides the loading state on both success and error. On
 * error, gameList keeps its previous value.
 */
package com.ai.social.game.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.social_model.TorreNorBean

class GameViewModel : UiStateViewModel() {

    /**
     * Created lazily on first access, so observers and getGameList share one instance.
     */
    val gameList by lazy {
        MutableLiveData<List<TorreNorBean>>()
    }


    fun getGameList() {
        showLoading("")
        ApiRequestHelper.launchRequestForViewModel(this,
            request = {
                RequestServerApiInterface.getInstance().queryChatGames()
            },
            success = {
                gameList.value = it
                dismissLoading()
            },
            error = { _, _ ->
                dismissLoading()
            }
        )
    }
}
