/*
 * Pairs a wallet with the provider row whose id equals its providerId, loaded by Room.
 */
package com.example.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WalletWithProvider(
    @Embedded val wallet: WalletEntity,
    @Relation(parentColumn = "providerId", entityColumn = "id")
    val provider: TelecomProviderEntity
)
