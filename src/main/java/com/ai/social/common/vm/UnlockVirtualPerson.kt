/*
 * Builds a request body from the result of b_2.b with a key and vpCode, plus "userId", then
 * suspends on the unlock call and returns its Boolean response.
 */
package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface

suspend fun unlockVirtualPerson(vpCode:String): APIResponse<Boolean> {
    val body = LoginUtils.buildRequestBody(b_2.b("pelraLixCode", vpCode), "userId")
    return RequestServerApiInterface.api().unlockPelraLix(body)
}
