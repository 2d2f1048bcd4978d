/*
 * Serializable interest record with Gson key names, whose no-argument constructor keeps these
 * defaults for any key the JSON lacks.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * 兴趣爱好
 */
class HobbyBean : Serializable {

    @SerializedName("backgroundUrl")
    var backgroundUrl: String = ""

    /**
     * The code is numeric here and stays -1 when no code is given.
     */
    @SerializedName("code")
    var code: Int = -1

    @SerializedName("description")
    var description: String = ""

    @SerializedName("iconUrl")
    var iconUrl: String = ""

    @SerializedName("name")
    var name: String = ""
}
