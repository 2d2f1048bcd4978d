/*
 * Groups report option strings under one title, with an integer display type.
 */
package com.ai.lib.network.server.social_model

data class ReportContentBean(
    var showType: Int = 0,
    var reportTitle: String = "",
    val reportContent: MutableList<String> = mutableListOf()
)
