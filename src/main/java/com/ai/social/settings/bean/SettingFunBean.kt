/*
 * Mutable settings entry holding an icon resource, title, type, value, flags and media items.
 */
package com.ai.social.settings.bean

import com.ai.lib.network.server.response_model.MediaConfigItem

/**
 * All fields default, and mediaConfigList starts empty rather than null.
 */
data class SettingFunBean(
    var imgRes: Int = 0,
    var title: String = "",
    var type: String = "",
    var value: String = "",
    var isShowDot: Boolean = false,
    var isBindEmailReward: Boolean = false,
    var mediaConfigList: List<MediaConfigItem> = listOf()
) {
}
