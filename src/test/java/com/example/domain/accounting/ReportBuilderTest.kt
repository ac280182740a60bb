/*
 * Checks that ReportBuilder turns transactions, plus the lines and providers they refer to, into a
 * titled report of summary pairs and text rows for a time window. Totals count only completed
 * transactions. The rows list every transaction in the window, including reversed ones, which are
 * marked as cancelled.
 */
package com.example.domain.accounting

import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportBuilderTest {

    private val provider = TelecomProviderEntity(
        id = 1, nameAr = "فودافون كاش", nameEn = "Vodafone Cash", code = "VF_CASH", colorHex = "#E60000",
        defaultDailyReceiveLimitPiasters = 6_000_000, defaultDailyTransferLimitPiasters = 6_000_000,
        defaultMonthlyReceiveLimitPiasters = 20_000_000, defaultMonthlyTransferLimitPiasters = 20_000_000,
        defaultMaxWalletBalancePiasters = 20_000_000
    )
    private val line = WalletLineEntity(
        id = 3, providerId = 1, walletId = 1, phoneNumber = "01012345678", lineName = "خط المحل", ownerName = "المدير",
        dailyReceiveLimitPiasters = 6_000_000, dailyTransferLimitPiasters = 6_000_000,
        monthlyReceiveLimitPiasters = 20_000_000, monthlyTransferLimitPiasters = 20_000_000,
        maxWalletBalancePiasters = 20_000_000, lastDailyResetDayKey = "2024-06-01", lastMonthlyResetMonthKey = "2024-06"
    )

    private fun tx(no: String, ts: Long, type: TransactionType, amount: Long, commission: Long, net: Long,
                   status: TransactionStatus = TransactionStatus.COMPLETED) = FinancialTransactionEntity(
        txNumber = no, timestamp = ts, providerId = 1, lineId = 3, txType = type, amountPiasters = amount,
        customerCommissionPiasters = commission, netProfitPiasters = net, employeeName = "المدير",
        status = status, dayKey = "2024-06-01", monthKey = "2024-06"
    )

    @Test
    fun rangeReportCountsLiveTransactionsAndListsTheCancelledOne() {
        val start = 1_000_000L
        val end = 2_000_000L
        // TX-1 sits on the start and TX-3 on the end, and both are kept, so both bounds are
        // inclusive; TX-4, one unit past the end, is dropped.
        val transactions = listOf(
            tx("TX-1", start, TransactionType.TRANSFER_OUT, 50_000, 500, 250),
            tx("TX-2", 1_500_000, TransactionType.RECEIVE_IN, 100_000, 1000, 1000),
            tx("TX-3", end, TransactionType.TRANSFER_OUT, 20_000, 500, 400, TransactionStatus.REVERSED),
            tx("TX-4", end + 1, TransactionType.RECEIVE_IN, 70_000, 700, 700)
        )

        val report = ReportBuilder.build(
            ReportKind.CUSTOM_RANGE, transactions, listOf(line), listOf(provider), emptyList(), emptyList(), start, end
        )

        assertEquals(ReportKind.CUSTOM_RANGE.titleAr, report.title)
        // The count of 2 and the transfers of 50,000 leave out the reversed TX-3; net profit is
        // 250 + 1,000 = 1,250.
        assertEquals(
            listOf(
                "عدد العمليات" to "2",
                "إجمالي التحويلات" to MoneyUtils.formatEgp(50_000),
                "إجمالي الاستقبالات" to MoneyUtils.formatEgp(100_000),
                "صافي الربح" to MoneyUtils.formatEgp(1250)
            ),
            report.summaryPairs
        )
        assertEquals(listOf("TX-1", "TX-2", "TX-3"), report.rows.map { it[0] })
        // Every row carries a cell for each header, cancelled rows included.
        assertTrue(report.rows.all { it.size == report.headers.size })
        assertEquals(TransactionType.TRANSFER_OUT.labelAr + " (ملغاة)", report.rows[2][2])
        // Columns 3 to 5 of TX-2 hold the provider's Arabic name and the line phone, both resolved
        // through line id 3, then the formatted amount.
        assertEquals(listOf("فودافون كاش", "01012345678", MoneyUtils.formatEgp(100_000)), report.rows[1].subList(3, 6))
    }
}
