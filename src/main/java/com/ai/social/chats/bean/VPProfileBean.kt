/*
 * Holds profile display fields: name, description, earnings count and tag list, all with empty
 * defaults.
 */
package com.ai.social.chats.bean

import com.ai.lib.network.server.response_model.VPTagBean

data class VPProfileBean(
    var dhName: String? = "",
    var dhDescription: String? = "",
    var dhEarnings: Int = 0,
    var dhTags: MutableList<VPTagBean>? = null,
)
