package com.ai.social.game.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.social_model.TorreNorBean

class GameViewModel : UiStateViewModel() {

    /**
     * Created on first access. Observers get nothing until a request succeeds.
     */
    val gameList by lazy {
        MutableLiveData<List<TorreNorBean>>()
    }


    fun getGameList() {
        showLoading("")
        // On failure only the loading state is cleared, and gameList keeps its previous value or
        // stays unset.
        launchRequestForViewModel(this,
            requestBuilder = {
                RequestServerApiInterface.getInstance().queryChatGames()
            },
            onSuccess = {
                gameList.value = it
                dismissLoading()
            },
            onError = { _, _ ->
                dismissLoading()
            }
        )
    }
}
