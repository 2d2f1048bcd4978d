package com.ai.social.common.vm

import com.example.loglib.AILog

/**
 * 记录错误码和错误信息
 */
private val HomeViewModelGetPelraLixByIndex3: (Int, String) -> Unit = { code: Int, message: String ->
    AILog.tag("HomeViewModel").e("$code, $message")
}
