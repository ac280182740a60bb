/*
 * Holds the figures shown on a dashboard: money amounts as Long counts of piasters and tallies as
 * Int, all defaulting to zero, so `DashboardSummary()` yields an all-empty summary.
 */
package com.example.ui.viewmodel

data class DashboardSummary(
    val cashDrawerBalancePiasters: Long = 0L,
    val totalWalletsBalancePiasters: Long = 0L,
    val todayTransfersPiasters: Long = 0L,
    val todayReceivesPiasters: Long = 0L,
    val todayCommissionsPiasters: Long = 0L,
    val todayExpensesPiasters: Long = 0L,
    val todayNetProfitPiasters: Long = 0L,
    val monthNetProfitPiasters: Long = 0L,
    val todayTxCount: Int = 0,
    val activeLinesCount: Int = 0,
    val nearLimitLinesCount: Int = 0,
    val reachedLimitLinesCount: Int = 0
)
