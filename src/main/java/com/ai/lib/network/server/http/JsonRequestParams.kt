/*
 * Collects request fields in a map through the Builder, adds the app version on build, and
 * serializes the map with the shared Gson into a JSON request body.
 */
package com.ai.lib.network.server.http

import android.content.pm.PackageManager
import com.ai.lib.utils.AppSession
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 参数实体，params 以 JSON 形式放置于请求 Body 内
 */
class JsonRequestParams(builder: Builder) {
    val mediaType: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
    /**
     * This is the builder's own map, not a copy, so later puts on the builder still show up in the
     * body.
     */
    val params = builder.params
    /**
     * 构造 RequestBody
     */
    fun toRequestBody(): RequestBody {
        return RequestBody.create(mediaType, ParseGsonBeanHelper.gson.toJson(params))
    }

    /**
     * Builder Mode
     */
    class Builder {
        val params = HashMap<String, Any?>()

        fun putNumber(key: String, number: Number): Builder {
            params[key] = number
            return this
        }

        /**
         * A null value is skipped, leaving any earlier value for that key in place.
         */
        fun putString(key: String, value: String?): Builder {
            value?.let {
                params[key] = it
            }
            return this
        }

        fun build(): JsonRequestParams {

            val appVersion: String? = try {
                val packageInfo = AppSession.application
                    .packageManager
                    .getPackageInfo(AppSession.application.packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            // This overwrites any "version" the caller set, and falls back to "1.0.0" when the
            // package lookup fails or gives no versionName.
            params["version"] = appVersion ?: "1.0.0"

            ParseGsonBeanHelper.gson.toJson(params)
            return JsonRequestParams(this)
        }
    }
}
