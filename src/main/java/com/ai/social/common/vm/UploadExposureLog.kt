/*
 * Serializes an exposure log with Gson, copies the result into JSON request parameters and
 * suspends on the upload call, returning the server's response.
 */
package com.ai.social.common.vm

import android.support.v4.media.c_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.VPExposureBean

suspend fun uploadExposureLog(exposureLog: VPExposureBean): APIResponse<String?> {
    val body = JsonRequestParams.Builder().apply {
        // The JSON string and Map::class.java go to c_2.d. The result is cast unchecked to
        // Map<String, Any> and copied into the builder's params before the body is built.
        params.putAll(
            c_2.d(ParseGsonBeanHelper.gson.toJson(exposureLog), Map::class.java) as Map<String, Any>)
    }.build().toRequestBody()
    return RequestServerApiInterface.api().uploadExposureLog(body)
}
