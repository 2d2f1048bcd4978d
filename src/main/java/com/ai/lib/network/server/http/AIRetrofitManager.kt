package com.ai.lib.network.server.http

import converter.JsonConverterFactory
import retrofit2.Retrofit

/**
 * 接口管理
 */
object AIRetrofitManager {

    /**
     * Uses the shared OkHttpClient, so its headers and timeouts apply to every call. The system
     * property api.base.url, when set, replaces the default server (local runs and tests).
     */
    val retrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.example"))
            .client(AIOkHttpClientManager.instance)
            .addConverterFactory(JsonConverterFactory(ParseGsonBeanHelper.gson))
            .build()
    }
}
