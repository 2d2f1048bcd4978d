/*
 * Sends a type "11" message on the shared push socket only when the time stored under the given
 * key in "social_sp" is not today, and stores the current time once a send succeeds so that later
 * runs that day skip.
 */
package app.socket

import android.content.Context.MODE_PRIVATE

import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils

class HeartbeatTask(private val initiativeKey:String,private val timestamp:Long) : Runnable {

    override fun run() {
        val sp = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
        // A missing key reads as 0, which is never today, so the first run for a key always tries
        // to send.
        val lastTime = sp.getLong(initiativeKey, 0)
        val dateFormat = DateUtils.formatDate(timestamp, "yyyy-MM-dd HH:mm:ss")
        if (!DateUtils.isToday(lastTime)) {
            val sent = HeartbeatSocket.socket?.send("{\"messageType\":\"11\"}") == true
            // If no socket is open or the send is refused, the time is not stored.
            if (sent) {
                val curTime = System.currentTimeMillis()
                AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
                    .edit().putLong(initiativeKey, curTime).apply()
            }
        }
    }
}
