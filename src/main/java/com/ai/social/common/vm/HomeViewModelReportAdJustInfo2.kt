package com.ai.social.common.vm

import com.ai.lib.utils.AppSession
import com.example.loglib.AILog

/**
 * 上报成功，记录上报状态
 */
private val HomeViewModelReportAdJustInfo2: (String) -> Unit = {
    AILog.tag("logAdjust").i("report success")
    AppSession.application.getSharedPreferences("social_sp", 0).edit().putBoolean("adjustReportSuccess", true).apply()
}
