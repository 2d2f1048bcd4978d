/*
 * Posts a local notification that, when tapped, either starts an activity or sends a broadcast,
 * using a title and icons set beforehand through its mutable fields. Each call bumps a shared
 * counter, builds the matching PendingIntent, and registers a channel on Android 8.0 and later. It
 * then posts the notification under the counter value as its id.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils

/**
 * 本地推送 Notification 工具类
 */
object NotificationHelper {
    
    /**
     * Used as both the PendingIntent request code and the notification id, so each call posts a
     * separate notification instead of replacing the previous one.
     */
    var notificationId = 0
    
    var defaultTitle: String = "appName"
    
    /**
     * The resource ids stay 0 until they are set, for example through PushProvider.setAppConfig.
     */
    var largeIconRes: Int = 0
    
    var smallIconRes: Int = 0
    
    fun showNotification(
        context: Context,
        title: String?,
        message: String,
        intent: Intent
    ) {
        
        notificationId++
        
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        val bitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, largeIconRes)
        
        // Needed to start an activity from a context that may not be an activity, such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        
        // A comType extra of 0, or no extra at all, opens an activity; any other value, say 2,
        // sends the intent as a broadcast instead.
        val pendingIntent = if (intent.getIntExtra("comType", 0) == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        } else {
            PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        
        val notification: Notification
        
        // Android 8.0 and later do not show notifications without a channel, so channel "1" is
        // registered on every call before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "1"
            val channel = NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_HIGH)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
            
            notification = Notification.Builder(context)
                .setSmallIcon(smallIconRes)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bitmap)
                .setContentTitle(if (TextUtils.isEmpty(title)) defaultTitle else title)
                .setChannelId(channelId)
                .setContentIntent(pendingIntent)
                .build()
        }else{
            notification = Notification.Builder(context)
                .setSmallIcon(smallIconRes)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bitmap)
                .setContentTitle(if (TextUtils.isEmpty(title)) defaultTitle else title)
                .setContentIntent(pendingIntent)
                .build()
        }
        
        // These are set after build: AUTO_CANCEL removes the notification once it is tapped, and
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL
        notification.flags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_AUTO_CANCEL
        
        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
