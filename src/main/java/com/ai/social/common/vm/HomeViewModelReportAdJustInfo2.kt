package com.ai.social.common.vm

import androidx.activity.result.f_2
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog

/**
 * 上报成功，记录上报状态
 */
private val HomeViewModelReportAdJustInfo2: (String) -> Unit = {
    AILog.tag("logAdjust").i("report success")
    f_2.i(AppSession.application, "social_sp", 0, "adjustReportSuccess", true)
}
