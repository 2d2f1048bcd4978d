package com.ai.lib.network.server.response_model

import java.io.Serializable

import wb.b_2

/**
 * 兴趣爱好
 */
class HobbyBean : Serializable {

    @b_2("backgroundUrl")
    var backgroundUrl: String = ""

    /**
     * Defaults to -1 until a code is set; PersonHobbyBean holds code as a String.
     */
    @b_2("code")
    var code: Int = -1

    @b_2("description")
    var description: String = ""

    @b_2("iconUrl")
    var iconUrl: String = ""

    @b_2("name")
    var name: String = ""
}
