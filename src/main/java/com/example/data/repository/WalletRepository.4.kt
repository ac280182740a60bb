/*
 * Reads and writes wallet lines through the provider DAO and keeps each line's limit counters and
 * status current. Saves pass a line through LimitMonitor normalization and AccountingEngine limit
 * recomputation before the insert or update. Edits, suspend toggles and archive toggles all go
 * through updateWalletLine, which rolls the line's periods over and recomputes its status inside a
 * Room transaction. refreshAllLinePeriods does the same for every line at one instant and copies
 * changed counters into daily and monthly tracking rows. Each save calls logAudit, and missing
 * settings fall back to a default AppSettingsEntity.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.CustomersAndFinanceDao
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionsAndLedgerDao
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.ProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletLineWithBalance
import com.example.domain.accounting.AccountingEngine
import com.example.domain.accounting.LimitMonitor
import kotlinx.coroutines.flow.Flow

// ═══════════════════════════════════════════════════════════════════════════════
// WalletRepository — Wallet Lines & Limit Enforcement
// ═══════════════════════════════════════════════════════════════════════════════
class WalletRepository(
    private val db: LinkCashDatabase,
    private val providerDao: ProviderAndWalletDao,
    private val transactionsDao: TransactionsAndLedgerDao,
    private val customersDao: CustomersAndFinanceDao,
    private val adminDao: OperationsAndAdminDao,
    private val accountingEngine: AccountingEngine
) {

    // ---------- قراءة الخطوط ----------
    fun allLinesFlow(): Flow<List<WalletLineWithBalance>> = providerDao.observeLinesWithBalances()
    fun linesForProviderFlow(providerId: Long): Flow<List<WalletLineWithBalance>> =
        providerDao.observeLinesForProvider(providerId)
    /**
     * Passes includeArchived to the DAO explicitly; the one-argument overload relies on the DAO's
     * own choice.
     */
    fun linesForProviderFlow(providerId: Long, includeArchived: Boolean): Flow<List<WalletLineWithBalance>> =
        providerDao.observeLinesForProvider(providerId, includeArchived)
    suspend fun getLine(lineId: Long): WalletLineEntity? = providerDao.getLineById(lineId)
    suspend fun getProvider(providerId: Long): ProviderEntity? = providerDao.getProviderById(providerId)
    /**
     * Returns a default-constructed AppSettingsEntity when no settings row exists.
     */
    suspend fun getSettings(): AppSettingsEntity = adminDao.getSettingsOnce() ?: AppSettingsEntity()

    // ---------- إنشاء / تحديث خط ----------
    suspend fun upsertWalletLine(line: WalletLineEntity, actorName: String): RepositoryResult<Long> {
        // Any exception from normalization, recomputation or the DAO becomes an Error carrying its
        // message, or a fixed fallback text when the message is null.
        return try {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // Normalization runs first, so the limit recomputation works on the normalized line,
            // and the recomputed copy is what gets stored.
            val normalized = LimitMonitor.normalizeLineForPdfContract(line)
            val safeLine = accountingEngine.recomputeLimitsOnLimitEdit(normalized, settings)
            val lineId: Long
            // An id of 0 marks a new row: insertLine returns the generated id; any other id
            // updates that row and is returned unchanged.
            if (line.id == 0L) {
                lineId = providerDao.insertLine(safeLine)
            } else {
                providerDao.updateLine(safeLine)
                lineId = line.id
            }
            logAudit(null, actorName, "CREATE_LINE", "WalletLine", lineId, "إضافة خط محفظة: ${line.phoneNumber} (${line.lineType.labelAr})")
            RepositoryResult.Success(lineId)
        } catch (e: Exception) {
            RepositoryResult.Error(e.message ?: "تعذر حفظ الخط.")
        }
    }

    suspend fun updateWalletLine(line: WalletLineEntity, actorName: String): RepositoryResult<Unit> {
        // The body runs in one Room transaction, and exceptions are not caught here: they
        // propagate to the caller instead of becoming an Error result.
        return db.withTransaction {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // The period roll-over happens before the status is computed, so the status reflects
            // the current day and month counters rather than stale totals.
            val rolled = LimitMonitor.rollOverIfNeeded(line)
            val newStatus = LimitMonitor.computeLineStatus(rolled, settings)
            val final = rolled.copy(status = newStatus, updatedAt = System.currentTimeMillis())
            providerDao.updateLine(final)
            logAudit(null, actorName, "UPDATE_LINE", "WalletLine", line.id, "تحديث بيانات الخط ${line.phoneNumber} (${newStatus.labelAr})")
            RepositoryResult.Success(Unit)
        }
    }

    /**
     * A missing line returns Error without writing anything. Otherwise only isSuspended changes,
     * but the save through updateWalletLine also rolls periods over and recomputes the status.
     */
    suspend fun toggleLineSuspended(lineId: Long, suspend: Boolean, actorName: String): RepositoryResult<Unit> {
        val line = providerDao.getLineById(lineId) ?: return RepositoryResult.Error("الخط غير موجود.")
        return updateWalletLine(line.copy(isSuspended = suspend), actorName)
    }

    /**
     * Follows the same path as the suspend toggle, with isArchived as the flag.
     */
    suspend fun archiveLine(lineId: Long, archive: Boolean, actorName: String): RepositoryResult<Unit> {
        val line = providerDao.getLineById(lineId) ?: return RepositoryResult.Error("الخط غير موجود.")
        return updateWalletLine(line.copy(isArchived = archive), actorName)
    }

    /** يُكمل roll-over لكل الخطوط + صيانة سجلات التتبع اليومية والشهرية + تحديث الحالة. */
    suspend fun refreshAllLinePeriods(nowMs: Long = System.currentTimeMillis()) {
        // All lines are processed in one transaction, and every roll-over, updatedAt and tracking
        // row uses the same nowMs.
        db.withTransaction {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            val lines = providerDao.getAllLinesOnce()
            lines.forEach { line ->
                val rolled = LimitMonitor.rollOverIfNeeded(line, nowMs)
                val newStatus = LimitMonitor.computeLineStatus(rolled, settings)
                // Data-class equality skips lines whose fields and status are unchanged, so
                // unchanged lines get no write and no tracking upsert.
                if (rolled != line || newStatus != line.status) {
                    providerDao.updateLine(rolled.copy(status = newStatus, updatedAt = nowMs))
                    // Records the rolled line's current-day totals and limits under its
                    // lastDailyResetDayKey.
                    adminDao.upsertDailyTracking(
                        DailyLimitTrackingEntity(
                            lineId = rolled.id,
                            dayKey = rolled.lastDailyResetDayKey,
                            transferTotalPiasters = rolled.dailyTransferTotalPiasters,
                            receiveTotalPiasters = rolled.dailyReceiveTotalPiasters,
                            transferLimitPiasters = rolled.dailyTransferLimitPiasters,
                            receiveLimitPiasters = rolled.dailyReceiveLimitPiasters,
                            updatedAt = nowMs
                        )
                    )
                    // Records the rolled line's current-month totals and limits under its
                    // lastMonthlyResetMonthKey.
                    adminDao.upsertMonthlyTracking(
                        MonthlyLimitTrackingEntity(
                            lineId = rolled.id,
                            monthKey = rolled.lastMonthlyResetMonthKey,
                            transferTotalPiasters = rolled.monthlyTransferTotalPiasters,
                            receiveTotalPiasters = rolled.monthlyReceiveTotalPiasters,
                            transferLimitPiasters = rolled.monthlyTransferLimitPiasters,
                            receiveLimitPiasters = rolled.monthlyReceiveLimitPiasters,
                            updatedAt = nowMs
                        )
                    )
                }
            }
        }
    }

}
