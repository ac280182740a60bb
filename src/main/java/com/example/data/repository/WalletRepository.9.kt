/*
 * Turns one applied wallet transaction into double-entry ledger rows, checks the source line
 * against its configured limits to raise in-app and system notifications, and writes audit rows.
 * Ledger rows are only built and returned, and storing them is left to the caller. Alerts and
 * audit rows go straight to adminDao. Each alert is inserted first and its generated id is then
 * reused for the system notification, so insertion must come before display. All amounts are Long
 * piasters, and the balances passed in are recorded as they stand.
 */
package com.example.data.repository

import android.content.Context
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.LimitAlertTier
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.LimitMonitor
import com.example.domain.accounting.MoneyUtils
import kotlin.math.max

/**
 * Holds an optional Context, used only to show system notifications, and the DAO that stores
 * notifications and audit rows. When the context is null, alerts are still stored in the app.
 */
class WalletRepository(
    private val appContext: Context?,
    internal val adminDao: OperationsAndAdminDao,
) {

    // ============================================================
    // 3) المساعدات الداخلية: دفتر الأستاذ / التنبيهات / Audit
    // ============================================================

    /**
     * بناء قيود دفتر الأستاذ لكل معاملة. لكل معاملة نُنشئ:
     *   • قيداً لحساب رصيد المحفظة (مدين/دائن بقيمة التاثير).
     *   • قيداً لموقف الخزينة عند وجود حركة غير صفرية.
     *   • قيود الإيرادات/المصروفات عند الحاجة (عمولة، رسوم، مصروف...).
     */
    private fun buildLedgerEntries(
        txId: Long,
        now: Long,
        request: TransactionRequest,
        sourceWalletDelta: Long,
        updatedSourceBalance: Long,
        targetLine: WalletLineEntity?,
        targetWalletDelta: Long,
        cashDrawerDelta: Long,
        newDrawerBalance: Long,
    ): List<AccountingEntryEntity> {
        // Rows are always appended in a fixed order: source wallet, target wallet, cash drawer,
        // then revenue and expense rows. This keeps the entries of every transaction in the same
        // sequence.
        val list = mutableListOf<AccountingEntryEntity>()

        // 1) حركة رصيد المحفظة للخط المصدر.
        if (sourceWalletDelta != 0L) {
            // Only reached for a non-zero delta, and the sign picks the column. A delta of -5000
            // gives debit 0 and credit 5000, while +5000 gives debit 5000 and credit 0, so stored
            // amounts are never negative.
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.WALLET_BALANCE,
                    amountDebitPiasters = if (sourceWalletDelta > 0) sourceWalletDelta else 0L,
                    amountCreditPiasters = if (sourceWalletDelta < 0) -sourceWalletDelta else 0L,
                    balanceAfterPiasters = updatedSourceBalance,
                    description = "تأثير المحفظة (${request.txType.labelAr})",
                    employeeName = request.employeeName,
                    lineId = request.lineId,
                ),
            )
        }
        // 1-ب) حركة محفظة الخط المستلم عند التحويل بين الخطوط.
        if (targetLine != null && targetWalletDelta != 0L) {
            // Needs both a non-null target line and a non-zero delta. The balance after is read
            // from targetLine exactly as passed, so its currentBalancePiasters should already
            // include targetWalletDelta.
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.WALLET_BALANCE,
                    amountDebitPiasters = if (targetWalletDelta > 0) targetWalletDelta else 0L,
                    amountCreditPiasters = if (targetWalletDelta < 0) -targetWalletDelta else 0L,
                    balanceAfterPiasters = targetLine.currentBalancePiasters,
                    description = "استقبال تحويل داخلي",
                    employeeName = request.employeeName,
                    lineId = targetLine.id,
                ),
            )
        }
        // 2) حركة الخزينة.
        if (cashDrawerDelta != 0L) {
            // The drawer row carries no lineId because it records the cash drawer, not a wallet
            // line. Its balance after is the newDrawerBalance supplied by the caller.
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.CASH_DRAWER,
                    amountDebitPiasters = if (cashDrawerDelta > 0) cashDrawerDelta else 0L,
                    amountCreditPiasters = if (cashDrawerDelta < 0) -cashDrawerDelta else 0L,
                    balanceAfterPiasters = newDrawerBalance,
                    description = "حركة الخزنة (${request.txType.labelAr})",
                    employeeName = request.employeeName,
                ),
            )
        }
        // 3) إيراد/مصروف إضافي.
        if (request.customerCommissionPiasters > 0L) {
            // Revenue and expense rows store balanceAfterPiasters as 0 because no running balance
            // is kept for these accounts here. A zero or negative amount adds no row.
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.CUSTOMER_COMMISSION_REVENUE,
                    amountDebitPiasters = 0L,
                    amountCreditPiasters = request.customerCommissionPiasters,
                    balanceAfterPiasters = 0L,
                    description = "عمولة محصلة من العميل",
                    employeeName = request.employeeName,
                ),
            )
        }
        // The provider fee is debited as an expense on its own row. It is independent of the
        // customer commission row, so both can appear for one transaction.
        if (request.providerFeePiasters > 0L) {
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.PROVIDER_FEE_EXPENSE,
                    amountDebitPiasters = request.providerFeePiasters,
                    amountCreditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "رسوم شركة الاتصالات",
                    employeeName = request.employeeName,
                ),
            )
        }
        // The operation cost is likewise its own expense row, added only when strictly positive.
        if (request.operationCostPiasters > 0L) {
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.OPERATION_COST_EXPENSE,
                    amountDebitPiasters = request.operationCostPiasters,
                    amountCreditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "تكلفة تشغيل العملية",
                    employeeName = request.employeeName,
                ),
            )
        }
        // An expense transaction books the full request amount as operating expense, on top of any
        // wallet or drawer rows already added. The description uses the notes, or the expense
        // category when the notes are blank.
        if (request.txType == TransactionType.EXPENSE) {
            list.add(
                AccountingEntryEntity(
                    transactionId = txId,
                    createdAt = now,
                    accountType = AccountingAccountType.OPERATING_EXPENSE,
                    amountDebitPiasters = request.amountPiasters,
                    amountCreditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "مصروف: " + request.notes.ifBlank { request.expenseCategory },
                    employeeName = request.employeeName,
                ),
            )
        }
        return list
    }

    /**
     * فحص حدود الخط المصدر بعد تطبيق المعاملة وإنشاء تنبيهات مع مفتاح منع تكرار يومي.
     */
    private suspend fun evaluateAndStoreAlerts(
        line: WalletLineEntity,
        settings: AppSettingsEntity,
        dayKey: String,
        txId: Long,
    ): List<String> {
        // The snapshot is computed once from the line as passed, so the line should already
        // reflect this transaction. Each alert below is gated by its own settings flag, and
        // several alerts can fire for one transaction.
        val snap = LimitMonitor.evaluateLineSnapshot(line, settings)
        val messages = mutableListOf<String>()
        // تنبيه حد التحويل اليومي.
        if (settings.notifyDailyTransferLimit && snap.dailyTransferTier != LimitAlertTier.GREEN) {
            // toInt truncates, so 89.9 percent is shown as 89.
            val pct = snap.dailyTransferPercent.toInt()
            val msg = "الخط ${line.lineName} (${line.phoneNumber}) وصل إلى $pct% من الحد اليومي للتحويل. المتبقي: " +
                MoneyUtils.formatEgp(line.remainingDailyTransferPiasters)
            messages.add(msg)
            // Only the daily transfer alert varies its severity. A RED tier becomes CRITICAL, and
            // any other non-green tier becomes WARNING.
            insertAndDispatchNotification(
                type = NotificationType.DAILY_TRANSFER_LIMIT,
                severity = if (snap.dailyTransferTier == LimitAlertTier.RED)
                    NotificationSeverity.CRITICAL else NotificationSeverity.WARNING,
                title = "تنبيه حد التحويل اليومي",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه الحد الشهري.
        if (settings.notifyMonthlyLimit &&
            (snap.monthlyTransferTier != LimitAlertTier.GREEN || snap.monthlyReceiveTier != LimitAlertTier.GREEN)
        ) {
            // One monthly alert covers both the transfer and receive limits. It fires if either
            // tier is non-green and shows the larger percent, so 70 for transfer and 92 for
            // receive shows 92%.
            val pct = max(snap.monthlyTransferPercent, snap.monthlyReceivePercent).toInt()
            val msg = "الخط ${line.lineName} (${line.phoneNumber}) اقترب من الحد الشهري ($pct%)."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.MONTHLY_LIMIT,
                severity = NotificationSeverity.HIGH,
                title = "تنبيه الحد الشهري للمحفظة",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه الحد الأقصى لرصيد المحفظة.
        if (settings.notifyMaxWalletBalance && snap.walletBalanceTier != LimitAlertTier.GREEN) {
            val msg = "رصيد المحفظة ${line.lineName} وصل إلى ${snap.walletBalancePercent.toInt()}% من الحد الأقصى المسموح."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.MAX_WALLET_BALANCE,
                severity = NotificationSeverity.HIGH,
                title = "اقتراب الحد الأقصى للرصيد",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه انخفاض رصيد الخط.
        if (settings.notifyLowBalance && line.currentBalancePiasters <= line.lowBalanceThresholdPiasters) {
            // The low-balance check compares raw piasters with the line's own threshold rather
            // than a snapshot tier. It uses less-than-or-equal, so a balance exactly at the
            // threshold still alerts.
            val msg = "انخفاض رصيد الخط ${line.lineName} (${line.phoneNumber}): المتاح ${MoneyUtils.formatEgp(line.currentBalancePiasters)}."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.LOW_BALANCE,
                severity = NotificationSeverity.WARNING,
                title = "تنبيه انخفاض رصيد الخط",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // Messages are returned in the order the alerts were stored, so the caller can show them
        // without reading the notifications back.
        return messages
    }

    /** إدراج تنبيه داخل التطبيق، وإرسال إشعار محلي فوري عند توفر السياق. */
    private suspend fun insertAndDispatchNotification(
        type: NotificationType,
        severity: NotificationSeverity,
        title: String,
        message: String,
        lineId: Long? = null,
        txId: Long? = null,
        dayKey: String,
    ) {
        // Every new alert starts unread. The dayKey and the optional line and transaction ids are
        // stored as given.
        val notification = AppNotificationEntity(
            type = type,
            severity = severity,
            title = title,
            message = message,
            lineId = lineId,
            transactionId = txId,
            isRead = false,
            dayKey = dayKey,
        )
        // The returned row id becomes the system notification id, so each stored alert gets its
        // own system notification rather than replacing an earlier one.
        val autoId = adminDao.insertNotification(notification)
        // إرسال إشعار نظام محلي فوري.
        if (appContext != null) {
            // Only reached with a non-null context. Without one, the alert stays stored in the app
            // and no system notification is shown.
            NotificationHelper.showLocalNotification(
                context = appContext,
                notificationId = autoId.toInt(),
                title = title,
                message = message,
            )
        }
    }

    /** تسجيل إجراء في سجل المراجعة. */
    internal suspend fun logAudit(
        employeeId: Long?,
        employeeName: String?,
        actionType: String,
        entityType: String,
        entityId: Long?,
        summary: String,
    ) {
        // Each call writes one audit row immediately through adminDao. The employee and entity
        // fields are nullable, so actions without a known employee or target entity can still be
        // logged.
        adminDao.insertAuditLog(
            AuditLogEntity(
                employeeId = employeeId,
                employeeName = employeeName,
                actionType = actionType,
                entityType = entityType,
                entityId = entityId,
                summary = summary,
            ),
        )
    }
}
