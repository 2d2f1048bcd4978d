/*
 * Holds one share target's type, title, icon, package and SDK, with defaults so any field can be
 * omitted.
 */
package com.ai.social.photowall.bean

import ai.spark.net.share.SparkShareSdk

data class ShareItemBean(
    var shareItemType: ShareItemType = ShareItemType.System,
    var shareTitle: String = "",
    var shareIcon: Int? = -1,
    var packageName: String? = "",
    var shareSdk: SparkShareSdk? = null,
    //跳转应用详情检测
    var appCheckUrl: String? = null,

    //eventTracker 跳转位置
    var shareEventPlatform: String = ""
)
