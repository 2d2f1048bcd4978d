/*
 * Sign-in status for a tab: the per-day entries, plus today's day number and state.
 */
package com.ai.lib.network.server.response_model

data class SignInResponse(
    var stateList: MutableList<SignInListResponse> = mutableListOf(),
    var tabName: String? = "",
    var today: Int = 0,
    var todayState: Int = 0,
    var taskCode: String? = ""
)
