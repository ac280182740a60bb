/*
 * Wraps the two DAOs so that each admin change (commission settings, fee rules, commission rule
 * deletions and app settings) is written first and then passed to the audit log. Notification read
 * flags go straight to the DAO. SMS mismatch alerts are raised only when the settings allow them.
 * A wallet line's running daily and monthly totals can be copied into the limit-tracking tables.
 * The class holds no state besides the two DAOs.
 */
package com.example.data.repository

import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.MoneyUtils

/**
 * adminDao is public while txDao is private, so callers can reach the admin DAO directly without
 * going through the audit logging here.
 */
class WalletRepository(
    val adminDao: OperationsAndAdminDao,
    private val txDao: TransactionAndRuleDao
) {
    // Commissions
    suspend fun saveCommissionSettings(settings: CommissionSettingsEntity, actorName: String) {
        // The commission settings are kept as a single row with id 1
        val normalized = settings.copy(id = 1)
        // Because the id is forced, every save replaces that one row rather than adding a new one.
        txDao.upsertCommissionSettings(normalized)
        // The audit entry uses entity id 1 to match the forced row id, and its summary formats the
        // saved piaster amounts with MoneyUtils.formatEgp.
        logAudit(
            employeeId = null,
            employeeName = actorName,
            actionType = "SAVE_COMMISSION_SETTINGS",
            entityType = "CommissionSettings",
            entityId = 1L,
            summary = "تحديث قواعد العمولة: استقبال عميل عادي ${MoneyUtils.formatEgp(normalized.receivePerThousandPiasters)} لكل ألف • تاجر ${MoneyUtils.formatEgp(normalized.merchantReceivePerThousandPiasters)} لكل ألف • تحويل مجاني من ${MoneyUtils.formatEgp(normalized.freeTransferThresholdPiasters)} • أقل من ذلك ${MoneyUtils.formatEgp(normalized.belowThresholdTransferFeePiasters)}"
        )
    }

    /**
     * The id returned by the insert is used both for the audit entry and as the return value, so
     * callers get the same id that was logged.
     */
    suspend fun saveFeeRule(rule: ProviderFeeRuleEntity, actorName: String): Long {
        val id = txDao.insertFeeRule(rule)
        logAudit(null, actorName, "SAVE_FEE_RULE", "ProviderFeeRule", id, "تحديث قاعدة رسوم: ${rule.ruleName}")
        return id
    }

    suspend fun deleteFeeRule(id: Long, actorName: String) {
        // The delete goes by id and the audit entry is written afterwards with that same id.
        txDao.deleteFeeRule(id)
        logAudit(null, actorName, "DELETE_FEE_RULE", "ProviderFeeRule", id, "حذف قاعدة رسوم #$id")
    }

    suspend fun deleteCommissionRule(id: Long, actorName: String) {
        txDao.deleteCommissionRule(id)
        logAudit(null, actorName, "DELETE_COMMISSION_RULE", "CommissionRule", id, "حذف قاعدة عمولة #$id")
    }

    // App Settings
    suspend fun updateSettings(settings: AppSettingsEntity, actorName: String) {
        // The audit entry names entity id 1 whatever id the passed settings carry.
        adminDao.upsertSettings(settings)
        logAudit(null, actorName, "UPDATE_SETTINGS", "AppSettings", 1L, "تحديث إعدادات التطبيق والتنبيهات")
    }

    // Notifications
    suspend fun markNotificationRead(id: Long) {
        adminDao.markNotificationRead(id)
    }

    suspend fun markAllNotificationsRead() {
        adminDao.markAllNotificationsRead()
    }

    // Audit
    suspend fun addAuditLog(employeeId: Long?, employeeName: String?, actionType: String, entityType: String, entityId: Long?, summary: String) {
        logAudit(employeeId, employeeName, actionType, entityType, entityId, summary)
    }

    suspend fun createSmsMismatchAlert(message: String, dayKey: String) {
        // If no settings row exists yet, a default AppSettingsEntity is used.
        val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
        // When alerts are switched off, the method returns before anything is inserted or
        // dispatched.
        if (!settings.notifySmsMismatch) return
        // The day key is passed as the dedupe key.
        insertAndDispatchNotification(
            type = NotificationType.SMS_MISMATCH,
            severity = NotificationSeverity.WARNING,
            title = "عدم مطابقة رسالة تأكيد",
            message = message,
            dedupeKey = dayKey
        )
    }

    /**
     * Each upsert is keyed by the line id and the period key stored on the line, so the tracking
     * rows take the line's current totals and limits as they are.
     */
    private suspend fun syncTrackingTables(line: WalletLineEntity, now: Long) {
        adminDao.upsertDailyTracking(
            DailyLimitTrackingEntity(
                walletLineId = line.id,
                dayKey = line.lastDailyResetDayKey,
                totalTransferredPiasters = line.dailyTransferTotalPiasters,
                totalReceivedPiasters = line.dailyReceiveTotalPiasters,
                transferLimitPiasters = line.dailyTransferLimitPiasters,
                receiveLimitPiasters = line.dailyReceiveLimitPiasters,
                updatedAt = now
            )
        )
        // The monthly row is filled in the same way, from the month key and monthly fields, with
        // the same timestamp as the daily row.
        adminDao.upsertMonthlyTracking(
            MonthlyLimitTrackingEntity(
                walletLineId = line.id,
                monthKey = line.lastMonthlyResetMonthKey,
                totalTransferredPiasters = line.monthlyTransferTotalPiasters,
                totalReceivedPiasters = line.monthlyReceiveTotalPiasters,
                transferLimitPiasters = line.monthlyTransferLimitPiasters,
                receiveLimitPiasters = line.monthlyReceiveLimitPiasters,
                updatedAt = now
            )
        )
    }

}
