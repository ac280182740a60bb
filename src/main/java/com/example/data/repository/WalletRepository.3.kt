/*
 * Registers a new wallet line for a provider. It validates the input first, then does all writes
 * in one Room transaction: it rejects a phone number that is already taken, inserts a container
 * wallet and then the line linked to it, seeds daily and monthly limit tracking rows for the
 * current period, and calls logAudit. All amounts are Long piasters. Failures come back as
 * RepositoryResult.Error with an Arabic message rather than as thrown exceptions.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.domain.accounting.LimitMonitor
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils

/**
 * The database is used only to open transactions, and every read and write goes through the two
 * DAOs, so DAO calls made inside withTransaction commit or roll back together.
 */
class WalletRepository(
    private val db: LinkCashDatabase,
    private val providerDao: ProviderAndWalletDao,
    private val adminDao: OperationsAndAdminDao
) {

    // --- Line Management ---
    suspend fun addWalletLine(
        providerId: Long,
        phoneNumber: String,
        lineName: String,
        ownerName: String,
        walletType: WalletType,
        openingBalancePiasters: Long,
        dailyReceiveLimitPiasters: Long,
        dailyTransferLimitPiasters: Long,
        monthlyReceiveLimitPiasters: Long,
        monthlyTransferLimitPiasters: Long,
        maxWalletBalancePiasters: Long,
        lowBalanceThresholdPiasters: Long,
        dailyResetHour: Int,
        monthlyResetDay: Int,
        notes: String,
        actorName: String
    ): RepositoryResult<Long> {
        // The same normalized, trimmed phone is used for the length check, the duplicate lookup,
        // the stored line and the audit text, so all of them compare one form. The check counts
        // characters only, so any ten characters pass.
        val cleanPhone = MoneyUtils.normalizeArabicDigits(phoneNumber).trim()
        if (cleanPhone.length < 10) return RepositoryResult.Error("يرجى إدخال رقم خط صحيح.")
        if (lineName.isBlank()) return RepositoryResult.Error("يرجى إدخال اسم أو وصف للخط.")
        // Only a strictly larger opening balance is rejected; with a maximum of 500000 piasters,
        // an opening balance of 500000 is accepted.
        if (openingBalancePiasters > maxWalletBalancePiasters) {
            return RepositoryResult.Error("الرصيد الافتتاحي يتجاوز الحد الأقصى لرصيد المحفظة.")
        }

        return try {
            db.withTransaction {
                // Check duplicate
                val existing = providerDao.getLineByPhone(cleanPhone)
                // return@withTransaction leaves only the lambda, so the transaction ends with
                // nothing inserted and this Error becomes the method's result.
                if (existing != null) return@withTransaction RepositoryResult.Error("رقم الخط مسجل بالفعل.")

                // One timestamp feeds the period keys and openedAtMillis, so the line and its
                // tracking rows agree on which day and month are current.
                val now = System.currentTimeMillis()
                val todayKey = PeriodDateUtils.computeDayKey(now, dailyResetHour)
                val monthKey = PeriodDateUtils.computeMonthKey(now, monthlyResetDay, dailyResetHour)

                // Fetch system settings
                val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()

                // Create container Wallet first
                val walletEntity = WalletEntity(
                    providerId = providerId,
                    name = lineName.trim(),
                    walletType = walletType,
                    maxWalletBalancePiasters = maxWalletBalancePiasters,
                    monthlyResetDay = monthlyResetDay,
                    monthlyResetHour = dailyResetHour
                )
                // The wallet must be inserted first because its generated id becomes the line's
                // walletId.
                val walletId = providerDao.insertWallet(walletEntity)

                // Create Line
                val lineEntity = WalletLineEntity(
                    providerId = providerId,
                    walletId = walletId,
                    phoneNumber = cleanPhone,
                    lineName = lineName.trim(),
                    ownerName = ownerName.trim().ifEmpty { actorName },
                    walletType = walletType,
                    openingBalancePiasters = openingBalancePiasters,
                    currentDisplayedBalancePiasters = openingBalancePiasters,
                    dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                    dailyTransferLimitPiasters = dailyTransferLimitPiasters,
                    monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                    monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                    maxWalletBalancePiasters = maxWalletBalancePiasters,
                    lowBalanceThresholdPiasters = lowBalanceThresholdPiasters,
                    openedAtMillis = now,
                    dailyResetHour = dailyResetHour.coerceIn(0, 23),
                    monthlyResetDay = monthlyResetDay.coerceIn(1, 28),
                    currentDayKey = todayKey,
                    currentMonthKey = monthKey,
                    notes = notes.trim()
                ).let { completeLine ->
                    // Compute initial status
                    val status = LimitMonitor.computeLineStatus(completeLine, settings)
                    // Status is computed on the fully built entity before the insert, so the
                    // stored row has its status from the start. When no settings row exists, a
                    // default AppSettingsEntity is used.
                    completeLine.copy(status = status)
                }
                // The generated line id keys both tracking rows and the audit entry.
                val lineId = providerDao.insertLine(lineEntity)

                // Create tracking
                adminDao.upsertDailyTracking(
                    DailyLimitTrackingEntity(
                        lineId = lineId,
                        currentDayKey = todayKey,
                        remainingOutboundLimit = dailyTransferLimitPiasters,
                        remainingInboundLimit = dailyReceiveLimitPiasters
                    )
                )
                // Both tracking rows start with the full limits as remaining, since nothing has
                // been sent or received yet in the new period.
                adminDao.upsertMonthlyTracking(
                    MonthlyLimitTrackingEntity(
                        lineId = lineId,
                        currentMonthKey = monthKey,
                        remainingOutboundLimit = monthlyTransferLimitPiasters,
                        remainingInboundLimit = monthlyReceiveLimitPiasters
                    )
                )

                logAudit(null, actorName, "ADD_LINE", "WalletLine", lineId,
                    "إضافة خط جديد ${cleanPhone} برصيد افتتاحي ${MoneyUtils.formatEgp(openingBalancePiasters)}")

                RepositoryResult.Success(lineId)
            }
        } catch (e: Exception) {
            // An exception inside withTransaction rolls the transaction back, so no orphan wallet
            // or line is left.
            RepositoryResult.Error("فشل إضافة الخط: ${e.message}")
        }
    }

}
