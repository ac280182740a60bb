/*
 * Carries the inputs for recording one transaction against a line. Every money field is a Long
 * count of whole piasters, so no fractional amounts can occur.
 */
package com.example.data.repository

import com.example.data.local.entity.TransactionType

/**
 * Only lineId, txType, amountPiasters, both commission fields, employeeId and employeeName lack
 * defaults, and employeeId may still be null. targetLineId, settlementDeltaSignedPiasters and
 * smsFingerprint default to null. timestampMs reads the clock whenever an instance is built
 * without one, while copy keeps the existing value.
 */
data class TransactionRequest(
    val lineId: Long,
    val targetLineId: Long? = null,
    val txType: TransactionType,
    /** مبلغ العملية مقدراً بالقروش. */
    val amountPiasters: Long,
    val customerPhone: String = "",
    val customerName: String = "",
    val referenceNumber: String = "",
    /** عمولة الزبون مقدّرةً بالقروش. */
    val customerCommissionPiasters: Long,
    /** صافي عمولة المزوّد مقدّراً بالقروش. */
    val providerFeePiasters: Long,
    /** تكلفة التشغيل مقدّرةً بالقروش؛ افتراضياً صفر. */
    val operationCostPiasters: Long = 0L,
    /** سبب تجاوز العمولة؛ فارغ افتراضياً. */
    val commissionOverrideReason: String = "",
    val affectsCashDrawer: Boolean = true,
    val employeeId: Long?,
    val employeeName: String,
    val notes: String = "",
    val expenseCategory: String = "تشغيلية",
    val settlementDeltaSignedPiasters: Long? = null,
    /** Optional fingerprint of the source SMS. */
    val smsFingerprint: String? = null,
    /** Customer kind; defaults to NORMAL. */
    val customerKind: String = "NORMAL",
    val timestampMs: Long = System.currentTimeMillis()
)
