package com.ai.social.chats.steam

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.http.AIOkHttpClientManager
import com.ai.lib.network.server.http.AIRetrofitManager
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.StreamData
import com.ai.lib.utils.AppSession
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Streamed replies (chat, greeting, partner description). The body is POSTed as JSON to the API
 * host, through the shared OkHttp client, so it carries the same headers as every other call.
 *
 * The reply is read line by line. A line may carry the server-sent-events prefix "data:". Each
 * payload is the app's envelope {result, errCode, reason, data}: result 1 brings the next piece of
 * text in data; any other result ends the stream with errCode (ChattingMsgCode) and reason.
 * A payload that is not JSON is taken as text; "[DONE]" or the end of the body ends the stream
 * with SUCCESS.
 *
 * Callbacks run on the main thread: onResponse(code, word) for each piece, onError(text) when the
 * request itself fails (followed by onEnd with CLIENT_EXCEPTION), and onEnd(code, message) once.
 */
object ChattingMessageStream {

    private val JSON = "application/json;charset=utf-8".toMediaType()

    fun postStream(
        path: String,
        body: StreamData,
        onResponse: (Int, String) -> Unit,
        onError: (String) -> Unit,
        onEnd: (Int, String?) -> Unit
    ) {
        val url = AIRetrofitManager.retrofit.baseUrl().resolve(path)
        if (url == null) {
            fail("bad path $path", onError, onEnd)
            return
        }
        val request = Request.Builder()
            .url(url)
            .post(ParseGsonBeanHelper.gson.toJson(body).toRequestBody(JSON))
            .build()
        AIOkHttpClientManager.instance.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fail(e.message ?: e.toString(), onError, onEnd)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        fail("HTTP ${it.code}", onError, onEnd)
                        return
                    }
                    try {
                        read(it, onResponse, onEnd)
                    } catch (e: IOException) {
                        fail(e.message ?: e.toString(), onError, onEnd)
                    }
                }
            }
        })
    }

    private fun read(response: Response, onResponse: (Int, String) -> Unit, onEnd: (Int, String?) -> Unit) {
        val source = response.body?.source()
        while (source != null) {
            var line = source.readUtf8Line() ?: break
            if (line.startsWith("data:")) {
                line = line.substring(5).trimStart()
            } else if (line.startsWith("event:") || line.startsWith("id:") || line.startsWith(":")) {
                continue
            }
            if (line.isBlank()) continue
            if (line.trim() == "[DONE]") break

            val envelope = parse(line)
            if (envelope == null) {
                post { onResponse(ChattingMsgCode.SUCCESS.code, line) }
            } else if (envelope.result == 1) {
                val word = envelope.data ?: ""
                post { onResponse(ChattingMsgCode.SUCCESS.code, word) }
            } else {
                val code = envelope.errCode ?: ChattingMsgCode.CLIENT_EXCEPTION.code
                post { onEnd(code, envelope.reason) }
                return
            }
        }
        post { onEnd(ChattingMsgCode.SUCCESS.code, null) }
    }

    private fun parse(line: String): APIResponse<String>? {
        return try {
            val json = JsonParser.parseString(line)
            if (!json.isJsonObject || !json.asJsonObject.has("result")) return null
            val obj = json.asJsonObject
            val data = obj.get("data")
            APIResponse(
                result = obj.get("result").asInt,
                errCode = obj.get("errCode")?.takeIf { !it.isJsonNull }?.asInt,
                reason = obj.get("reason")?.takeIf { !it.isJsonNull }?.asString,
                data = when {
                    data == null || data.isJsonNull -> null
                    data.isJsonPrimitive -> data.asString
                    else -> data.toString()
                }
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun fail(message: String, onError: (String) -> Unit, onEnd: (Int, String?) -> Unit) {
        post {
            onError(message)
            onEnd(ChattingMsgCode.CLIENT_EXCEPTION.code, message)
        }
    }

    private fun post(action: () -> Unit) {
        AppSession.runOnMainThread { action() }
    }
}
