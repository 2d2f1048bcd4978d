/*
 * Holds one scene's code, name, description, remaining share count and started flag.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BFPSceneBean (
    var sceneCode: String="",//场景code
    val sceneName: String="",//场景名称
    var scoreCurrenNum: Int=25,//剩余分享次数
    var startState:Boolean=false,//是否已开启/更换
    val sceneDescription: String="" //场景介绍
    ) : Parcelable
