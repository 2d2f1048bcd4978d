package com.ai.lib.network.server.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 提供全局共享的 Gson 实例
 */
object ParseGsonBeanHelper {

    /**
     * Created once under a lock, so every caller shares one Gson.
     */
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val builder = GsonBuilder()
        builder.j = true
        val gson = builder.create()
        gson
    }
}
