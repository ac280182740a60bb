/*
 * Maps one wallet row in table wallets to its provider through providerId, with a balance cap and
 * cycle and reset settings.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing providerId keeps lookups of a provider's wallets from scanning the whole table.
 */
@Entity(
    tableName = "wallets",
    indices = [Index("providerId")]
)
data class WalletEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val providerId: Long,
    val walletLabel: String,
    val walletType: WalletType = WalletType.PERSONAL,
    val maxBalanceLimitPiasters: Long,
    val cycleStartDay: Int = 1,
    val dailyResetHour: Int = 0,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
