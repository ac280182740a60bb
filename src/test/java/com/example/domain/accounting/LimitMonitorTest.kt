/*
 * Checks LimitMonitor's pre-check of a transaction against a wallet line's daily transfer limit.
 * The result either blocks, with a reason naming the limit and the room left, or allows, with
 * warnings as the line nears the limit.
 */
package com.example.domain.accounting

import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LimitMonitorTest {

    private val provider = TelecomProviderEntity(
        id = 1, nameAr = "فودافون كاش", nameEn = "Vodafone Cash", code = "VF_CASH", colorHex = "#E60000",
        defaultDailyReceiveLimitPiasters = 500_000, defaultDailyTransferLimitPiasters = 500_000,
        defaultMonthlyReceiveLimitPiasters = 5_000_000, defaultMonthlyTransferLimitPiasters = 5_000_000,
        defaultMaxWalletBalancePiasters = 5_000_000
    )

    /** 3,000 of a 5,000-pound daily transfer limit already sent, with 20,000 pounds in the wallet. */
    private val line = WalletLineEntity(
        id = 7, providerId = 1, walletId = 1, phoneNumber = "01012345678", lineName = "خط المحل", ownerName = "المدير",
        currentBalancePiasters = 2_000_000,
        dailyReceiveLimitPiasters = 500_000, dailyTransferLimitPiasters = 500_000,
        monthlyReceiveLimitPiasters = 5_000_000, monthlyTransferLimitPiasters = 5_000_000,
        maxWalletBalancePiasters = 5_000_000,
        dailyTransferTotalPiasters = 300_000, monthlyTransferTotalPiasters = 300_000,
        lastDailyResetDayKey = "2024-06-01", lastMonthlyResetMonthKey = "2024-06"
    )

    @Test
    fun transferOverDailyLimitIsBlockedAndNearItWarns() {
        // 300,000 already sent plus 250,000 makes 550,000, past the 500,000 limit, so the reason
        // quotes the 200,000 still free.
        val over = LimitMonitor.validateTransactionLimits(line, null, provider, TransactionType.TRANSFER_OUT, 250_000, 1500)
        assertFalse(over.allowed)
        assertTrue(over.blockingReason!!.contains("الحد اليومي للتحويل"))
        assertTrue(over.blockingReason!!.contains(MoneyUtils.formatEgp(200_000)))

        // 300,000 plus 100,000 reaches 400,000, exactly 80% of the limit, which is enough for the
        // single warning below.
        val near = LimitMonitor.validateTransactionLimits(line, null, provider, TransactionType.TRANSFER_OUT, 100_000, 500)
        assertTrue(near.allowed)
        assertEquals(listOf("هذا الخط اقترب من الوصول إلى الحد اليومي للتحويل (80%)."), near.warningMessages)

        // Filling the limit exactly is allowed; a small transfer far from it carries no warning.
        assertTrue(LimitMonitor.validateTransactionLimits(line, null, provider, TransactionType.TRANSFER_OUT, 200_000, 0).allowed)
        // From an empty day, 10,000 is 2% of the limit, too little to warn.
        val small = LimitMonitor.validateTransactionLimits(line.copy(dailyTransferTotalPiasters = 0), null, provider, TransactionType.TRANSFER_OUT, 10_000, 0)
        assertTrue(small.allowed && small.warningMessages.isEmpty())
    }
}
