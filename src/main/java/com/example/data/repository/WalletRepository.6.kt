/*
 * Reverses a completed financial transaction by cancelling its effects on wallet lines, the cash
 * drawer and the accounting ledger, all inside one Room database transaction. The method reads the
 * original transaction's accounting entries and derives every balance change from them, so it does
 * not recompute fees or amounts. It then writes the line updates, a new REVERSAL transaction, a
 * cash drawer entry and mirrored ledger entries, and marks the original as REVERSED. Line status
 * comes from LimitMonitor, and day and month keys come from PeriodDateUtils.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.LimitMonitor
import com.example.domain.accounting.PeriodDateUtils

/**
 * The database is used only for withTransaction. The three DAOs do all reads and writes, so they
 * must be backed by the same database for the transaction to cover them.
 */
class WalletRepository(
    private val db: LinkCashDatabase,
    private val providerDao: ProviderAndWalletDao,
    private val txDao: TransactionAndRuleDao,
    private val adminDao: OperationsAndAdminDao
) {

    // Reverses a financial transaction: posts reversing entries and updates the affected lines,
    // cash drawer and accounting records inside one database transaction.
    suspend fun reverseTransaction(
        txId: Long,
        reason: String,
        employeeId: Long?,
        employeeName: String?
    ): RepositoryResult<FinancialTransactionEntity> {
        // A blank reason is rejected before any database work starts, because the reason is stored
        // on both transactions and in the audit text.
        if (reason.isBlank()) return RepositoryResult.Error("يرجى كتابة سبب الإلغاء / القيد العكسي.")
        // Every early Error return below happens before the first write, so a rejected request
        // leaves the stored data unchanged.
        return db.withTransaction {
            val tx = txDao.getTransactionById(txId) ?: return@withTransaction RepositoryResult.Error("العملية غير موجودة.")
            // Both guards stop a transaction from being cancelled twice. They also stop a reversal
            // from being reversed, which would re-apply the original effects.
            if (tx.status == TransactionStatus.REVERSED) return@withTransaction RepositoryResult.Error("هذه العملية ملغاة بالفعل.")
            if (tx.txType == TransactionType.REVERSAL) return@withTransaction RepositoryResult.Error("لا يمكن عكس قيد عكسي.")

            // If no settings row exists, default settings are used, and they still feed the line
            // status computation.
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            val now = System.currentTimeMillis()

            // Reverse line balances
            val line = providerDao.getLineById(tx.lineId) ?: return@withTransaction RepositoryResult.Error("خط العملية الأصلي غير موجود.")
            // targetLine is null when the transaction has no target or the target line is missing.
            // In either case all target-side updates are skipped.
            val targetLine = tx.targetLineId?.let { providerDao.getLineById(it) }
            val provider = providerDao.getProviderById(tx.providerId)

            // Calculate balance changes from the original transaction entries
            val txEntries = txDao.getAllAccountingEntriesOnce().filter { it.txId == tx.id }
            
            // This is the net debit minus credit on the source line's wallet account. For a 500
            // transfer out that credited the wallet, the sum is -500, so subtracting it later
            // raises the balance by 500.
            val originalWalletDebit = txEntries.filter { 
                it.accountType == AccountingAccountType.WALLET_BALANCE && it.lineId == tx.lineId 
            }.sumOf { it.debitPiasters - it.creditPiasters }
            
            // This uses the same net sum, limited to the target line's wallet account. It stays 0
            // when there is no target, and the target update below depends on that.
            val originalTargetDiff = if (targetLine != null) {
                txEntries.filter { 
                    it.accountType == AccountingAccountType.WALLET_BALANCE && it.lineId == targetLine.id 
                }.sumOf { it.debitPiasters - it.creditPiasters }
            } else 0L

            // This sums every CASH_DRAWER entry of the transaction regardless of line, because
            // there is one cash drawer.
            val originalCashDiff = txEntries.filter { 
                it.accountType == AccountingAccountType.CASH_DRAWER 
            }.sumOf { it.debitPiasters - it.creditPiasters }

            // Reverse original line limits
            val transferOutTypes = listOf(
                TransactionType.TRANSFER_OUT, TransactionType.CASH_WITHDRAWAL, 
                TransactionType.INTERNAL_TRANSFER, TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT
            )
            val receiveInTypes = listOf(TransactionType.RECEIVE_IN, TransactionType.CASH_DEPOSIT)

            // An internal transfer lowers limit totals only if the provider counts internal
            // transfers in limits. A null provider counts as false. Every other type always
            // counts.
            val countsInLimits = if (tx.txType == TransactionType.INTERNAL_TRANSFER) {
                provider?.countInternalTransfersInLimits == true
            } else true

            // The amount is subtracted only if the line's daily period has not rolled over since
            // the transaction. After a reset, the old amount is no longer part of the running
            // total.
            val amountToReverseTransferOut = if (countsInLimits && tx.txType in transferOutTypes) {
                // Also stay mindful of resetting periods: only adjust if same day/month
                if (line.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
            } else 0L

            // This applies the same rule to the monthly transfer total, keyed by the month instead
            // of the day.
            val amountToReverseMonthlyOut = if (countsInLimits && tx.txType in transferOutTypes) {
                if (line.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
            } else 0L

            // Receive-side types lower the daily receive total under the same day-key condition.
            val amountToReverseReceiveIn = if (countsInLimits && tx.txType in receiveInTypes) {
                if (line.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
            } else 0L

            // This is the monthly receive counterpart of the previous check.
            val amountToReverseMonthlyIn = if (countsInLimits && tx.txType in receiveInTypes) {
                if (line.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
            } else 0L

            // All totals are floored at 0, so a total that was already reset or altered cannot go
            // negative.
            val reversedLine = line.copy(
                currentBalancePiasters = line.currentBalancePiasters - originalWalletDebit,
                dailyTransferTotalPiasters = (line.dailyTransferTotalPiasters - amountToReverseTransferOut).coerceAtLeast(0L),
                monthlyTransferTotalPiasters = (line.monthlyTransferTotalPiasters - amountToReverseMonthlyOut).coerceAtLeast(0L),
                dailyReceiveTotalPiasters = (line.dailyReceiveTotalPiasters - amountToReverseReceiveIn).coerceAtLeast(0L),
                monthlyReceiveTotalPiasters = (line.monthlyReceiveTotalPiasters - amountToReverseMonthlyIn).coerceAtLeast(0L),
                updatedAt = now
            )
            // The status is recomputed after the balance and totals change, because lowering them
            // can move the line back under its limits.
            val updatedLine = reversedLine.copy(status = LimitMonitor.computeLineStatus(reversedLine, settings))
            providerDao.updateLine(updatedLine)
            // Tracking tables are synced with the line exactly as it was saved.
            syncTrackingTables(updatedLine, now)

            // The target is changed only when its wallet balance actually moved in the original
            // ledger entries.
            if (targetLine != null && originalTargetDiff != 0L) {
                // Reverse target receive
                val amountToReverseTargetReceive = if (provider?.countInternalTransfersInLimits == true) {
                    // The target's receive totals drop only when the provider counts internal
                    // transfers and the target's period still matches the transaction's.
                    if (targetLine.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
                } else 0L

                val amountToReverseTargetMonthlyIn = if (provider?.countInternalTransfersInLimits == true) {
                    if (targetLine.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
                } else 0L

                val reversedTarget = targetLine.copy(
                    currentBalancePiasters = targetLine.currentBalancePiasters - originalTargetDiff,
                    dailyReceiveTotalPiasters = (targetLine.dailyReceiveTotalPiasters - amountToReverseTargetReceive).coerceAtLeast(0L),
                    monthlyReceiveTotalPiasters = (targetLine.monthlyReceiveTotalPiasters - amountToReverseTargetMonthlyIn).coerceAtLeast(0L),
                    updatedAt = now
                )
                // The target's status is recomputed and synced in the same way as the source line.
                val updatedTarget = reversedTarget.copy(status = LimitMonitor.computeLineStatus(reversedTarget, settings))
                providerDao.updateLine(updatedTarget)
                syncTrackingTables(updatedTarget, now)
            }

            // Reverse cash drawer
            val cashBal = adminDao.getCurrentCashDrawerBalanceOnce()
            // The drawer balance is read before the reversal entry is inserted. Subtracting the
            // original net change gives the balance after reversal. For example, a balance of 2000
            // with an original diff of +300 gives 1700.
            val currentCash = cashBal - originalCashDiff
            
            // The reversal's own period keys use the current time with the source line's reset
            // hour and month day, not the original transaction's keys.
            val defaultResetHour = line.dailyResetHour
            val dayKey = PeriodDateUtils.computeDayKey(now, defaultResetHour)
            val monthKey = PeriodDateUtils.computeMonthKey(now, line.monthlyResetDay, defaultResetHour)

            val countTodayReversals = txDao.countTransactionsOnDay(dayKey) + 1
            // The number combines the day key with its hyphens removed and the day's count plus
            // one, padded to four digits. For example, a count of 6 gives the suffix 0007.
            val revTxNumber = "REV-${dayKey.replace("-", "")}-${countTodayReversals.toString().padStart(4, '0')}"

            // Create reversal financial transaction
            val revTx = FinancialTransactionEntity(
                txNumber = revTxNumber,
                providerId = tx.providerId,
                lineId = tx.lineId,
                targetLineId = tx.targetLineId,
                txType = TransactionType.REVERSAL,
                amountPiasters = tx.amountPiasters,
                customerPhone = tx.customerPhone,
                customerName = tx.customerName,
                referenceNumber = tx.txNumber,
                customerCommissionPiasters = -tx.customerCommissionPiasters,
                providerFeePiasters = -tx.providerFeePiasters,
                operationCostPiasters = -tx.operationCostPiasters,
                netProfitPiasters = -tx.netProfitPiasters,
                affectsCashDrawer = tx.affectsCashDrawer,
                employeeId = employeeId,
                employeeName = employeeName,
                description = "عكس العملية ${tx.txNumber}: $reason",
                status = TransactionStatus.COMPLETED,
                reversalOfTxId = tx.id,
                reversalReason = reason,
                createdAt = now,
                dayKey = dayKey,
                monthKey = monthKey
            )
            // The generated id links the drawer entry and the reversing ledger entries to the new
            // transaction.
            val revTxId = txDao.insertTransaction(revTx)

            // Mark original tx as REVERSED
            txDao.updateTransaction(tx.copy(
                status = TransactionStatus.REVERSED,
                reversalReason = reason
            ))

            // Insert CashDrawerEntry for reversal (reverse physical cash)
            if (originalCashDiff != 0L) {
                // The drawer entry records the negated original diff. For example, an original
                // +300 is recorded as -300.
                val reverseDiff = -originalCashDiff
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        createdAt = now,
                        entryType = CashDrawerEntryType.REVERSAL,
                        amountDifferencePiasters = reverseDiff,
                        balanceAfterPiasters = currentCash,
                        referenceTxId = revTxId,
                        employeeId = employeeId,
                        employeeName = employeeName,
                        description = "عكس نقدي للعملية ${tx.txNumber}",
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // If it was an expense, delete the expense
            if (tx.txType == TransactionType.EXPENSE) {
                // An expense transaction also has its expense record removed by the original
                // transaction's id.
                adminDao.deleteExpenseByTxId(tx.id)
            }

            // Insert reversing accounting entries
            val reversalEntries = txEntries.map { orig ->
                AccountingEntryEntity(
                    txId = revTxId,
                    createdAt = now,
                    accountType = orig.accountType,
                    lineId = orig.lineId,
                    debitPiasters = orig.creditPiasters,
                    creditPiasters = orig.debitPiasters,
                    balanceAfterPiasters = when (orig.accountType) {
                        // Wallet entries take the source line's new balance, drawer entries take
                        // the recomputed cash, and other account types record 0.
                        AccountingAccountType.WALLET_BALANCE -> updatedLine.currentBalancePiasters
                        AccountingAccountType.CASH_DRAWER -> currentCash
                        else -> 0L
                    },
                    description = "قيد عكسي: ${orig.description}",
                    employeeName = employeeName
                )
            }
            // The insert is skipped when the original transaction had no ledger entries.
            if (reversalEntries.isNotEmpty()) {
                txDao.insertAccountingEntries(reversalEntries)
            }

            // The audit record is written inside the same database transaction as the changes it
            // describes.
            logAudit(employeeId, employeeName, "REVERSE_TX", "FinancialTransaction", tx.id, 
                "إلغاء العملية ${tx.txNumber} بقيد عكسي $revTxNumber - السبب: $reason")

            // revTx was built before insertion, so it is copied with the generated id before being
            // returned.
            RepositoryResult.Success(revTx.copy(id = revTxId))
        }
    }
}
