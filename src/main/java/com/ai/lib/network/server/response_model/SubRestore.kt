/*
 * Restore result for subscriptions, mapped by Gson into a list of failed items and a list of
 * succeeded strings, either of which stays null when its key is absent.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 服务器返回的订阅商品信息
 */
class SubRestore : Serializable {
    @JsonKey("socialFail")
    var socialFail: List<AiartFailInfo>? = null

    @JsonKey("socialSuccess")
    var socialSuccess: List<String>? = null

    /**
     * Each failure pairs a product id with an error code; the JSON keys use the aiart prefix while
     * the Kotlin names use social.
     */
    class AiartFailInfo : Serializable {
        @JsonKey("aiartProductId")
        var socialProductId = ""

        @JsonKey("aiartErrorCode")
        var socialErrorCode = 0

    }

}
