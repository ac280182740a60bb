/*
 * Room relation result pairing a provider with every wallet whose providerId matches its id, each
 * loaded as WalletWithLines.
 */
package com.example.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ProviderWithWallets(
    @Embedded val provider: TelecomProviderEntity,
    @Relation(
        entity = WalletEntity::class,
        parentColumn = "id",
        entityColumn = "providerId"
    )
    val wallets: List<WalletWithLines>
)
