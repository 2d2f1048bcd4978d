package com.ai.social.common.vm

import com.example.loglib.AILog

/**
 * 记录上报返回的错误码和信息
 */
private val HomeViewModelReportAdJustInfo3: (Int, String) -> Unit = { code: Int, msg: String ->
    AILog.tag("logAdjust").i("report adjust code: $code, msg: $msg")
}
