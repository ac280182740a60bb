/*
 * Room relation result that loads one wallet line row together with its provider and its wallet,
 * joined through providerId and walletId.
 */
package com.example.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class LineWithProviderAndWallet(
    @Embedded val line: WalletLineEntity,
    @Relation(
        parentColumn = "providerId",
        entityColumn = "id"
    )
    val provider: TelecomProviderEntity,
    @Relation(
        parentColumn = "walletId",
        entityColumn = "id"
    )
    val wallet: WalletEntity
)
