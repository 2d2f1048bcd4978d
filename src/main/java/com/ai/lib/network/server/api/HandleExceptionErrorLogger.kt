package com.ai.lib.network.server.api

/**
 * handleException 的默认 error 回调（空实现）
 */
internal val handleExceptionErrorLogger: (Int, String) -> Unit = { code, msg -> }
