/*
 * Order data for a purchase; Gson maps each Kotlin property to the short JSON key in its
 * SerializedName annotation.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class PurchaseCreateOrder: Serializable {

    @SerializedName("spway")
    var payWay : Int = 2

    //order id
    @SerializedName("soid")
    var orderId : String = ""

    @SerializedName("sdpl")
    var developerPayload : String = ""

    @SerializedName("suid")
    var uesrId : String = ""
}
