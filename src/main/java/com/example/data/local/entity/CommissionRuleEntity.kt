/*
 * Describes one commission rule in piasters: an amount range it covers, a fixed fee, a percentage
 * in basis points, and bounds on the resulting commission.
 */
package com.example.data.local.entity

import androidx.room.PrimaryKey

/**
 * Upper bounds default to Long.MAX_VALUE, so the ranges are left open unless set; 250 basis points
 * would be 2.5%.
 */
data class CommissionRuleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val providerId: Long? = null,
    val txType: TransactionType? = null,
    val ruleName: String,
    val minAmountPiasters: Long = 0L,
    val maxAmountPiasters: Long = Long.MAX_VALUE,
    val fixedCommissionPiasters: Long = 0L,
    val percentageBasisPoints: Int = 0, // Basis points (e.g. 100 = 1%)
    val minCommissionPiasters: Long = 0L,
    val maxCommissionPiasters: Long = Long.MAX_VALUE,
    val priority: Int = 0,
    val isActive: Boolean = true
)
