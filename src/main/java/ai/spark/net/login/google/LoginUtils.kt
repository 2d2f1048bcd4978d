package ai.spark.net.login.google

import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.utils.AppSession
import okhttp3.RequestBody

/**
 * Adds the signed-in user's id under the key prop and builds the JSON request body, the last step
 * of most backend calls: b_2.b("pelraLixCode", code).buildRequestBody("userId").
 */
fun JsonRequestParams.Builder.buildRequestBody(prop: String): RequestBody {
    putString(prop, AppSession.getUserId())
    return build().toRequestBody()
}

/**
 * The same step under the class name most callers use: LoginUtils.buildRequestBody(builder, "userId").
 */
object LoginUtils {
    @JvmStatic
    fun buildRequestBody(builder: JsonRequestParams.Builder, userIdKey: String): RequestBody =
        builder.buildRequestBody(userIdKey)
}
