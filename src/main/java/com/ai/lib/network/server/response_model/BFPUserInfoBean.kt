/*
 * Holds a user's rank, share points, description, avatar URL, name and share text.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BFPUserInfoBean (
    val scoreRank: String = "--",//排名
    val scoreTotalNum: Int =0,//分享点数
    val description: String ="",//描述
    var userIconUrl: String="",//用户头像
    var userName: String="",//用户名
    var shareContent: String=""//分享信息
    ) : Parcelable
