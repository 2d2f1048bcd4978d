package com.ai.lib.network.server.social_model

/** 举报内容表单需要显示的项 */
data class ReportContentItem(var reportTitle: String = "",
                             var reportItemText: String = "",
                             var isChecked: Boolean = false
)
