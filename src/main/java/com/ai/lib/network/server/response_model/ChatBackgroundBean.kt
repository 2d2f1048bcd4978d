package com.ai.lib.network.server.response_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field except logId is nullable despite its default, so readers must handle null; showType
 * 0 is normal, 1 half-body.
 */
@Parcelize
data class ChatBackgroundBean (
    var pelraLixCode: String? = "",//数字人code
    var dressCode: String? = "",//数字人服装id
    var height: Long? = 0,//图片高度
    var width: Long? = 0,//图片宽度
    var logId: String = "",//图片描述
    var photoUrl: String? = "",//原始图
    var showType: Int? = 0, //数字人展示方式 0 正常 1半身
    var state: Int? = 0,//背景类型
    var thumbnailUrl: String? =  "",//缩略图
    var userId: Long? = 0,
) : Parcelable
