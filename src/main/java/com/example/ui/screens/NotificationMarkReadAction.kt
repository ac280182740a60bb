/*
 * Captures a notification and, when invoked, passes only its id to the onMarkRead callback.
 */
package com.example.ui.screens

import com.example.data.local.entity.AppNotificationEntity

/** Marks the given notification as read. */
internal class NotificationMarkReadAction(
    private val onMarkRead: (Long) -> Unit,
    private val notification: AppNotificationEntity,
) : () -> Unit {
    override fun invoke() = onMarkRead(notification.id)
}
