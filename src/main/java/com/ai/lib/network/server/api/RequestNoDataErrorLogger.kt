package com.ai.lib.network.server.api

/**
 * requestNoData 的默认 error 回调（空实现）
 */
internal val requestNoDataErrorLogger: (Int, String) -> Unit = { code, msg -> }
