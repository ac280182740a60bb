/*
 * Checks the daily background job that the application registers at start. It must be unique
 * periodic work named linkcash_daily_work, tagged with DailyWorkWorker, repeating every day, and a
 * second DailyWorkScheduler.schedule call must keep that same work rather than replace it. The
 * second test enqueues a one-off DailyWorkWorker run on a line whose totals carry stale day and
 * month keys. It then expects the totals zeroed, the keys moved to the current period, one more
 * stored close reminder, and a system notification posted under that reminder's id. WorkManager
 * dispatches through Robolectric's main looper, so both tests advance it with idleUntil.
 */
package com.example.data.repository

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.WalletType
import com.example.domain.accounting.PeriodDateUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyWorkSchedulerTest {

    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    /**
     * A getter, so WorkManager.getInstance runs on each use. The first test finds the work already
     * present without scheduling it, so the application has set it up by then.
     */
    private val workManager get() = WorkManager.getInstance(app)

    @Before
    fun seed() = runBlocking { DatabaseSeeder.ensureSeeded(app.database) }

    @Test
    fun startScheduleIsUniquePeriodicDailyWorkKeptAcrossStarts() {
        // single() fails the test if the unique name holds no work or more than one entry.
        val first = workManager.getWorkInfosForUniqueWork("linkcash_daily_work").get().single()
        assertTrue(DailyWorkWorker::class.java.name in first.tags)
        assertEquals(TimeUnit.DAYS.toMillis(1), first.periodicityInfo!!.repeatIntervalMillis)

        // Scheduling again must leave the work id unchanged; a replacing policy would produce a
        // new id and fail this check.
        DailyWorkScheduler.schedule(app)
        assertEquals(first.id, workManager.getWorkInfosForUniqueWork("linkcash_daily_work").get().single().id)
    }

    @Test
    fun dailyWorkRollsLinePeriodsOverAndStoresTheCloseReminder() = runBlocking {
        // The run scheduled at start goes first (its next one is a day away), so only ours follows.
        idleUntil { workManager.getWorkInfosForUniqueWork("linkcash_daily_work").get().single().nextScheduleTimeMillis > System.currentTimeMillis() + 3_600_000 }
        val providerDao = app.database.providerAndWalletDao()
        val providerId = providerDao.getAllProvidersOnce().first().id
        val lineId = (app.repository.addWalletLine(
            providerId, "01033330001", "خط قديم", "المالك", WalletType.PERSONAL, 100_000L,
            1_000_000L, 1_000_000L, 10_000_000L, 10_000_000L, 10_000_000L, 0L, 0, 1, "", "المدير"
        ) as RepositoryResult.Success).data
        // The line still carries yesterday's and last month's usage.
        providerDao.updateLine(
            providerDao.getLineById(lineId)!!.copy(
                dailyTransferTotalPiasters = 50_000L, monthlyTransferTotalPiasters = 70_000L,
                lastDailyResetDayKey = "2000-01-01", lastMonthlyResetMonthKey = "2000-01"
            )
        )
        app.repository.updateSettings(app.repository.getSettings().copy(notifyDailyCloseReminder = true), "المدير")
        // Reminders already stored, for example by the start-up run, are counted first, so the
        // check below looks for exactly one more.
        val remindersBefore = reminders()
        // The permission is granted before the run, so the worker may post the reminder as a
        // system notification and not only store it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val request = OneTimeWorkRequestBuilder<DailyWorkWorker>().build()
        workManager.enqueue(request).result.get()
        // Cancelled and failed states also count as finished, so the next line separately requires
        // SUCCEEDED.
        idleUntil { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)

        val line = providerDao.getLineById(lineId)!!
        val now = System.currentTimeMillis()
        assertEquals(0L, line.dailyTransferTotalPiasters)
        assertEquals(0L, line.monthlyTransferTotalPiasters)
        assertEquals(PeriodDateUtils.computeDayKey(now), line.lastDailyResetDayKey)
        assertEquals(PeriodDateUtils.computeMonthKey(now), line.lastMonthlyResetMonthKey)
        val reminders = app.database.operationsAndAdminDao().getAllNotificationsOnce()
            .filter { it.type == NotificationType.DAILY_CLOSE_REMINDER }
        assertEquals(remindersBefore + 1, reminders.size)
        // Posted as a system notification under the stored alert's id.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(reminders.maxOf { it.id }.toInt())
        assertEquals(NotificationType.DAILY_CLOSE_REMINDER.labelAr, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** WorkManager starts work through the main looper: idle it until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        // The wait is capped at 30 seconds. On timeout the loop simply stops, and the assertion
        // that follows reports the failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idle() runs the tasks queued on the main looper, and the short sleep gives
            // WorkManager's background threads time to progress between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Counts only stored DAILY_CLOSE_REMINDER alerts; other notification types are ignored.
     */
    private suspend fun reminders() = app.database.operationsAndAdminDao().getAllNotificationsOnce()
        .count { it.type == NotificationType.DAILY_CLOSE_REMINDER }
}
