/*
 * Holds the fields extracted from one SMS confirmation: every parsed value may be null except the
 * fingerprint, plus a flag and reason for messages blocked as sensitive.
 */
package com.example.domain.accounting

import com.example.data.local.entity.TransactionType

data class ParsedSmsConfirmation(
    val detectedProviderCode: String?,
    val detectedProviderNameAr: String?,
    val amountPiasters: Long?,
    val txType: TransactionType?,
    val referenceNumber: String?,
    val counterPartyPhone: String?,
    val balanceAfterPiasters: Long?,
    val dateText: String?,
    val fingerprint: String,
    val isBlockedSensitiveSms: Boolean = false,
    val blockedReason: String? = null
)
