package com.ai.lib.network.server.social_model

//活动奖励
data class RankBannerInfo(
    val content: String = "",
    val name: String = "",
    val reward: String ="",
) : java.io.Serializable
