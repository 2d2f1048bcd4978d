/*
 * Provides one lazily built OkHttpClient whose interceptors stamp every outgoing request with
 * device, app, locale and session headers and a per-request trace code before sending it on.
 * Header values are read on each request, so a new login token or locale applies from the next
 * call on.
 */
package com.ai.lib.network.server.http

import android.os.Build
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import com.ai.lib.utils.EmulatorChecker as DeviceInfo
import com.ai.lib.utils.NetworkUtils
import com.ai.lib.utils.RootDetector
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import trace.requestCounter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

object AIOkHttpClientManager {

    /**
     * The synchronized lazy yields a single client even when first reached from several threads.
     * Redirects that switch between http and https are not followed, and connect, read and write
     * each time out after 30 seconds.
     */
    val instance: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder().followSslRedirects(false)
            .retryOnConnectionFailure(true)
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor()).addInterceptor(PassThroughInterceptor())
            .build()
    }

    /**
     * Returns the response unchanged; as the second interceptor it sees the request with headers
     * already added.
     */
    class PassThroughInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            return response
        }
    }

    /**
     * addHeader appends rather than replaces, so a header the caller already set is sent twice
     * with both values.
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val base = chain.request()
            val requestBuilder: Request.Builder = base.newBuilder()
            requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8")
            requestBuilder.addHeader("deviceId", DeviceIdHelper.getDeviceId())
            requestBuilder.addHeader("clientIp", NetworkUtils.getIpAddress(AppSession.application))
            requestBuilder.addHeader("appVersion", DeviceInfo.getVersionName() ?: "")
            requestBuilder.addHeader("versionid", DeviceInfo.getVersionCode().toString())
            requestBuilder.addHeader("manufacture", Build.MANUFACTURER)
            requestBuilder.addHeader("deviceModel", Build.MODEL)
            requestBuilder.addHeader("isSimulator", if (DeviceInfo.isEmulator()) "1" else "0")
            requestBuilder.addHeader("rooted", if (RootDetector.Holder.instance.isRooted) "1" else "0")
            requestBuilder.addHeader("osVersion", Build.VERSION.RELEASE)
            requestBuilder.addHeader("clientTime", Date().time.toString())
            requestBuilder.addHeader("timezone", TimeZone.getDefault().id)
            requestBuilder.addHeader("language", Locale.getDefault().language)
            requestBuilder.addHeader("isoCountryCode", DeviceInfo.getNetworkCountry())
            requestBuilder.addHeader("appId", "com.ai.social")
            requestBuilder.addHeader("appType", "8007")
            requestBuilder.addHeader("region", Locale.getDefault().country)
            // With no login token the header is sent empty.
            requestBuilder.addHeader("token", AppSession.loginToken ?: "")

            // traceCode：MD5(时间戳_请求序号_UUID) 的十六进制串
            requestCounter++
            val traceSource = "${System.currentTimeMillis()}_${requestCounter}_${UUID.randomUUID()}"
            val bytes = traceSource.toByteArray(StandardCharsets.UTF_8)
            // The timestamp, counter and random UUID make each source string differ, so each
            // request gets its own 32-character code.
            val traceCode: String? = try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(bytes)
                val result = digest.digest()
                var hex = ""
                for (i in result.indices) {
                    // Masking with 0xff turns a signed byte into 0 to 255, e.g. byte -1 gives
                    // "ff"; a one-digit result such as "a" is padded to "0a".
                    val hexByte = Integer.toHexString(result[i].toInt() and 0xff)
                    hex = if (hexByte.length == 1) hex + "0" + hexByte else hex + hexByte
                    if (i < result.size - 1) {
                        hex = "" + hex
                    }
                }
                hex
            } catch (e: NoSuchAlgorithmException) {
                // If MD5 is unavailable the trace code is null and the header goes out empty.
                e.printStackTrace()
                null
            }
            requestBuilder.addHeader("traceCode", traceCode ?: "")
            //setLanguage
            requestBuilder.addHeader("setLanguage", "en-US")
            val newRequest = requestBuilder.build()
            val proceed = chain.proceed(newRequest)
            return proceed
        }
    }
}
