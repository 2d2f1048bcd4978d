package com.ai.lib.network.server.api

/**
 * request 另一重载的默认 error 回调（空实现）
 */
internal val requestBlockErrorLogger: (Int, String) -> Unit = { code, msg -> }
