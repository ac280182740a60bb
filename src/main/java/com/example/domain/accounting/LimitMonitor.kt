/*
 * Decides whether a wallet line may post a transaction and how close it is to its limits, working
 * entirely in Long piaster amounts. usagePercent turns each used/limit pair into a percentage, and
 * tierForPercent maps that percentage to an alert tier; evaluateLineSnapshot combines the five
 * results, and computeLineStatus builds on them. rollOverIfNeeded zeroes stale daily and monthly
 * accumulators, so callers should run it before reading totals. validateTransactionLimits applies
 * its guards in a fixed order and returns at the first failure. The object holds no state, so
 * every result depends only on its arguments.
 */
package com.example.domain.accounting

import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.LimitAlertTier
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity

/**
 * Central rule engine for limit and balance decisions.
 *
 * Rules checked by [validateTransactionLimits]:
 *  1. currentBalancePiasters <= maxWalletBalancePiasters
 *  2. dailyTransferTotalPiasters <= dailyTransferLimitPiasters
 *  3. monthlyTransferTotalPiasters <= monthlyTransferLimitPiasters
 *  4. dailyReceiveTotalPiasters <= dailyReceiveLimitPiasters
 *  5. monthlyReceiveTotalPiasters <= monthlyReceiveLimitPiasters
 *  6. archived / suspended lines cannot post transactions
 *  7. Internal transfers only allowed between two different, non-archived, non-suspended lines
 *  8. All amounts in piasters (Long)
 */
object LimitMonitor {

    // -----------------------------------------------------------------------------
    // Limit tier resolution
    // -----------------------------------------------------------------------------

    fun tierForPercent(
        percent: Double,
        warningThreshold: Int = 70,
        nearThreshold: Int = 85,
        criticalThreshold: Int = 95
    ): LimitAlertTier {
        // Thresholds are tested from highest to lowest so the first match wins. With the defaults,
        // 90.0 gives ORANGE and 95.0 gives RED. Because the checks use >=, a value exactly on a
        // threshold falls into the higher tier.
        return when {
            percent >= criticalThreshold -> LimitAlertTier.RED
            percent >= nearThreshold -> LimitAlertTier.ORANGE
            percent >= warningThreshold -> LimitAlertTier.YELLOW
            else -> LimitAlertTier.GREEN
        }
    }

    // -----------------------------------------------------------------------------
    // Snapshot evaluation (for UI dashboards)
    // -----------------------------------------------------------------------------

    fun evaluateLineSnapshot(
        line: WalletLineEntity,
        settings: AppSettingsEntity = AppSettingsEntity()
    ): LineLimitSnapshot {
        // A limit of zero or less yields 0.0 here, so an unset limit never raises a tier.
        // Percentages are not clamped: 60_000 used against a 50_000 limit gives 120.0.
        val dailyTransferPct = usagePercent(line.dailyTransferTotalPiasters, line.dailyTransferLimitPiasters)
        val dailyReceivePct = usagePercent(line.dailyReceiveTotalPiasters, line.dailyReceiveLimitPiasters)
        val monthlyTransferPct = usagePercent(line.monthlyTransferTotalPiasters, line.monthlyTransferLimitPiasters)
        val monthlyReceivePct = usagePercent(line.monthlyReceiveTotalPiasters, line.monthlyReceiveLimitPiasters)
        val walletCapacityPct = usagePercent(line.currentBalancePiasters, line.maxWalletBalancePiasters)

        // All five tiers share the thresholds from settings. For example, 35_000 of 50_000 is
        // 70.0, which is YELLOW under the default 70/85/95.
        val dtTier = tierForPercent(dailyTransferPct, settings.warningThresholdPercent, settings.nearLimitThresholdPercent, settings.criticalThresholdPercent)
        val drTier = tierForPercent(dailyReceivePct, settings.warningThresholdPercent, settings.nearLimitThresholdPercent, settings.criticalThresholdPercent)
        val mtTier = tierForPercent(monthlyTransferPct, settings.warningThresholdPercent, settings.nearLimitThresholdPercent, settings.criticalThresholdPercent)
        val mrTier = tierForPercent(monthlyReceivePct, settings.warningThresholdPercent, settings.nearLimitThresholdPercent, settings.criticalThresholdPercent)
        val wcTier = tierForPercent(walletCapacityPct, settings.warningThresholdPercent, settings.nearLimitThresholdPercent, settings.criticalThresholdPercent)

        // Picks the tier with the largest ordinal, so the result depends on the declaration order
        // of LimitAlertTier. The GREEN fallback only guards against an empty list, which this
        // fixed five-element list never is.
        val highest = listOf(dtTier, drTier, mtTier, mrTier, wcTier).maxByOrNull { it.ordinal } ?: LimitAlertTier.GREEN

        return LineLimitSnapshot(
            dailyTransferPercent = dailyTransferPct,
            dailyReceivePercent = dailyReceivePct,
            monthlyTransferPercent = monthlyTransferPct,
            monthlyReceivePercent = monthlyReceivePct,
            walletBalancePercent = walletCapacityPct,
            dailyTransferTier = dtTier,
            dailyReceiveTier = drTier,
            monthlyTransferTier = mtTier,
            monthlyReceiveTier = mrTier,
            walletBalanceTier = wcTier,
            highestTier = highest
        )
    }

