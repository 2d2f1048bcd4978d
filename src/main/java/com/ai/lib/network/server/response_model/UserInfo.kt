package com.ai.lib.network.server.response_model

import java.io.Serializable
import json.SerializedField

/**
 * Each property is bound to the JSON key named in its SerializedField annotation.
 */
class UserInfo() : Serializable {
    @SerializedField("age")
    var age: Int = 0
    @SerializedField("balance")
    var balance: Long = 0
    @SerializedField("expireObtainCoins")
    var expireObtainCoins: Int = 0
    @SerializedField("hadFreetrial")
    var hadFreetrial: Boolean = false
    @SerializedField("heartLevel")
    var heartLevel: Int = 0
    @SerializedField("loginId")
    var loginId: Int = 0
    /**
     * JSON key differs from the property name; stays null when the key is absent.
     */
    @SerializedField("subscriptedProduct")
    var productList: ArrayList<HasSubscriptionProductBean>? = null
    @SerializedField("soonExpireState")
    var soonExpireState: Boolean = false
    @SerializedField("vipExpireTime")
    var vipExpireTime: Long = 0
    @SerializedField("vipObtainCoins")
    var vipObtainCoins: Int = 0
    @SerializedField("vipObtainCoinsState")
    var vipObtainCoinsState: Int = 0
    @SerializedField("vipState")
        var vipState: Int = 0
    @SerializedField("birthday")
    var birthday: String = ""
    /**
     * Defaults to 1, not 0, when the key is absent.
     */
    @SerializedField("gender")
    var gender: Int = 1
        @SerializedField("userSeq")
        var userSeq = ""
    @SerializedField("name")
    var name: String=""
    @SerializedField("relationHobbyCode")
    var relationHobbyCode: String = ""
    @SerializedField("relationHobbyConfigVos")
    var relationHobbyConfigVos: MutableList<HobbyBean> = mutableListOf()
    @SerializedField("relationProductCode")
    var relationProductCode: String = ""
    /**
     * The property spelling differs from the key "userId"; renaming the property leaves the key
     * unchanged.
     */
    @SerializedField("userId")
    var uesrId: String = ""
        @SerializedField("iconUrl")
        var iconUrl: String = ""
        @SerializedField("businessRegionCode")
        var businessRegionCode: String = ""
        /**
         * Longer than 8 characters makes validCityName return abbreviationName instead.
         */
        @SerializedField("businessRegionName")
        var businessRegionName: String = ""
        @SerializedField("abbreviationName")
        var abbreviationName: String = ""
        /**
         * bindEmailRewarded treats either this or historyEmail being non-empty as bound.
         */
        @SerializedField("email")
        var email: String = ""
        @SerializedField("historyEmail")
        var historyEmail: String = ""
}
