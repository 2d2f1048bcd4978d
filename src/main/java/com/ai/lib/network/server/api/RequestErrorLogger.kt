package com.ai.lib.network.server.api

/**
 * request 的默认 error 回调（空实现）
 */
internal val requestErrorLogger: (Int, String) -> Unit = { code, msg -> }