    // -----------------------------------------------------------------------------
    // Period roll-over
    // -----------------------------------------------------------------------------

    /**
     * Checks if daily/monthly accumulators need to be reset based on the current time.
     * Returns a copy of the line with reset fields if the period has rolled over.
     */
    fun rollOverIfNeeded(line: WalletLineEntity, nowMs: Long = System.currentTimeMillis()): WalletLineEntity {
        // The month key also takes dailyResetHour, so a month boundary follows the same hour
        // cut-off as the day boundary.
        val currentDayKey = PeriodDateUtils.computeDayKey(nowMs, line.dailyResetHour)
        val currentMonthKey = PeriodDateUtils.computeMonthKey(nowMs, line.monthlyResetDay, line.dailyResetHour)

        // If neither key changed, the original instance is returned unchanged. Nothing is stored
        // here, so the caller must keep the returned line for a reset to take effect.
        var updated = line
        // The daily and monthly checks are independent. A new month that is also a new day clears
        // all four totals in two successive copies.
        if (updated.lastDailyResetDayKey != currentDayKey) {
            updated = updated.copy(
                dailyTransferTotalPiasters = 0L,
                dailyReceiveTotalPiasters = 0L,
                lastDailyResetDayKey = currentDayKey
            )
        }
        if (updated.lastMonthlyResetMonthKey != currentMonthKey) {
            updated = updated.copy(
                monthlyTransferTotalPiasters = 0L,
                monthlyReceiveTotalPiasters = 0L,
                lastMonthlyResetMonthKey = currentMonthKey
            )
        }
        return updated
    }

    // -----------------------------------------------------------------------------
    // Line status computation
    // -----------------------------------------------------------------------------

    fun computeLineStatus(
        line: WalletLineEntity,
        settings: AppSettingsEntity = AppSettingsEntity()
    ): LineStatus {
        // Archived is checked before suspended, so a line that is both reports ARCHIVED.
        if (line.isArchived) return LineStatus.ARCHIVED
        if (line.isSuspended) return LineStatus.SUSPENDED

        // Uses >=, so a total exactly equal to its limit already counts as reached. A limit of 0
        // with a total of 0 also counts as reached, even though usagePercent treats the same pair
        // as 0%.
        val atAnyLimit = (line.dailyTransferTotalPiasters >= line.dailyTransferLimitPiasters)
            || (line.monthlyTransferTotalPiasters >= line.monthlyTransferLimitPiasters)
            || (line.dailyReceiveTotalPiasters >= line.dailyReceiveLimitPiasters)
            || (line.monthlyReceiveTotalPiasters >= line.monthlyReceiveLimitPiasters)
            || (line.currentBalancePiasters >= line.maxWalletBalancePiasters)

        if (atAnyLimit) return LineStatus.LIMIT_REACHED

        // Reached only when every usage is below its limit. Any tier from YELLOW upward then gives
        // NEAR_LIMIT.
        val snapshot = evaluateLineSnapshot(line, settings)
        if (snapshot.highestTier == LimitAlertTier.ORANGE || snapshot.highestTier == LimitAlertTier.RED) {
            return LineStatus.NEAR_LIMIT
        }
        // YELLOW (warning threshold reached) also counts as near limit
        if (snapshot.highestTier == LimitAlertTier.YELLOW) {
            return LineStatus.NEAR_LIMIT
        }

        // LOW_BALANCE is reported only when no usage has reached the warning threshold. The
        // comparison is inclusive, so a balance equal to the threshold counts as low.
        if (line.currentBalancePiasters <= line.lowBalanceThresholdPiasters) {
            return LineStatus.LOW_BALANCE
        }

        return LineStatus.ACTIVE
    }

