package com.ai.lib.network.server.response_model

import java.io.Serializable

/**
 * Sent with Java serialization and no declared serialVersionUID, so changing the fields changes
 * the stream's class version.
 */
data class SyviNexBean(
    var animationUrl: String = "",//动画地址
    var code: String = "",//编码
    var description: String = "",//描述
    var iconUrl: String = "",//图标
    var name: String = "",//名称
    var price: Long = 0,//价格
    var state: Int = 0,//状态
    var type: Int = 0,//类型
    var purchased: Int = 0,//购买了吗？
    var isSelect: Boolean = false
) : Serializable
