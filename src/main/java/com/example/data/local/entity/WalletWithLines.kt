/*
 * Pairs a wallet with every line whose walletId matches its id; the list may be empty.
 */
package com.example.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WalletWithLines(
    @Embedded val wallet: WalletEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "walletId"
    )
    val lines: List<WalletLineEntity>
)
