package com.ai.lib.network.server.http

import converter.JsonConverterFactory
import retrofit2.Retrofit

/**
 * 接口管理
 */
object AIRetrofitManager {

    /**
     * Uses the shared OkHttpClient, so its headers and timeouts apply to every call.
     */
    val retrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl("https://api.example")
            .client(AIOkHttpClientManager.instance)
            .addConverterFactory(JsonConverterFactory(ParseGsonBeanHelper.gson))
            .build()
    }
}
