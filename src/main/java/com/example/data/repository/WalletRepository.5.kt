/*
 * Records one wallet-line money operation as a single Room database transaction, keeping the line
 * balance, the cash drawer, expenses, ledger entries, alerts and the audit log in step.
 * recordTransaction first rejects bad amounts. Inside the transaction it checks for duplicates,
 * loads and rolls over the source and target lines, and applies the operational limits and the
 * drawer shortfall rule before it writes anything. Per-type when blocks turn the request into
 * three numbers: a source-line balance delta, a target-line delta and a cash drawer delta. Those
 * same numbers feed the stored lines, the drawer entry and the ledger entries, so they must stay
 * consistent with one another.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.CommissionCalculator
import com.example.domain.accounting.LimitMonitor
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils

/**
 * Keeps the database for its transaction scope and three DAOs; every write in recordTransaction
 * goes through these DAOs inside db.withTransaction, so the reads that produce sequence numbers
 * and balances and the writes that depend on them run as one unit.
 */
class WalletRepository(
    private val db: LinkCashDatabase,
    private val providerDao: ProviderAndWalletDao,
    private val txDao: TransactionAndRuleDao,
    private val adminDao: OperationsAndAdminDao
) {
    // ================= المستودعات والمعاملات المالية =================

    suspend fun recordTransaction(request: TransactionRequest): RepositoryResult<FinancialTransactionEntity> {
        // Zero or negative amounts are refused before any database access. SERVICE_COMMISSION is
        // exempt because its value is the commission field, and BALANCE_SETTLEMENT is exempt
        // because its effect comes from settlementDeltaSignedPiasters.
        if (request.amountPiasters <= 0 && request.txType != TransactionType.SERVICE_COMMISSION && request.txType != TransactionType.BALANCE_SETTLEMENT) {
            return RepositoryResult.Error("المبلغ يجب أن يكون أكبر من صفر.")
        }
        // A service commission carries its value only in customerCommissionPiasters, so a
        // commission of zero or less would record nothing and is refused.
        if (request.txType == TransactionType.SERVICE_COMMISSION && request.customerCommissionPiasters <= 0) {
            return RepositoryResult.Error("يرجى إدخال قيمة عمولة الخدمة.")
        }

        // All reads and writes below share one Room transaction, and the lambda's last expression
        // or any return@withTransaction becomes the method's result. Every error return comes
        // before the first insert, so a rejected request writes no rows.
        return db.withTransaction {
            // When no settings row is stored, default-constructed settings are used for the limit
            // check, line status and alerts.
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()

            // 1. فحص التكرار (Fingerprint)
            if (!request.smsFingerprint.isNullOrBlank()) {
                // A non-blank SMS fingerprint that already exists means the same confirmation
                // message was recorded before, and the error quotes the earlier transaction
                // number.
                val existingSms = txDao.findBySmsFingerprint(request.smsFingerprint)
                if (existingSms != null) {
                    return@withTransaction RepositoryResult.Error("تم تسجيل رسالة التأكيد هذه مسبقًا برقم عملية ${existingSms.txNumber}.")
                }
            }

            // 2. فحص التكرار (Reference Number)
            if (request.referenceNumber.isNotBlank()) {
                // The reference is trimmed before the lookup, the same way it is trimmed when
                // stored below, so "123" with surrounding spaces matches a stored "123".
                val existingRef = txDao.findByReferenceNumber(request.referenceNumber.trim())
                if (existingRef != null) {
                    return@withTransaction RepositoryResult.Error("رقم المرجع ${request.referenceNumber} مسجل مسبقًا في العملية ${existingRef.txNumber}.")
                }
            }

            val rawLine = providerDao.getLineById(request.lineId)
                ?: return@withTransaction RepositoryResult.Error("الخط المحدد غير موجود.")
            // From here on, the line returned by rollOverIfNeeded for the request time, not the
            // stored row, is the base for the limit check, the period keys, every delta and the
            // row written back.
            val rolledLine = LimitMonitor.rollOverIfNeeded(rawLine, request.timestampMs)

            // The provider is found through the source line. Its settings govern the limit check
            // and whether internal transfers count toward the limits of both lines.
            val provider = providerDao.getProviderById(rolledLine.providerId)
                ?: return@withTransaction RepositoryResult.Error("شركة الاتصالات غير موجودة.")

            // A targetLineId that points to no line is an error for every type, while a null
            // targetLineId simply leaves the target null.
            val rawTargetLine = request.targetLineId?.let {
                providerDao.getLineById(it) ?: return@withTransaction RepositoryResult.Error("الخط المستلم غير موجود.")
            }
            val targetLine = rawTargetLine?.let { LimitMonitor.rollOverIfNeeded(it, request.timestampMs) }

            // Only INTERNAL_TRANSFER requires a target. A target supplied with any other type is
            // passed to the limit check and its id is stored, but its balance and totals are never
            // changed.
            if (request.txType == TransactionType.INTERNAL_TRANSFER && targetLine == null) {
                return@withTransaction RepositoryResult.Error("يرجى اختيار الخط المستلم للتحويل الداخلي.")
            }

            // 3. فحص الحدود التشغيلية وفرض الإيقاف (Hard Block)
            val skipLimitCheck = setOf(
                TransactionType.EXPENSE,
                TransactionType.SERVICE_COMMISSION,
                TransactionType.BALANCE_SETTLEMENT
            )
            // Expenses, service commissions and balance settlements skip the limit check. Every
            // other type must pass validateTransactionLimits with its amount and provider fee.
            if (request.txType !in skipLimitCheck) {
                val limitCheck = LimitMonitor.validateTransactionLimits(
                    line = rolledLine,
                    targetLine = targetLine,
                    provider = provider,
                    txType = request.txType,
                    amountPiasters = request.amountPiasters,
                    providerFeePiasters = request.providerFeePiasters,
                    settings = settings
                )
                // When the check blocks the request, LimitMonitor's reason is shown, or a generic
                // message if it gives none.
                if (!limitCheck.allowed) {
                    return@withTransaction RepositoryResult.Error(
                        limitCheck.blockingReason ?: "تجاوز الحد المسموح."
                    )
                }
            }

            val timestamp = request.timestampMs
            val dailyResetHour = rolledLine.dailyResetHour
            val monthlyResetDay = rolledLine.monthlyResetDay
            // Both period keys use the source line's reset hour and reset day. The transaction,
            // drawer entry and expense are therefore grouped into the source line's business day
            // and month, even for an internal transfer whose target resets differently.
            val dayKey = PeriodDateUtils.computeDayKey(timestamp, dailyResetHour)
            val monthKey = PeriodDateUtils.computeMonthKey(timestamp, monthlyResetDay, dailyResetHour)

            // --- حساب صافي الربح والمحافظ ---
            val netProfit = CommissionCalculator.computeNetProfit(
                txType = request.txType,
                customerCommission = request.customerCommissionPiasters,
                providerFee = request.providerFeePiasters,
                operationCost = request.operationCostPiasters,
                amountPiasters = request.amountPiasters
            )

            // Signed change to the source line balance. Inflows add the amount, and outflows
            // subtract the amount plus the provider fee: a TRANSFER_OUT of 10000 with a 500 fee
            // gives -10500. A settlement applies its signed delta, or 0 when that is absent.
            // Expenses and service commissions leave the line balance unchanged.
            val balanceDelta = when (request.txType) {
                TransactionType.RECEIVE_IN -> request.amountPiasters
                TransactionType.CASH_DEPOSIT -> request.amountPiasters
                TransactionType.TRANSFER_OUT -> -(request.amountPiasters + request.providerFeePiasters)
                // شحن الموبايل وسداد الفواتير: السعر + الرسوم تُخصم من رصيد الخط
                TransactionType.MOBILE_RECHARGE -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.BILL_PAYMENT -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.CASH_WITHDRAWAL -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.INTERNAL_TRANSFER -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.BALANCE_SETTLEMENT -> request.settlementDeltaSignedPiasters ?: 0L
                else -> 0L
            }

            // ما يُضاف إلى رصيد الخط المستلم
            val targetLineDelta = when (request.txType) {
                // The target of an internal transfer receives only the amount and the source line
                // bears the whole provider fee, so 10000 with a 500 fee moves -10500 and +10000.
                TransactionType.INTERNAL_TRANSFER -> request.amountPiasters
                else -> 0L
            }

            // --- حركة السيولة الصافية داخل درج الكاش ---
            val cashNetDelta = when (request.txType) {
                // A cash deposit takes cash out of the drawer to load the wallet, so the drawer
                // falls by the amount.
                TransactionType.CASH_DEPOSIT -> -request.amountPiasters
                TransactionType.TRANSFER_OUT -> {
                    // Signs are from the drawer's side. A customer paying cash for a transfer
                    // hands over the amount plus the commission; otherwise only the commission is
                    // collected in cash.
                    if (request.affectsCashDrawer) request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                // A withdrawal always adds the amount plus the commission, whatever
                // affectsCashDrawer says.
                TransactionType.CASH_WITHDRAWAL -> request.amountPiasters + request.customerCommissionPiasters
                // يدخل الدرج المبلغ كاملًا عند الدفع النقدي فقط، وإلا العمولة وحدها.
                TransactionType.MOBILE_RECHARGE, TransactionType.BILL_PAYMENT -> {
                    if (request.affectsCashDrawer) request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                TransactionType.RECEIVE_IN -> {
                    // A cash payout for a received transfer pays out the amount and keeps the
                    // commission: an amount of 20000 with a 300 commission gives -19700.
                    if (request.affectsCashDrawer) -request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                TransactionType.SERVICE_COMMISSION -> request.customerCommissionPiasters
                // An expense lowers the drawer only when it was paid from the drawer.
                TransactionType.EXPENSE -> if (request.affectsCashDrawer) -request.amountPiasters else 0L
                else -> 0L
            }

            // جلب الرصيد الحالي واحتساب العجز
            val currentCash = adminDao.getCurrentCashDrawerBalanceOnce()
            // This projected balance is used three times: in the shortfall check, as the drawer
            // entry's balanceAfter and in the ledger entries.
            val newCashBalance = currentCash + cashNetDelta

            // Only deposits and expenses are blocked by a shortfall. Other types that lower the
            // drawer, such as a cash payout for RECEIVE_IN, are still recorded when the balance
            // goes below zero.
            if (newCashBalance < 0 && (request.txType == TransactionType.CASH_DEPOSIT || request.txType == TransactionType.EXPENSE)) {
                return@withTransaction RepositoryResult.Error(
                    "رصيد الخزنة النقدية لا يكفي. المتاح بالخزنة: ${MoneyUtils.formatEgp(currentCash)}"
                )
            }

            // --- توليد رقم الحركة ---
            val txCountToday = txDao.countTransactionsOnDay(dayKey)
            val sequence = txCountToday + 1
            // The number is dayKey without dashes plus a sequence padded to four digits. With six
            // transactions already on the day, the suffix is 0007. padStart never truncates, so
            // the ten-thousandth transaction gets five digits. The count is read inside the
            // transaction, before this insert.
            val txNumber = "TX-${dayKey.replace("-", "")}-${sequence.toString().padStart(4, '0')}"

            // --- حفظ الحركة ---
            val tx = FinancialTransactionEntity(
                txNumber = txNumber,
                createdDateMs = timestamp,
                providerId = rolledLine.providerId,
                lineId = rolledLine.id,
                targetLineId = targetLine?.id,
                txType = request.txType,
                amountPiasters = request.amountPiasters,
                customerPhone = MoneyUtils.normalizeArabicDigits(request.customerPhone).trim(),
                customerName = request.customerName.trim(),
                customerKind = request.customerKind,
                referenceNumber = request.referenceNumber.trim(),
                customerCommissionPiasters = request.customerCommissionPiasters,
                providerFeePiasters = request.providerFeePiasters,
                operationCostPiasters = request.operationCostPiasters,
                netProfitPiasters = netProfit,
                commissionOverrideReason = request.commissionOverrideReason.trim(),
                affectsCashDrawer = request.affectsCashDrawer,
                employeeId = request.employeeId,
                employeeName = request.employeeName,
                notes = request.notes.trim(),
                status = TransactionStatus.COMPLETED,
                smsFingerprint = request.smsFingerprint,
                dayKey = dayKey,
                monthKey = monthKey
            )
            // The generated row id links the drawer entry, the expense, the ledger entries, the
            // alerts and the audit record. savedTx is the in-memory entity carrying that id, and
            // it is returned to the caller.
            val txId = txDao.insertTransaction(tx)
            val savedTx = tx.copy(id = txId)

            // --- تحديث دفاتر رصيد الخط وعداداته ---
            // التحويل الداخلي لا يُحتسب في الحدود إلا إذا فعّلت شركة الاتصالات ذلك
            val countsInLimits = if (request.txType == TransactionType.INTERNAL_TRANSFER) provider.countInternalTransfersInLimits else true

            // When countsInLimits is false, both counter deltas are zero, so an uncounted internal
            // transfer still moves the balance but not the totals.
            val dailyTransferDelta = if (!countsInLimits) 0L else when (request.txType) {
                TransactionType.TRANSFER_OUT, TransactionType.CASH_WITHDRAWAL,
                TransactionType.INTERNAL_TRANSFER, TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT -> request.amountPiasters
                else -> 0L
            }

            // Receives and cash deposits feed the receive totals, and the outflow types above feed
            // the transfer totals. Each delta is added to both the daily and the monthly total.
            val dailyReceiveDelta = if (!countsInLimits) 0L else when (request.txType) {
                TransactionType.RECEIVE_IN, TransactionType.CASH_DEPOSIT -> request.amountPiasters
                else -> 0L
            }

            val updatedLine = rolledLine.copy(
                currentBalancePiasters = rolledLine.currentBalancePiasters + balanceDelta,
                dailyReceiveTotalPiasters = rolledLine.dailyReceiveTotalPiasters + dailyReceiveDelta,
                dailyTransferTotalPiasters = rolledLine.dailyTransferTotalPiasters + dailyTransferDelta,
                monthlyReceiveTotalPiasters = rolledLine.monthlyReceiveTotalPiasters + dailyReceiveDelta,
                monthlyTransferTotalPiasters = rolledLine.monthlyTransferTotalPiasters + dailyTransferDelta,
                lastUpdatedMs = timestamp
            )
            // The status is recomputed from the already-updated balance and totals, so the saved
            // row's status reflects this transaction.
            val nextStatus = LimitMonitor.computeLineStatus(updatedLine, settings)
            val finalLine = updatedLine.copy(lineStatus = nextStatus)
            providerDao.updateLine(finalLine)

            // تحديث جداول المتابعة للخط المصدر
            syncTrackingTables(finalLine, timestamp)

            var finalTargetLine: WalletLineEntity? = null
            if (targetLine != null && request.txType == TransactionType.INTERNAL_TRANSFER) {
                // The target's receive totals follow the source line's provider flag, and its
                // transfer totals are left untouched.
                val targetDailyReceiveDelta = if (provider.countInternalTransfersInLimits) request.amountPiasters else 0L
                val updatedTarget = targetLine.copy(
                    currentBalancePiasters = targetLine.currentBalancePiasters + targetLineDelta,
                    dailyReceiveTotalPiasters = targetLine.dailyReceiveTotalPiasters + targetDailyReceiveDelta,
                    monthlyReceiveTotalPiasters = targetLine.monthlyReceiveTotalPiasters + targetDailyReceiveDelta,
                    lastUpdatedMs = timestamp
                )
                val targetNextStatus = LimitMonitor.computeLineStatus(updatedTarget, settings)
                finalTargetLine = updatedTarget.copy(lineStatus = targetNextStatus)
                providerDao.updateLine(finalTargetLine)

                // تحديث الجداول للخط المستلم
                syncTrackingTables(finalTargetLine, timestamp)
            }

            // --- تحديث درج الكاش الرئيسي ---
            if (cashNetDelta != 0L) {
                // Deposits, withdrawals and expenses get their own entry types. Every other type
                // is labelled CASH_IN or CASH_OUT by the sign of the net delta. A zero delta
                // writes no drawer entry at all.
                val entryType = when (request.txType) {
                    TransactionType.CASH_DEPOSIT -> CashDrawerEntryType.WALLET_DEPOSIT
                    TransactionType.CASH_WITHDRAWAL -> CashDrawerEntryType.WALLET_WITHDRAWAL
                    TransactionType.EXPENSE -> CashDrawerEntryType.EXPENSE_PAID
                    else -> if (cashNetDelta > 0) CashDrawerEntryType.CASH_IN else CashDrawerEntryType.CASH_OUT
                }
                // The entry stores the signed delta and the balance computed before the insert, so
                // its balanceAfter equals the balance read earlier plus its own amount.
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        entryDate = timestamp,
                        entryType = entryType,
                        amountPiasters = cashNetDelta,
                        balanceAfterPiasters = newCashBalance,
                        relatedTransactionId = txId,
                        employeeId = request.employeeId,
                        employeeName = request.employeeName,
                        notes = "${request.txType.labelAr} - ${rolledLine.lineName} ($txNumber)",
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // --- تسجيل المصروفات في جدول المصاريف إذا لزم ---
            if (request.txType == TransactionType.EXPENSE) {
                // The expense row is written whether or not the drawer paid it, and
                // deductedFromCash records which. A blank note gives the default description.
                adminDao.insertExpense(
                    ExpenseEntity(
                        expenseDate = timestamp,
                        category = request.expenseCategory,
                        description = if (request.notes.isBlank()) "مصروف تشغيلي" else request.notes,
                        amountPiasters = request.amountPiasters,
                        deductedFromCash = request.affectsCashDrawer,
                        relatedTransactionId = txId,
                        employeeWhoRecorded = request.employeeName,
                        notes = request.notes,
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // --- إثبات جميع القيود المحاسبية المزدوجة (Double-Entry) ---
            val entries = buildLedgerEntries(
                txId = txId,
                timestamp = timestamp,
                request = request,
                rolledLineDeltaBalance = balanceDelta,
                newLineBalance = finalLine.currentBalancePiasters,
                targetLine = finalTargetLine,
                targetLineDeltaBalance = targetLineDelta,
                cashDelta = cashNetDelta,
                newCashBalance = newCashBalance
            )
            // buildLedgerEntries receives the same deltas and resulting balances used above, so
            // the ledger, the lines and the drawer agree. An empty list skips the insert.
            if (entries.isNotEmpty()) {
                txDao.insertAccountingEntries(entries)
            }

            // --- فحص وتوليد التنبيهات بعد العملية ---
            val alerts = evaluateAndStoreAlerts(finalLine, settings, dayKey, txId)
            // Alerts are evaluated and stored for both lines, but only the source line's alerts
            // are returned to the caller.
            if (finalTargetLine != null) {
                evaluateAndStoreAlerts(finalTargetLine, settings, dayKey, txId)
            }

            // The audit summary identifies the source line by its phone number and gives the
            // amount formatted by MoneyUtils.formatEgp.
            logAudit(
                employeeId = request.employeeId,
                employeeName = request.employeeName,
                actionType = "RECORD_TX",
                entityType = "FinancialTransaction",
                entityId = txId,
                summary = "تسجيل ${request.txType.labelAr} بمبلغ ${MoneyUtils.formatEgp(request.amountPiasters)} (${rolledLine.phoneNumber})"
            )

            // Success carries the saved transaction with its generated id and the source line's
            // alerts.
            RepositoryResult.Success(savedTx, alerts)
        }
    }

}
