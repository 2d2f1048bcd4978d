package com.ai.lib.network.server.api

/**
 * 自定义异常
 */
class ApiException(var code: Int, override var message: String) : RuntimeException(message)
