@file:JvmName("UserInfoKt")

package com.ai.lib.network.server.response_model

/** 已绑定邮箱 */
fun UserInfo.bindEmailRewarded() =
    email.isNotEmpty() || historyEmail.isNotEmpty()


/** Uses the abbreviation when the region name is longer than 8 characters */
fun UserInfo.validCityName() =
    if (businessRegionName.length > 8) abbreviationName else businessRegionName
