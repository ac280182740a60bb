/*
 * Creates the app's notification channel and posts local system notifications for the alerts that
 * WalletRepository stores. The channel is registered at process start by LinkCashApplication. A
 * notification is posted only while the app may post: on API 33+ that needs the POST_NOTIFICATIONS
 * permission, and without it the alert stays stored in the app only.
 */
package com.example.data.repository

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object NotificationHelper {

    /** قناة تنبيهات الحدود والأرصدة والخزنة. */
    const val ALERTS_CHANNEL_ID = "linkcash_alerts"

    /**
     * Registers the alerts channel. Creating a channel that already exists only updates its name
     * and description, so calling this on every start is safe.
     */
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                ALERTS_CHANNEL_ID,
                "تنبيهات الحدود والأرصدة",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "تنبيهات حدود التحويل والاستقبال ورصيد الخطوط وفروق جرد الخزنة"
            }
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /**
     * Posts one notification under notificationId, so a later call with the same id replaces it.
     * Returns without posting when POST_NOTIFICATIONS is not granted (API 33+).
     */
    fun showLocalNotification(context: Context, notificationId: Int, title: String, message: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val notification = NotificationCompat.Builder(context, ALERTS_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
