package com.ai.lib.network.server.api

/**
 * The envelope of every backend reply: {result, errCode, reason, data}. Only result == 1 counts as
 * success (handleResponse); errCode and reason tell a failure; data is the payload, absent on
 * failure. T is covariant, so a reply typed APIResponse<Foo> also serves where APIResponse<Foo?>
 * or APIResponse<Any> is expected. All fields have defaults, so Gson builds it through the no-arg
 * constructor and a field missing from the JSON keeps its default.
 */
data class APIResponse<out T>(
    val result: Int = 0,
    val errCode: Int? = null,
    val reason: String? = null,
    val data: T? = null
)
