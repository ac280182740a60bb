/*
 * Records one cash drawer movement with all amounts as Long piasters, plus day and month key
 * strings.
 */
package com.example.data.local.entity

data class CashDrawerEntryEntity(
    val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val entryType: CashDrawerEntryType,
    val signedAmountPiasters: Long,
    val expectedBalanceAfterPiasters: Long,
    val actualCountPiasters: Long? = null,
    val variancePiasters: Long? = null,
    val relatedTxId: Long? = null,
    val employeeId: Long? = null,
    val employeeName: String,
    val notes: String = "",
    val dayKey: String,
    val monthKey: String
)
