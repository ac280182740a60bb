/*
 * Checks that a share of a line's daily transfer limit being reached stores an in-app alert
 * whether or not notifications are allowed, and posts a system notification only once
 * POST_NOTIFICATIONS is granted. The line has a limit and opening balance of 100_000 piasters
 * each. A first transfer of 80_000 reaches 80% and a further 10_000 reaches 90%, and each step
 * stores one alert for the line. Only the second alert, made after granting, appears in the
 * notification manager, on the alerts channel and under the id of the newest stored alert.
 */
package com.example.data.repository

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LimitAlertNotificationTest {

    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()

    @Test
    fun limitAlertIsStoredAndPostedOnlyWhenNotificationsAreAllowed() = runBlocking {
        DatabaseSeeder.ensureSeeded(app.database)
        val providerId = app.database.providerAndWalletDao().getAllProvidersOnce().first().id
        // Daily transfer limit 1,000 EGP; a balance of 1,000 EGP.
        val lineId = (app.repository.addWalletLine(
            providerId, "01022220001", "خط التنبيه", "المالك", WalletType.PERSONAL, 100_000L,
            1_000_000L, 100_000L, 10_000_000L, 10_000_000L, 10_000_000L, 0L, 0, 1, "", "المدير"
        ) as RepositoryResult.Success).data
        // A local helper that records a transfer out on the test line; the cast fails the test if
        // the repository refuses it.
        suspend fun transfer(amount: Long) =
            app.repository.recordTransaction(
                TransactionRequest(
                    lineId = lineId, txType = TransactionType.TRANSFER_OUT, amountPiasters = amount,
                    customerCommissionPiasters = 0L, providerFeePiasters = 0L,
                    employeeId = null, employeeName = "المدير"
                )
            ) as RepositoryResult.Success
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Matches posted notifications by their title text, so unrelated notifications in the
        // manager are not counted.
        fun limitAlertsPosted() = manager.allNotifications
            .filter { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "تنبيه حد التحويل اليومي" }
        // Filters by both type and this line's id, so alerts for other lines in the shared
        // database are left out.
        suspend fun limitAlertsStored() = app.database.operationsAndAdminDao().getAllNotificationsOnce()
            .filter { it.type == NotificationType.DAILY_TRANSFER_LIMIT && it.lineId == lineId }

        // 80% of the limit without POST_NOTIFICATIONS: stored in the app only.
        transfer(80_000L)
        assertEquals(1, limitAlertsStored().size)
        assertEquals(0, limitAlertsPosted().size)

        // 90% with the permission granted: stored and posted on the alerts channel.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        transfer(10_000L)
        val stored = limitAlertsStored()
        assertEquals(2, stored.size)
        val posted = limitAlertsPosted().single()
        assertEquals(NotificationHelper.ALERTS_CHANNEL_ID, posted.channelId)
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("90%"))
        // The posted notification must be found under the id of the newest stored alert, converted
        // to Int.
        assertEquals(posted, manager.getNotification(stored.maxOf { it.id }.toInt()))
    }
}
