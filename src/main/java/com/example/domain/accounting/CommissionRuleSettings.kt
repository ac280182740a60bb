package com.example.domain.accounting

/**
 * Editable business-rule settings. Every monetary field is stored in piasters
 * so that all arithmetic stays integer-exact (no floating point drift).
 *
 * @param receivePerThousandPiasters   customer RECEIVE_IN charge per 1000 EGP   (e.g. 1000 = 10 EGP)
 * @param freeTransferThresholdPiasters amount from which outgoing transfers are free of charge
 * @param belowThresholdTransferFeePiasters flat fee charged on outgoing transfers under the threshold
 */
data class CommissionRuleSettings(
    val receivePerThousandPiasters: Long = 1_000L,
    val merchantReceivePerThousandPiasters: Long = 500L,
    val freeTransferThresholdPiasters: Long = 100_000L,
    val belowThresholdTransferFeePiasters: Long = 500L
)
