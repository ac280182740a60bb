/*
 * Works out one transaction's customer commission, provider fee and net profit in Long piasters
 * and returns them in a FeeCalculationBreakdown. calculate stops early for non-positive amounts
 * and non-customer types. Otherwise it picks a commission rule and a fee rule through the two
 * private finders, and uses the provider's defaults when no rule matches. It records where each
 * amount came from, then derives the net through computeNetProfit.
 */
package com.example.domain.accounting

import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType

object CommissionCalculator {

    /**
     * Resolves the customer commission and the provider fee from the best matching rules,
     * falling back to the provider's defaults, and computes the net profit.
     * All amounts are integer piasters.
     *
     * Net formula:
     *   INTERNAL_TRANSFER / BALANCE_SETTLEMENT -> 0 - providerFee - operationCost
     *   EXPENSE                                -> -amount
     *   other types                            -> commission - providerFee - operationCost
     */
    fun calculate(
        providerId: Long,
        txType: TransactionType,
        amountPiasters: Long,
        commissionRules: List<CommissionRuleEntity>,
        feeRules: List<ProviderFeeRuleEntity>,
        operationCostPiasters: Long = 0L,
        provider: TelecomProviderEntity? = null
    ): FeeCalculationBreakdown {
        // A zero or negative amount costs only the operation cost, so the net is its negation;
        // e.g. an operation cost of 200 gives a net of -200.
        if (amountPiasters <= 0L) return FeeCalculationBreakdown(0, 0, operationCostPiasters, -operationCostPiasters)

        // Non-customer operation types never earn customer commission.
        if (txType in setOf(
                TransactionType.INTERNAL_TRANSFER,
                TransactionType.EXPENSE,
                TransactionType.BALANCE_SETTLEMENT,
                TransactionType.REVERSAL
            )
        ) {
            // No rule or default is consulted; the net follows computeNetProfit with no
            // commission or fee, so an EXPENSE nets minus its amount and the others minus the
            // operation cost.
            return FeeCalculationBreakdown(0, 0, operationCostPiasters, computeNetProfit(txType, 0, 0, operationCostPiasters, amountPiasters))
        }

        // 1. Find best matching commission rule for displayed commission
        var appliedRuleName: String? = null
        val customerCommission = findBestCommissionRule(providerId, txType, amountPiasters, commissionRules)?.let { rule ->
            appliedRuleName = rule.ruleName
            val raw = rule.fixedCommissionPiasters +
                    MoneyUtils.calculateBasisPoints(amountPiasters, rule.percentageBasisPoints)
            // coerceIn requires the rule's min to be at most its max or it throws; e.g. raw 300
            // with min 500 and max 2000 yields 500.
            raw.coerceIn(rule.minCommissionPiasters, rule.maxCommissionPiasters)
        } ?: if (
            provider != null &&
            provider.defaultCommissionPercentBps > 0 &&
            txType in setOf(
                TransactionType.TRANSFER_OUT,
                TransactionType.RECEIVE_IN,
                TransactionType.CASH_WITHDRAWAL,
                TransactionType.MOBILE_RECHARGE
            )
        ) {
            // Reached only when no rule matched, a provider was passed, its default basis points
            // are positive and the type is one of these four; the label is fixed Arabic text plus
            // nameAr.
            appliedRuleName = "العمولة الافتراضية لشركة ${provider.nameAr}"
            // Unlike a rule-based commission, the default percentage is not clamped.
            MoneyUtils.calculateBasisPoints(amountPiasters, provider.defaultCommissionPercentBps)
        } else {
            0L
        }

        // 2. Find best matching provider fee rule
        var appliedFeeRuleName: String? = null
        val providerFee = findBestFeeRule(providerId, txType, amountPiasters, feeRules)?.let { rule ->
            appliedFeeRuleName = rule.ruleName
            val raw = rule.fixedFeePiasters +
                    MoneyUtils.calculateBasisPoints(amountPiasters, rule.percentageBasisPoints)
            raw.coerceIn(rule.minFeePiasters, rule.maxFeePiasters)
        } ?: if (provider != null && txType == TransactionType.TRANSFER_OUT) {
            // Only TRANSFER_OUT falls back to the provider's default fee; other types with no
            // matching fee rule pay 0.
            appliedFeeRuleName = "الرسوم الافتراضية لشركة ${provider.nameAr}"
            val raw = provider.defaultTransferFeeFixedPiasters +
                    MoneyUtils.calculateBasisPoints(amountPiasters, provider.defaultTransferFeePercentBps)
            // The upper bound is raised to at least the lower bound so coerceIn cannot throw; e.g.
            // min 500 with max 0 becomes 500..500, which fixes the fee at 500.
            raw.coerceIn(
                provider.defaultMinTransferFeePiasters,
                provider.defaultMaxTransferFeePiasters.coerceAtLeast(provider.defaultMinTransferFeePiasters)
            )
        } else {
            0L
        }

        // E.g. commission 1500, fee 500 and operation cost 200 give a net of 800.
        val trueNetProfit = computeNetProfit(txType, customerCommission, providerFee, operationCostPiasters, amountPiasters)

        return FeeCalculationBreakdown(
            customerCommissionPiasters = customerCommission,
            providerFeePiasters = providerFee,
            operationCostPiasters = operationCostPiasters,
            netProfitPiasters = trueNetProfit,
            appliedCommissionRuleName = appliedRuleName,
            appliedFeeRuleName = appliedFeeRuleName
        )
    }

