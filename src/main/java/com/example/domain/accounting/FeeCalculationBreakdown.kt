/*
 * Holds one fee calculation's amounts in piasters, with optional names of the commission and fee
 * rules applied.
 */
package com.example.domain.accounting

data class FeeCalculationBreakdown(
    val customerCommissionPiasters: Long,
    val providerFeePiasters: Long,
    val operationCostPiasters: Long,
    val netProfitPiasters: Long,
    val appliedCommissionRuleName: String? = null,
    val appliedFeeRuleName: String? = null
)
