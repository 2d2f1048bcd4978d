package com.ai.lib.utils

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

/**
 * 网络工具类
 */
object NetworkUtils {

    /**
     * The device's IPv4 address on the active network, sent as the "clientIp" header. Falls back to
     * the first non-loopback IPv4 address of any interface that is up, and to "" when there is none
     * or the lookup fails.
     */
    @JvmStatic
    fun getIpAddress(context: Context): String {
        try {
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val linkAddresses = cm?.getLinkProperties(cm.activeNetwork)?.linkAddresses
            linkAddresses?.map { it.address }
                ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                ?.let { return it.hostAddress ?: "" }
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (networkInterface in Collections.list(interfaces)) {
                if (!networkInterface.isUp) continue
                for (address in Collections.list(networkInterface.inetAddresses)) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
