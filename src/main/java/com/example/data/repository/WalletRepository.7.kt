/*
 * Records cash drawer movements and drawer counts, and saves commission rules, writing an audit
 * entry after each write. Drawer methods read the current drawer balance and insert entries inside
 * one Room transaction, so the balance check and the inserted rows belong together. Amounts are
 * Long piasters, and every entry takes its dayKey and monthKey from the same timestamp as the
 * entry itself.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import kotlin.math.abs

class WalletRepository(
    private val db: LinkCashDatabase,
    private val txDao: TransactionAndRuleDao,
    private val adminDao: OperationsAndAdminDao
) {
    // 4. CASH DRAWER & INVENTORY
    suspend fun recordCashDrawerMovement(
        entryType: CashDrawerEntryType,
        amountPiasters: Long,
        notes: String,
        employeeId: Long?,
        employeeName: String?
    ): RepositoryResult<Long> {
        // Zero and negative amounts are rejected before any transaction opens, because the
        // direction of a movement comes from entryType, not from the sign.
        if (amountPiasters <= 0) return RepositoryResult.Error("المبلغ يجب أن يكون أكبر من صفر.")
        return db.withTransaction {
            val currentBalance = adminDao.getCurrentCashDrawerBalanceOnce()
            // The first group of types adds to the drawer and the second group subtracts from it.
            // Any other type falls through to else and is added as a positive amount.
            val appliedDelta = when (entryType) {
                CashDrawerEntryType.OPENING,
                CashDrawerEntryType.CASH_IN,
                CashDrawerEntryType.WALLET_WITHDRAWAL -> amountPiasters
                CashDrawerEntryType.CASH_OUT,
                CashDrawerEntryType.WALLET_DEPOSIT,
                CashDrawerEntryType.EXPENSE_PAID -> -amountPiasters
                else -> amountPiasters
            }
            val nextBalance = currentBalance + appliedDelta
            // Example: with a balance of 50,000, a CASH_OUT of 20,000 gives 30,000 and goes ahead.
            // A CASH_OUT of 60,000 gives -10,000, so the method returns an error quoting the
            // current balance and inserts nothing.
            if (nextBalance < 0) return@withTransaction RepositoryResult.Error("رصيد الخزنة لا يكفي (${MoneyUtils.formatEgp(currentBalance)}).")

            val ts = System.currentTimeMillis()
            // The stored amount is the signed delta, not the input, and runningBalance is the
            // balance after this entry.
            val entry = CashDrawerEntryEntity(
                timestamp = ts,
                entryType = entryType,
                amountPiasters = appliedDelta,
                runningBalance = nextBalance,
                employeeId = employeeId,
                employeeName = employeeName,
                notes = notes.trim(),
                dayKey = PeriodDateUtils.computeDayKey(ts),
                monthKey = PeriodDateUtils.computeMonthKey(ts)
            )
            val id = adminDao.insertCashDrawerEntry(entry)
            // The action name is built from the enum name, and the detail text shows the unsigned
            // input amount.
            logAudit(employeeId, employeeName, "CASH_DRAWER_${entryType.name}", "CashDrawer", id, "${entryType.labelAr}: ${MoneyUtils.formatEgp(amountPiasters)}")
            RepositoryResult.Success(id)
        }
    }

    // Returns the variance between the counted and the expected drawer balance.
    suspend fun performDrawerInventoryCount(
        actualCountPiasters: Long,
        applySettlementAdjustment: Boolean,
        notes: String,
        employeeId: Long?,
        employeeName: String?
    ): RepositoryResult<Long> {
        return db.withTransaction {
            val expected = adminDao.getCurrentCashDrawerBalanceOnce()
            // A positive diff means more cash was counted than expected, and a negative diff means
            // a shortage. Example: expected 10,000 and counted 9,500 give -500.
            val diff = actualCountPiasters - expected
            val ts = System.currentTimeMillis()
            val dayKey = PeriodDateUtils.computeDayKey(ts)
            val monthKey = PeriodDateUtils.computeMonthKey(ts)

            // The count row moves no money, since its amount is zero. It keeps the expected
            // balance as its running balance and records the counted figure and the variance in
            // separate fields.
            val countEntry = CashDrawerEntryEntity(
                timestamp = ts,
                entryType = CashDrawerEntryType.INVENTORY_COUNT,
                amountPiasters = 0L,
                runningBalance = expected,
                actualBalance = actualCountPiasters,
                varianceAmount = diff,
                employeeId = employeeId,
                employeeName = employeeName,
                notes = if (notes.isBlank()) "جرد الخزنة اليومي" else notes,
                dayKey = dayKey,
                monthKey = monthKey
            )
            val countId = adminDao.insertCashDrawerEntry(countEntry)

            // 2. Automatic Settlement Adjustment
            if (applySettlementAdjustment && diff != 0L) {
                // This entry is added only when requested and when diff is non-zero. It carries
                // the variance as its amount and sets the running balance to the counted figure,
                // so the example gives an amount of -500 and a running balance of 9,500. Using ts
                // + 1 gives it a strictly later timestamp than the count row.
                val settlementEntry = CashDrawerEntryEntity(
                    timestamp = ts + 1,
                    entryType = CashDrawerEntryType.CASH_SETTLEMENT,
                    amountPiasters = diff,
                    runningBalance = actualCountPiasters,
                    actualBalance = actualCountPiasters,
                    varianceAmount = diff,
                    employeeId = employeeId,
                    employeeName = employeeName,
                    notes = "تسوية فرق جرد الخزنة (${if (diff > 0) "زيادة" else "عجز"} ${MoneyUtils.formatEgp(abs(diff))})",
                    dayKey = dayKey,
                    monthKey = monthKey
                )
                adminDao.insertCashDrawerEntry(settlementEntry)
            }

            // 3. Variance notification
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            if (diff != 0L && settings.notifyDrawerVariance) {
                val msg = "تم رصد فرق في جرد الخزنة بمقدار ${MoneyUtils.formatEgp(diff)} (المتوقع ${MoneyUtils.formatEgp(expected)} والفعلي ${MoneyUtils.formatEgp(actualCountPiasters)})."
                // The notification uses the same dayKey as the drawer entries written in this
                // call.
                insertAndDispatchNotification(NotificationType.DRAWER_VARIANCE, NotificationSeverity.HIGH, "فرق في جرد الخزنة", msg, dayKey = dayKey)
            }

            logAudit(employeeId, employeeName, "DRAWER_INVENTORY", "CashDrawer", countId, "جرد الخزنة: الفعلي ${MoneyUtils.formatEgp(actualCountPiasters)} - الفرق ${MoneyUtils.formatEgp(diff)}")
            // Returns the signed variance, which is zero when the count matches, whether or not a
            // settlement entry was added.
            RepositoryResult.Success(diff)
        }
    }

    // 5. COMMISSIONS
    suspend fun saveCommissionRule(rule: CommissionRuleEntity, actorName: String?): Long {
        // Unlike the drawer methods, this runs without a transaction. The audit entry takes the id
        // returned by the insert and a null employee id.
        val id = txDao.insertCommissionRule(rule)
        logAudit(null, actorName, "SAVE_COMMISSION_RULE", "CommissionRule", id, "تحديث قاعدة عمولة: ${rule.ruleName}")
        return id
    }

}
