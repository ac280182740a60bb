/*
 * Holds one wallet line's usage of its five limits as LimitMonitor.evaluateLineSnapshot sees it:
 * each usage as a percentage of its limit (not clamped, 0.0 when the limit is unset), the alert
 * tier of each, and the highest of the five tiers.
 */
package com.example.domain.accounting

import com.example.data.local.entity.LimitAlertTier

data class LineLimitSnapshot(
    val dailyTransferPercent: Double,
    val dailyReceivePercent: Double,
    val monthlyTransferPercent: Double,
    val monthlyReceivePercent: Double,
    /** Current balance as a percentage of the line's maximum wallet balance. */
    val walletBalancePercent: Double,
    val dailyTransferTier: LimitAlertTier,
    val dailyReceiveTier: LimitAlertTier,
    val monthlyTransferTier: LimitAlertTier,
    val monthlyReceiveTier: LimitAlertTier,
    val walletBalanceTier: LimitAlertTier,
    val highestTier: LimitAlertTier
)
