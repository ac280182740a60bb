/*
 * Room relation result joining one provider row to all wallets, lines, commission rules and fee
 * rules whose providerId equals its id.
 */
package com.example.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills each list by a separate query; a provider with no matching rows gets empty lists.
 */
data class TelecomCompanyWithDetails(
    @Embedded val company: TelecomProviderEntity,
    @Relation(
        entity = WalletEntity::class,
        parentColumn = "id",
        entityColumn = "providerId"
    )
    val wallets: List<WalletWithLines>,
    @Relation(
        parentColumn = "id",
        entityColumn = "providerId"
    )
    val lines: List<WalletLineEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "providerId"
    )
    val commissionRules: List<CommissionRuleEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "providerId"
    )
    val feeRules: List<ProviderFeeRuleEntity>
)
