/*
 * Looks up a PelraLix entry by code and passes it to handleBeanClick. When the response has no
 * data, it sends the reason to the chat listener and logs it.
 */
package com.ai.social.manager

import ai.spark.net.login.google.LoginUtils
import android.app.Activity
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.example.loglib.AILog

@Suppress("SENSELESS_COMPARISON")
suspend fun GoChatHelper.fetchVPInfoRequest(code: String?, context: Activity) {
    val requestBody = LoginUtils.buildRequestBody(
        b_2.b("pelraLixCode", code),
        "userId"
    )
    RequestServerApiInterface.api.queryPelraLixByCode(requestBody).run {
        if (null == data) {
            // A missing reason is sent to the listener as an empty string.
            onGoChatListener.onChatOpen(reason ?: "")
            AILog.tag("GoChatHelper").d("error: ${reason}")
            return@run
        }
        // This runs only when data is non-null, because the null case has already returned from
        // run.
        data?.let { handleBeanClick(context, it) }
    }
}
