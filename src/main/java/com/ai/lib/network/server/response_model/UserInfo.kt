/*
 * Holds a user's account, subscription, profile and region data as mutable properties that Gson
 * fills from JSON, and it is Serializable so Java serialization can write it. The explicit
 * no-argument constructor runs every initializer, so a key missing from the JSON leaves that
 * property at the default shown here.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the JSON key named in its SerializedName annotation.
 */
class UserInfo() : Serializable {
    @SerializedName("age")
    var age: Int = 0
    @SerializedName("balance")
    var balance: Long = 0
    @SerializedName("expireObtainCoins")
    var expireObtainCoins: Int = 0
    @SerializedName("hadFreetrial")
    var hadFreetrial: Boolean = false
    @SerializedName("heartLevel")
    var heartLevel: Int = 0
    @SerializedName("loginId")
    var loginId: Int = 0
    /**
     * The Kotlin name differs from the JSON key, and this list alone is nullable, so it stays null
     * when the key is missing.
     */
    @SerializedName("subscriptedProduct")
    var productList: ArrayList<HasSubscriptionProductBean>? = null
    @SerializedName("soonExpireState")
    var soonExpireState: Boolean = false
    @SerializedName("vipExpireTime")
    var vipExpireTime: Long = 0
    @SerializedName("vipObtainCoins")
    var vipObtainCoins: Int = 0
    @SerializedName("vipObtainCoinsState")
    var vipObtainCoinsState: Int = 0
    @SerializedName("vipState")
        var vipState: Int = 0
    @SerializedName("birthday")
    var birthday: String = ""
    /**
     * Defaults to 1, not 0, when the key is missing.
     */
    @SerializedName("gender")
    var gender: Int = 1
        @SerializedName("userSeq")
        var userSeq = ""
    @SerializedName("name")
    var name: String=""
    @SerializedName("relationHobbyCode")
    var relationHobbyCode: String = ""
    @SerializedName("relationHobbyConfigVos")
    var relationHobbyConfigVos: MutableList<HobbyBean> = mutableListOf()
    @SerializedName("relationProductCode")
    var relationProductCode: String = ""
    /**
     * Named uesrId in Kotlin but read from the userId key, so callers must use this spelling.
     */
    @SerializedName("userId")
    var uesrId: String = ""
        @SerializedName("iconUrl")
        var iconUrl: String = ""
        @SerializedName("businessRegionCode")
        var businessRegionCode: String = ""
        @SerializedName("businessRegionName")
        var businessRegionName: String = ""
        @SerializedName("abbreviationName")
        var abbreviationName: String = ""
        @SerializedName("email")
        var email: String = ""
        @SerializedName("historyEmail")
        var historyEmail: String = ""
}
