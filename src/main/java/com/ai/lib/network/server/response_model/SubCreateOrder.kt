/*
 * Order-creation reply for a subscription, carrying one developer payload string read from the
 * JSON key socialDeveloperPayload.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 服务器返回的订阅下单信息
 */
class SubCreateOrder : Serializable {

    @JsonKey("socialDeveloperPayload")
    var socialDeveloperPayload: String = ""
}
