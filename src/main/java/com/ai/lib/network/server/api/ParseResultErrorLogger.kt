package com.ai.lib.network.server.api

/**
 * parseResult 的默认 error 回调（空实现）
 */
internal val parseResultErrorLogger: (Int, String) -> Unit = { code, msg -> }