    /**
     * Public so callers can recompute the net from stored figures without any rule lists. The
     * result may be negative, and with the default amount of 0 an EXPENSE nets 0.
     */
    fun computeNetProfit(
        txType: TransactionType,
        customerCommissionPiasters: Long,
        providerFeePiasters: Long,
        operationCostPiasters: Long,
        amountPiasters: Long = 0L
    ): Long = when (txType) {
        TransactionType.INTERNAL_TRANSFER,
        TransactionType.BALANCE_SETTLEMENT -> 0L - providerFeePiasters - operationCostPiasters
        TransactionType.EXPENSE -> -amountPiasters
        else -> customerCommissionPiasters - providerFeePiasters - operationCostPiasters
    }

    /**
     * A candidate must be active, match the provider or have a null provider, match the type or
     * have a null type, and hold the amount within the inclusive min..max. Provider-specific rules
     * rank first, then type-specific ones, then higher priority; e.g. for provider 5, a rule for
     * provider 5 with priority 0 beats a wildcard rule with priority 10. sortedWith is stable, so
     * full ties keep list order.
     */
    private fun findBestCommissionRule(
        providerId: Long,
        txType: TransactionType,
        amount: Long,
        rules: List<CommissionRuleEntity>
    ): CommissionRuleEntity? {
        return rules
            .filter { it.isActive }
            .filter { it.providerId == null || it.providerId == providerId }
            .filter { it.txType == null || it.txType == txType }
            .filter { amount in it.minAmountPiasters..it.maxAmountPiasters }
            .sortedWith(
                compareByDescending<CommissionRuleEntity> { it.providerId != null }
                    .thenByDescending { it.txType != null }
                    .thenByDescending { it.priority }
            )
            .firstOrNull()
    }

    /**
     * Filters and ranks like findBestCommissionRule but has no priority key, so among equally
     * specific fee rules the earliest in the list wins.
     */
    private fun findBestFeeRule(
        providerId: Long,
        txType: TransactionType,
        amount: Long,
        rules: List<ProviderFeeRuleEntity>
    ): ProviderFeeRuleEntity? {
        return rules
            .filter { it.isActive }
            .filter { it.providerId == null || it.providerId == providerId }
            .filter { it.txType == null || it.txType == txType }
            .filter { amount in it.minAmountPiasters..it.maxAmountPiasters }
            .sortedWith(
                compareByDescending<ProviderFeeRuleEntity> { it.providerId != null }
                    .thenByDescending { it.txType != null }
            )
            .firstOrNull()
    }
}
