/*
 * Builds the generic reply for callbackHandler, holding the request name, the callbackId only when
 * it is non-null, and the result the caller passed in under Result.
 */
package com.ai.social.h5.event.apptojs.message

import org.json.JSONObject

class CommonCallbackMessage(private val name: String, private val callbackId: String?, private val result: Int) : BaseAppToJsMessage {

    override fun getFunctionName(): String = "callbackHandler"

    override fun getParams(): JSONObject = JSONObject().apply {
        put("type", "callback")
        put("name", name)
        if (callbackId != null) {
            put("callbackId", callbackId)
        }

        put("Result", result)
    }
}
