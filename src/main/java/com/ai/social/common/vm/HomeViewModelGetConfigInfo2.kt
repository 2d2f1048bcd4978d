package com.ai.social.common.vm

import android.app.Application
import android.content.Context
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.utils.AppSession
import com.google.gson.GsonBuilder

/**
 * 获取配置信息成功
 */
internal val HomeViewModelGetConfigInfo2: (ConfigInfo) -> Unit = {

    var application: Application = AppSession.application

    //缓存配置信息
    AppSession.setConfigInfo(it)
    //处理解密key
    it.handlerDecryptAWSKey()

    //缓存
    var json = GsonBuilder().create().toJson(it)
    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        .edit()
        .putString("configInfo", json)
        .apply()
}
