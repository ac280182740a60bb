/*
 * Room table of fee rules, each pairing an amount band with a flat fee, a basis-point percentage
 * and min/max fee bounds.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * By default a rule spans amounts from 0 to Long.MAX_VALUE with no fee floor or cap, and
 * providerId and txType stay null.
 */
@Entity(tableName = "provider_fee_rules")
data class ProviderFeeRuleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val providerId: Long? = null,
    val txType: TransactionType? = null,
    val ruleName: String,
    val minAmountPiasters: Long = 0,
    val maxAmountPiasters: Long = Long.MAX_VALUE,
    val fixedFeePiasters: Long = 0, // Flat fee
    val percentageBasisPoints: Int = 0, // Basis points (e.g. 150 = 1.5%)
    val minFeePiasters: Long = 0, // Minimum fee piasters
    val maxFeePiasters: Long = Long.MAX_VALUE, // Maximum cap fee piasters
    val isActive: Boolean = true
)
