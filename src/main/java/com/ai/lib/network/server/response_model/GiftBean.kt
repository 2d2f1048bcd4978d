/*
 * Holds one gift's fields, all kept as strings, even price and heartIncrease; Serializable permits
 * Java object serialization.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

data class GiftBean(var animationUrl: String, var code: String, var description: String, var heartIncrease: String, var iconUrl: String, var name: String, var price: String, var state: String, var type: String) : Serializable {
}
