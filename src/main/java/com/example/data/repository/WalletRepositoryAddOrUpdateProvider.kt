/*
 * Builds a provider row from form values and either updates the given existing row or inserts a
 * new one, then writes an audit entry and returns the row id. Both branches normalise the same
 * way. Names are trimmed, and a blank English name falls back to the Arabic one. The fixed fee is
 * floored at zero, and both percent fields are clamped to 0..5000. Reset hour and day are clamped
 * to 0..23 and 1..28. The min and max fees are stored exactly as passed.
 */
package com.example.data.repository

import com.example.data.local.entity.TelecomProviderEntity
import java.util.Locale

internal suspend fun WalletRepository.addOrUpdateProviderBlock(
    existing: TelecomProviderEntity?,
    nameAr: String,
    nameEn: String,
    code: String,
    colorHex: String,
    dailyReceiveLimitPiasters: Long,
    dailyTransferLimitPiasters: Long,
    monthlyReceiveLimitPiasters: Long,
    monthlyTransferLimitPiasters: Long,
    maxBalancePiasters: Long,
    defaultTransferFeeFixedPiasters: Long,
    defaultTransferFeePercentBps: Int,
    clampedMinFee: Long,
    clampedMaxFee: Long,
    defaultCommissionPercentBps: Int,
    countInternalInLimits: Boolean,
    dailyResetHour: Int,
    monthlyResetDay: Int,
    actorName: String
): RepositoryResult<Long> {

    val id = if (existing != null) {
        // Updating copies the existing row, so its id and code are kept; the code argument is not
        // applied on this path. For example, a monthlyResetDay of 31 is stored as 28, and a
        // percent value of 7500 is stored as 5000.
        val provider = existing.copy(
            nameAr = nameAr.trim(),
            nameEn = if (nameEn.trim().isEmpty()) nameAr.trim() else nameEn.trim(),
            colorHex = colorHex,
            defaultDailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
            defaultDailyTransferLimitPiasters = dailyTransferLimitPiasters,
            defaultMonthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
            defaultMonthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
            defaultMaxWalletBalancePiasters = maxBalancePiasters,
            defaultTransferFeeFixedPiasters = maxOf(0L, defaultTransferFeeFixedPiasters),
            defaultTransferFeePercentBps = defaultTransferFeePercentBps.coerceIn(0, 5000),
            defaultMinTransferFeePiasters = clampedMinFee,
            defaultMaxTransferFeePiasters = clampedMaxFee,
            defaultCommissionPercentBps = defaultCommissionPercentBps.coerceIn(0, 5000),
            countInternalTransfersInLimits = countInternalInLimits,
            dailyResetHour = dailyResetHour.coerceIn(0, 23),
            monthlyResetDay = monthlyResetDay.coerceIn(1, 28)
        )
        providerDao.updateProvider(provider)
        provider.id
    } else {
        // New rows get their code trimmed and upper-cased with Locale.US, so " vf " becomes "VF"
        // regardless of the device locale.
        val provider = TelecomProviderEntity(
            id = 0L,
            nameAr = nameAr.trim(),
            nameEn = if (nameEn.trim().isEmpty()) nameAr.trim() else nameEn.trim(),
            code = code.trim().uppercase(Locale.US),
            colorHex = colorHex,
            defaultDailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
            defaultDailyTransferLimitPiasters = dailyTransferLimitPiasters,
            defaultMonthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
            defaultMonthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
            defaultMaxWalletBalancePiasters = maxBalancePiasters,
            defaultTransferFeeFixedPiasters = maxOf(0L, defaultTransferFeeFixedPiasters),
            defaultTransferFeePercentBps = defaultTransferFeePercentBps.coerceIn(0, 5000),
            defaultMinTransferFeePiasters = clampedMinFee,
            defaultMaxTransferFeePiasters = clampedMaxFee,
            defaultCommissionPercentBps = defaultCommissionPercentBps.coerceIn(0, 5000),
            countInternalTransfersInLimits = countInternalInLimits,
            dailyResetHour = dailyResetHour.coerceIn(0, 23),
            monthlyResetDay = monthlyResetDay.coerceIn(1, 28),
            isBuiltIn = false
        )
        // The value returned by insertProvider is the result of this branch, so the id that is
        // logged and returned comes from the DAO rather than the 0L passed in.
        providerDao.insertProvider(provider)
    }

    // The actor id is passed as null here, so only actorName identifies who saved the provider;
    // the entry is written after the DAO call returns.
    logAudit(null, actorName, "SAVE_PROVIDER", "TelecomProvider", id, "حفظ إعدادات شركة: $nameAr")
    return RepositoryResult.Success(id)
}
