package com.ai.social.common.vm

/**
 * 忽略错误码和错误信息
 */
private val HomeViewModelLoginRecord3: (Int, String) -> Unit = { _: Int, _: String -> }
