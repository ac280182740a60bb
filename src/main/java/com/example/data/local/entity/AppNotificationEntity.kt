/*
 * Describes one in-app notification with its type, severity and read flag, optionally linked to a
 * line or transaction through nullable ids.
 */
package com.example.data.local.entity

data class AppNotificationEntity(
    val id: Long = 0,
    // Unix epoch milliseconds.
    val timestamp: Long = System.currentTimeMillis(),
    val type: NotificationType,
    val severity: NotificationSeverity,
    val title: String,
    val message: String,
    val lineId: Long? = null,
    val txId: Long? = null,
    val isRead: Boolean = false,
    val dayKey: String
)
