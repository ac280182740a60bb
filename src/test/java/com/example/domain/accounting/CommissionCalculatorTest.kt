/*
 * Checks the commission and fee arithmetic in piasters, 100 to the pound. CommissionCalculator
 * turns a provider id, transaction type, amount and rule lists into a breakdown of customer
 * commission, provider fee and net profit. CommissionRules gives the commission alone from
 * settings and customer kind. The first test runs one 500-pound transfer through both and checks
 * that they agree. The second probes threshold edges, receive pricing, a type with no price, the
 * fallback when no rule matches, expenses and rule precedence.
 */
package com.example.domain.accounting

import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Test

class CommissionCalculatorTest {

    private val vodafone = TelecomProviderEntity(
        id = 1, nameAr = "فودافون كاش", nameEn = "Vodafone Cash", code = "VF_CASH", colorHex = "#E60000",
        defaultDailyReceiveLimitPiasters = 6_000_000, defaultDailyTransferLimitPiasters = 6_000_000,
        defaultMonthlyReceiveLimitPiasters = 20_000_000, defaultMonthlyTransferLimitPiasters = 20_000_000,
        defaultMaxWalletBalancePiasters = 20_000_000
    )
    /**
     * One wildcard transfer rule: 100 basis points is 1%, clamped to 5..1,000 pounds, so 50,000
     * piasters lands exactly on the 500 minimum.
     */
    private val commissionRules = listOf(
        CommissionRuleEntity(
            txType = TransactionType.TRANSFER_OUT, ruleName = "عمولة التحويل", percentageBasisPoints = 100,
            minCommissionPiasters = 500, maxCommissionPiasters = 100_000, priority = 1
        )
    )
    /**
     * A transfer fee for provider 1 only, at 50 basis points (0.5%) clamped to 100..1,500
     * piasters; 50,000 gives 250, inside the bounds.
     */
    private val feeRules = listOf(
        ProviderFeeRuleEntity(
            providerId = 1, txType = TransactionType.TRANSFER_OUT, ruleName = "رسوم تحويل فودافون كاش",
            percentageBasisPoints = 50, minFeePiasters = 100, maxFeePiasters = 1500
        )
    )

    /** A 500-pound transfer as the record screen and the repository work it out. */
    @Test
    fun transferGetsCommissionFeeAndNetProfit() {
        val amount = 50_000L
        val breakdown = CommissionCalculator.calculate(1, TransactionType.TRANSFER_OUT, amount, commissionRules, feeRules, 0L, vodafone)
        // Prices the same amount through the settings-based rules with default settings; the
        // result is nullable, hence the !! below.
        val commission = CommissionRules.calculate(
            TransactionType.TRANSFER_OUT, amount, CustomerKind.NORMAL, CommissionSettingsEntity().toRuleSettings()
        )

        assertEquals(500L, breakdown.customerCommissionPiasters)
        assertEquals(250L, breakdown.providerFeePiasters)
        assertEquals("رسوم تحويل فودافون كاش", breakdown.appliedFeeRuleName)
        assertEquals(500L, commission)
        // The expected 150 equals the 500 commission less the 250 fee less the 100 passed last.
        assertEquals(150L, CommissionCalculator.computeNetProfit(TransactionType.TRANSFER_OUT, commission!!, breakdown.providerFeePiasters, 100L))
    }

    @Test
    fun ruleBoundariesAndFallbacks() {
        val settings = CommissionRuleSettings()
        // Transfers are charged only strictly below the free threshold.
        assertEquals(500L, CommissionRules.calculate(TransactionType.TRANSFER_OUT, 99_999, CustomerKind.NORMAL, settings))
        // Under default settings the free threshold is 100,000 piasters: one piaster below it
        // still pays 500, the threshold itself pays nothing.
        assertEquals(0L, CommissionRules.calculate(TransactionType.TRANSFER_OUT, 100_000, CustomerKind.NORMAL, settings))
        // Receives: half price rounded to the pound under 500 pounds, then per started 1,000 pounds.
        assertEquals(600L, CommissionRules.receiveCommission(40_000, 1150))
        // 2,500 pounds starts three thousands, so 3,000 piasters means 1,000 per started thousand
        // under these settings.
        assertEquals(3000L, CommissionRules.calculate(TransactionType.RECEIVE_IN, 250_000, CustomerKind.NORMAL, settings))
        assertEquals(500L, CommissionRules.calculate(TransactionType.RECEIVE_IN, 50_000, CustomerKind.MERCHANT, settings))
        // A cash deposit gets no price from these rules: null, not zero.
        assertEquals(null, CommissionRules.calculate(TransactionType.CASH_DEPOSIT, 50_000, CustomerKind.NORMAL, settings))
        // No fee rule matches: the provider's default transfer fee applies, capped at its maximum.
        val fallback = CommissionCalculator.calculate(1, TransactionType.TRANSFER_OUT, 1_000_000, emptyList(), emptyList(), 0L, vodafone)
        // Even with both rule lists empty, the commission comes out at 1% of 1,000,000, and net is
        // 10,000 less the 1,500 fee.
        assertEquals(10_000L, fallback.customerCommissionPiasters)
        assertEquals(1500L, fallback.providerFeePiasters)
        assertEquals(8500L, fallback.netProfitPiasters)
        // An expense earns nothing and nets minus its amount, as computeNetProfit stores it.
        val expense = CommissionCalculator.calculate(1, TransactionType.EXPENSE, 20_000, commissionRules, feeRules, 100L, vodafone)
        assertEquals(0L, expense.customerCommissionPiasters)
        // The 100 passed here does not change the -20,000.
        assertEquals(-20_000L, expense.netProfitPiasters)
        // A provider-specific rule beats a wildcard of higher priority.
        val specific = commissionRules + CommissionRuleEntity(
            providerId = 1, txType = TransactionType.TRANSFER_OUT, ruleName = "خاص", fixedCommissionPiasters = 700
        )
        // Only five arguments are passed, so the last two take their defaults; the wildcard rule
        // has priority 1 and the specific rule keeps its default priority.
        assertEquals("خاص", CommissionCalculator.calculate(1, TransactionType.TRANSFER_OUT, 50_000, specific, feeRules).appliedCommissionRuleName)
    }
}
