/*
 * Checks whether a URL can be reached by opening an HTTP connection on an IO coroutine. It then
 * hands the result to a callback on the main thread.
 */
package com.ai.lib.network

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NetworkUtil {

    /**
     * 检查域名是否可以连接
     * @param url 要检查的URL
     * @param timeout 超时时间(毫秒)
     * @param listener 回调
     */
    fun checkUrlCanConnectAsync(
        url: String,
        timeout: Int,
        listener: (Boolean) -> Unit
    ) {
        // Each call builds its own new scope, so the work is tied to no caller's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val result = checkUrlCanConnect(url, timeout)
            CoroutineScope(Dispatchers.Main).launch {
                listener.invoke(result)
            }
        }
    }

    /**
     * 检查URL是否可以访问
     */
    private fun checkUrlCanConnect(
        url: String,
        timeout: Int,
    ): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            val urlObj = URL(url)
            connection = urlObj.openConnection() as HttpURLConnection
            // Only the connect timeout is set. connect() finishes the connection without reading a
            // response, so any host that accepts it yields true whatever its HTTP status.
            connection.connectTimeout = timeout
            connection.connect()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            false
        } finally {
            // connection stays null when URL parsing or openConnection throws, so disconnect is
            // then skipped.
            if (connection != null) {
                try {
                    connection.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