    // -----------------------------------------------------------------------------
    // Transaction limit validation
    // -----------------------------------------------------------------------------

    /**
     * Validates a prospective transaction against all applicable limits.
     * Returns [LimitCheckResult] with allowed=false and a human-readable Arabic error if blocked.
     */
    fun validateTransactionLimits(
        sourceLine: WalletLineEntity,
        targetLine: WalletLineEntity?,
        provider: TelecomProviderEntity,
        txType: TransactionType,
        amountPiasters: Long,
        providerFeePiasters: Long,
        settings: AppSettingsEntity = AppSettingsEntity()
    ): LimitCheckResult {
        // --- Guard: source line state --------------------------------------
        if (sourceLine.isArchived) {
            // Source-line state is checked before any amounts, so a blocked line is rejected
            // regardless of the transaction type.
            return LimitCheckResult(
                allowed = false,
                blockingReason = "هذا الخط مؤرشف ولا يمكن تنفيذ عمليات عليه."
            )
        }
        if (sourceLine.isSuspended) {
            return LimitCheckResult(
                allowed = false,
                blockingReason = "هذا الخط موقوف حاليًا. يرجى تفعيله أولاً."
            )
        }

        // --- Guard: target line state (internal transfers) -----------------
        if (targetLine != null) {
            // Target guards run whenever a target is supplied, whatever txType is.
            if (targetLine.id == sourceLine.id) {
                return LimitCheckResult(
                    allowed = false,
                    blockingReason = "لا يمكن التحويل الداخلي إلى نفس الخط."
                )
            }
            if (targetLine.isArchived || targetLine.isSuspended) {
                return LimitCheckResult(
                    allowed = false,
                    blockingReason = "الخط المستلم غير نشط أو موقوف."
                )
            }
        }

        // Only internal transfers can be excluded from limit counting, and only when the provider
        // flag is false. This flag gates both the transfer-limit block and the receive-limit block
        // below.
        val countsAgainstInternalLimit = when (txType) {
            TransactionType.INTERNAL_TRANSFER -> provider.countInternalTransfersInLimits
            else -> true
        }

        // Detect transactions that deduct from source
        val sourceDeduction = when (txType) {
            // The fee is added to the amount only for the balance check. For example, amount
            // 10_000 plus fee 500 against a balance of 10_000 needs 10_500 and is rejected.
            // Receive types deduct 0 and always pass this check.
            TransactionType.TRANSFER_OUT,
            TransactionType.CASH_WITHDRAWAL,
            TransactionType.INTERNAL_TRANSFER,
            TransactionType.MOBILE_RECHARGE,
            TransactionType.BILL_PAYMENT -> amountPiasters + providerFeePiasters
            else -> 0L
        }

        // --- Check: source balance ----------------------------------------
        if (sourceDeduction > sourceLine.currentBalancePiasters) {
            return LimitCheckResult(
                allowed = false,
                blockingReason = "رصيد المحفظة غير كافٍ. المتاح: ${MoneyUtils.formatEgp(sourceLine.currentBalancePiasters)} والمطلوب: ${MoneyUtils.formatEgp(sourceDeduction)}"
            )
        }

        // --- Check: source daily/monthly transfer limits -------------------
        val isTransferDeduction = sourceDeduction > 0L && countsAgainstInternalLimit

        // The projections below add amountPiasters alone, without the fee.
        if (countsAgainstInternalLimit && txType in setOf(
                TransactionType.TRANSFER_OUT,
                TransactionType.CASH_WITHDRAWAL,
                TransactionType.INTERNAL_TRANSFER,
                TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT
            )) {
            // An equal result is allowed. For example, 490_000 already sent plus 10_000 against a
            // 500_000 limit projects to exactly 500_000 and passes.
            val projectedDaily = sourceLine.dailyTransferTotalPiasters + amountPiasters
            if (projectedDaily > sourceLine.dailyTransferLimitPiasters) {
                return LimitCheckResult(
                    allowed = false,
                    blockingReason = "تجاوز الحد اليومي للتحويل! المتبقي للخط: ${MoneyUtils.formatEgp(sourceLine.remainingDailyTransferPiasters)}"
                )
            }

            val projectedMonthly = sourceLine.monthlyTransferTotalPiasters + amountPiasters
            if (projectedMonthly > sourceLine.monthlyTransferLimitPiasters) {
                return LimitCheckResult(
                    allowed = false,
                    blockingReason = "تجاوز الحد الشهري للتحويل! المتبقي للخط: ${MoneyUtils.formatEgp(sourceLine.remainingMonthlyTransferPiasters)}"
                )
            }
        }

        // --- Check: target line receive limits ----------------------------
        val targetAccount = when (txType) {
            // For an internal transfer the receiving line is the target. If no target was
            // supplied, targetAccount is null and all receive checks are skipped.
            TransactionType.INTERNAL_TRANSFER -> targetLine
            // For incoming types, the source line itself is the account that receives the money.
            TransactionType.RECEIVE_IN, TransactionType.CASH_DEPOSIT -> sourceLine
            else -> null
        }

        // The capacity check always runs for a receiving account. Only the daily and monthly
        // receive limits depend on countsAgainstInternalLimit.
        if (targetAccount != null) {
            // Wallet capacity check
            val projectedBalance = targetAccount.currentBalancePiasters + amountPiasters
            // Compares the current balance plus the amount against the maximum wallet balance. A
            // result equal to the maximum is allowed.
            if (projectedBalance > targetAccount.maxWalletBalancePiasters) {
                return LimitCheckResult(
                    allowed = false,
                    blockingReason = "تجاوز الحد الأقصى لرصيد المحفظة (${MoneyUtils.formatEgp(targetAccount.maxWalletBalancePiasters)}). السعة المتبقية: ${MoneyUtils.formatEgp(targetAccount.remainingWalletCapacityPiasters)}"
                )
            }

            // Daily/monthly receive limits (skipped for internal transfers the provider does not count)
            if (countsAgainstInternalLimit) {
                // These checks use strict >, so filling a receive limit exactly is permitted.
                val projectedDailyReceive = targetAccount.dailyReceiveTotalPiasters + amountPiasters
                if (projectedDailyReceive > targetAccount.dailyReceiveLimitPiasters) {
                    return LimitCheckResult(
                        allowed = false,
                        blockingReason = "تجاوز الحد اليومي للاستقبال! المتبقي: ${MoneyUtils.formatEgp(targetAccount.remainingDailyReceivePiasters)}"
                    )
                }
                val projectedMonthlyReceive = targetAccount.monthlyReceiveTotalPiasters + amountPiasters
                if (projectedMonthlyReceive > targetAccount.monthlyReceiveLimitPiasters) {
                    return LimitCheckResult(
                        allowed = false,
                        blockingReason = "تجاوز الحد الشهري للاستقبال! المتبقي: ${MoneyUtils.formatEgp(targetAccount.remainingMonthlyReceivePiasters)}"
                    )
                }
            }
        }

        // --- Build warnings -------------------------------------------------
        val warnings = mutableListOf<String>()
        // The percentage includes this transaction's amount only when it is a counted deduction.
        // For receive types and uncounted internal transfers, the warning reflects the existing
        // daily transfer total alone.
        val sourceDailyTransferPercent = usagePercent(sourceLine.dailyTransferTotalPiasters + (if (isTransferDeduction) amountPiasters else 0L), sourceLine.dailyTransferLimitPiasters)
        if (sourceDailyTransferPercent >= settings.warningThresholdPercent) {
            // toInt truncates the percentage, so 72.9 is shown as 72. A projection of exactly 100%
            // still produces a warning, because that case passed the limit check above.
            warnings.add("هذا الخط اقترب من الوصول إلى الحد اليومي للتحويل (${sourceDailyTransferPercent.toInt()}%).")
        }

        // Reached only when every guard passed. Warnings never block the transaction; they only
        // travel with an allowed result.
        return LimitCheckResult(allowed = true, warningMessages = warnings)
    }

    // -----------------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------------

    fun usagePercent(usedPiasters: Long, limitPiasters: Long): Double {
        // Returning 0.0 here treats a zero or negative limit as unlimited for percentage purposes
        // and avoids dividing by zero.
        if (limitPiasters <= 0L) return 0.0
        return (usedPiasters.toDouble() / limitPiasters.toDouble()) * 100.0
    }
}
