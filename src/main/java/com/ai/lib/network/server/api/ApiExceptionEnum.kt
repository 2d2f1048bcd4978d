package com.ai.lib.network.server.api

/**
 * Client-side failures, as toApiException reports them. The codes are negative like handleResponse's
 * own -1 and -2, so defaultRequestError does not toast them a second time after handleError.
 */
enum class ApiExceptionEnum(val code: Int, val message: String) {
    API_EXCEPTION_DEFAULT(-100, "Request failed, please try again"),
    API_HTTP_EXCEPTION(-101, "Network error, please try again")
}
