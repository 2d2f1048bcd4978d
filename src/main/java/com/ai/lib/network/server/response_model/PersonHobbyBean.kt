package com.ai.lib.network.server.response_model

/**
 * 用戶的兴趣爱好标识
 */
data class PersonHobbyBean(

    /** 背景图片链接 */
    var backgroundUrl: String = "",

    /** 兴趣爱好标识 */
    var code: String = "",

    /** 兴趣爱好说明 */
    var description: String = "",

    /** 兴趣爱好小图标 */
    var iconUrl: String = "",

    /** 兴趣爱好名称 */
    var name: String = "",

    /** 是否被用户选中 */
    var isSelect: Boolean = false
)
