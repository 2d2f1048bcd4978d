/*
 * Describes one heart level: title, description, icon, heart-number bounds as ints and score
 * bounds as strings; being a plain class, instances compare by identity.
 */
package com.ai.lib.network.server.response_model

class HeartIntroListResponse(
    var code: String? = "",
    var heartNumLower: Int = 0,
    var heartNumUpper: Int = 0,
    var highlight: Boolean = false,
    var productId: String = "",
    var iconUrl: String? = "",
    var dynamicUrl: String = "",
    var level: Int = 0,
    var levelDescription: String? = "",
    var levelTitle: String? = "",
    var maxScore: String? = "",
    var minScore: String? = "",
    var state: Boolean = false
)
