/*
 * Builds the score-update success callback. It copies startState and scoreCurrenNum into the scene
 * held by sceneLiveData and reassigns it so observers are notified, skipping this step when no
 * scene is loaded. A score of 0 or 100 is tracked as the game's finish event, with value true only
 * at 100.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.response_model.BFPSceneBean
import com.example.loglib.AILog
import analytics.EventTracker

fun updateSceneScoreSuccess(vm: BfpChatViewModel2): (updateSceneData: BFPSceneBean) -> Unit {
    return { updateSceneData ->
        AILog.tag(vm.logTag).i("updateSceneScore updateSceneData=$updateSceneData")
        val dataScen = vm.sceneLiveData.value
        if (dataScen != null) {
            dataScen.startState = updateSceneData.startState
            dataScen.scoreCurrenNum = updateSceneData.scoreCurrenNum
            vm.sceneLiveData.value = dataScen!!
        }
        //AI游戏-男友力结束
        if (updateSceneData.scoreCurrenNum == 0 || updateSceneData.scoreCurrenNum == 100) {
            EventTracker.shared.track(
                "AIGameEvent",
                "name" to "boyfriendPower",
                "event" to "bfpFinish",
                "value" to (updateSceneData.scoreCurrenNum == 100),

                )
        }

    }
}
