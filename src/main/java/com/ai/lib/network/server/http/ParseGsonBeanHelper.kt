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
        // The build sets one obfuscated GsonBuilder flag (builder.j); which one can't be told from
        // here. Read as setLenient(): replies that are not strict JSON still parse.
        builder.setLenient()
        val gson = builder.create()
        gson
    }
}
