/*
 * Turns balance totals, wallet lines, transactions and expenses into one DashboardSummary.
 * Transactions are cut down twice, to today's and to this month's, from period keys built from the
 * current clock. The day figures are sums over the day set. The month set feeds only the month net
 * profit. Line counts come only from wallets that are not archived. The function reads only its
 * arguments and the clock, and it keeps no state between calls.
 */
package com.example.ui.viewmodel

import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.PeriodDateUtils

/**
 * Builds the dashboard summary from the two balance totals, the wallet lines, the transactions
 * and the expenses. Reversed transactions and reversal entries are left out of the day and
 * month figures; archived lines are left out of the line counts.
 */
internal fun buildDashboardSummary(
    cashDrawerPiasters: Long,
    totalWalletsPiasters: Long,
    wallets: List<WalletLineEntity>,
    transactions: List<FinancialTransactionEntity>,
    expenses: List<ExpenseEntity>
): DashboardSummary {
    // The day and month keys come from the current wall-clock time through PeriodDateUtils, so the
    // figures follow whatever calendar day and month that utility computes.
    val currentDayKey = PeriodDateUtils.computeDayKey(System.currentTimeMillis())
    val currentMonthKey = PeriodDateUtils.computeMonthKey(System.currentTimeMillis())

    // Both the reversed original and its reversal entry are dropped, so a reversed 500-piaster
    // transfer adds 0 to today's transfer total and 0 to today's transaction count.
    val dayTxs = transactions.filter { it.dayKey == currentDayKey && it.status != TransactionStatus.REVERSED && it.txType != TransactionType.REVERSAL }
    val monthTxs = transactions.filter { it.monthKey == currentMonthKey && it.status != TransactionStatus.REVERSED && it.txType != TransactionType.REVERSAL }

    val dayTransfer = dayTxs.filter { it.txType == TransactionType.TRANSFER_OUT }.sumOf { it.amountPiasters }
    val dayReceive = dayTxs.filter { it.txType == TransactionType.RECEIVE_IN }.sumOf { it.amountPiasters }
    // Commission and net profit are summed over every kept transaction type, not only transfers
    // and receipts.
    val dayCommission = dayTxs.sumOf { it.customerCommissionPiasters }
    // Expenses are filtered by day key alone; no status or reversal check applies to them.
    val dayExpenses = expenses.filter { it.dayKey == currentDayKey }.sumOf { it.amountPiasters }
    val dayNetProfit = dayTxs.sumOf { it.netProfitPiasters }
    val monthNetProfit = monthTxs.sumOf { it.netProfitPiasters }

    // Archived lines are removed first. Suspended lines still count toward the warning and
    // limit-reached counts but not the active count.
    val activeWallets = wallets.filter { !it.isArchived }
    val activeCount = activeWallets.count { !it.isSuspended }
    val warningCount = activeWallets.count { it.status == LineStatus.NEAR_LIMIT }
    val limitReachedCount = activeWallets.count { it.status == LineStatus.LIMIT_REACHED }

    return DashboardSummary(
        cashDrawerBalancePiasters = cashDrawerPiasters,
        totalWalletsBalancePiasters = totalWalletsPiasters,
        todayTransfersPiasters = dayTransfer,
        todayReceivesPiasters = dayReceive,
        todayCommissionsPiasters = dayCommission,
        todayExpensesPiasters = dayExpenses,
        todayNetProfitPiasters = dayNetProfit,
        monthNetProfitPiasters = monthNetProfit,
        todayTxCount = dayTxs.size,
        activeLinesCount = activeCount,
        nearLimitLinesCount = warningCount,
        reachedLimitLinesCount = limitReachedCount
    )
}
