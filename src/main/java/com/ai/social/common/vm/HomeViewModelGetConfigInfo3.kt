package com.ai.social.common.vm

/**
 * 获取配置信息失败
 */
private val HomeViewModelGetConfigInfo3: (Int, String) -> Unit = { i: Int, msg: String ->  }
