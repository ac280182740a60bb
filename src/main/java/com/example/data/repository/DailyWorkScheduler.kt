/*
 * Schedules the app's once-a-day background work with WorkManager and runs it: the period refresh
 * that rolls every line's daily and monthly usage over, then the daily close reminder when that
 * alert is switched on in the settings. LinkCashApplication calls schedule at every process start;
 * the work is unique and kept, so a later call leaves the running schedule as it is.
 */
package com.example.data.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.example.LinkCashApplication
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.domain.accounting.PeriodDateUtils
import java.util.concurrent.TimeUnit

object DailyWorkScheduler {

    /** اسم العمل اليومي الفريد لدى WorkManager. */
    private const val DAILY_WORK_NAME = "linkcash_daily_work"

    /**
     * Enqueues the daily work under one unique name. KEEP leaves an already scheduled period
     * untouched, so calling this on every start does not push the next run back.
     */
    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<DailyWorkWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            DAILY_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}

/**
 * Reaches the repository and the database through the LinkCashApplication instance, so it needs no
 * WorkerFactory. An exception fails only this run; the next period runs as scheduled.
 */
class DailyWorkWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val app = applicationContext as LinkCashApplication
        // تحديث فترات الخطوط اليومية والشهرية وحالاتها.
        app.repository.refreshAllLinePeriods()

        // تذكير إغلاق الحساب اليومي: يُحفظ تنبيهًا داخل التطبيق ثم يُرسل إشعارًا محليًا برقم السجل.
        val settings = app.repository.getSettings()
        if (settings.notifyDailyCloseReminder) {
            val title = NotificationType.DAILY_CLOSE_REMINDER.labelAr
            val message = "لا تنسَ جرد الخزنة ومراجعة أرصدة الخطوط قبل إغلاق حساب اليوم."
            val notificationId = app.database.operationsAndAdminDao().insertNotification(
                AppNotificationEntity(
                    type = NotificationType.DAILY_CLOSE_REMINDER,
                    severity = NotificationSeverity.INFO,
                    title = title,
                    message = message,
                    dayKey = PeriodDateUtils.computeDayKey(System.currentTimeMillis())
                )
            )
            NotificationHelper.showLocalNotification(applicationContext, notificationId.toInt(), title, message)
        }
        return Result.success()
    }
}
