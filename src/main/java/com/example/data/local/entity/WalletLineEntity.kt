/*
 * Defines the Room table row for a wallet line that belongs to one provider and one wallet. All
 * money is held as Long piasters: an opening and current balance, daily and monthly receive and
 * transfer limits, a balance ceiling, and running daily and monthly usage totals. Each line also
 * stores the day key and month key from its last reset, and these are indexed so lines can be
 * queried by them. The getters at the end turn limits and totals into remaining capacity.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * RESTRICT means a provider or wallet row cannot be deleted while a line still points to it. The
 * unique index allows only one line per phone number within a provider. The same number may still
 * appear under a different provider.
 */
@Entity(
    tableName = "wallet_lines",
    foreignKeys = [
        ForeignKey(
            entity = TelecomProviderEntity::class,
            parentColumns = ["id"],
            childColumns = ["providerId"],
            onDelete = ForeignKey.RESTRICT
        ),
        ForeignKey(
            entity = WalletEntity::class,
            parentColumns = ["id"],
            childColumns = ["walletId"],
            onDelete = ForeignKey.RESTRICT
        )
    ],
    indices = [
        Index("providerId", "walletId", name = "index_lines_provider_wallet"),
        Index("walletId", name = "index_lines_walletId"),
        Index("providerId", name = "index_lines_providerId"),
        Index("status", name = "index_lines_status"),
        Index("lastDailyResetDayKey", name = "index_lines_lastDailyResetDayKey"),
        Index("lastMonthlyResetMonthKey", name = "index_lines_lastMonthlyResetMonthKey"),
        Index("phoneNumber", "providerId", unique = true, name = "index_lines_phone_provider_unique")
    ]
)
/**
 * Leave id at 0 so Room assigns the key on insert. The reset keys have no defaults, so every new
 * line must supply both. The timestamp defaults are read when the object is built, and copy()
 * keeps the old updatedAt unless it is passed in. Each remaining value is limit minus total,
 * clamped at zero. For example, a 500000 limit with 620000 used gives 0, not -120000.
 */
data class WalletLineEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val providerId: Long,
    val walletId: Long,
    val phoneNumber: String,
    val lineName: String,
    val ownerName: String,
    val walletType: WalletType = WalletType.PERSONAL,

    val openingBalancePiasters: Long = 0,
    val currentBalancePiasters: Long = 0,

    // Limits
    val dailyReceiveLimitPiasters: Long,
    val dailyTransferLimitPiasters: Long,
    val monthlyReceiveLimitPiasters: Long,
    val monthlyTransferLimitPiasters: Long,
    val maxWalletBalancePiasters: Long,

    // Current day & month usage
    val dailyReceiveTotalPiasters: Long = 0,
    val dailyTransferTotalPiasters: Long = 0,
    val monthlyReceiveTotalPiasters: Long = 0,
    val monthlyTransferTotalPiasters: Long = 0,

    // Alerts threshold (default = 100000 piasters)
    val lowBalanceThresholdPiasters: Long = 100000,

    // Reset cycle settings (monthly cycle start date storage)
    val cycleStartDateEpochMs: Long = System.currentTimeMillis(),

    // Reset scheduler fields
    val dailyResetHour: Int = 0,
    val monthlyResetDay: Int = 1,
    val lastDailyResetDayKey: String,
    val lastMonthlyResetMonthKey: String,

    val status: LineStatus = LineStatus.ACTIVE,

    val isSuspended: Boolean = false,
    val isArchived: Boolean = false,

    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Remaining daily outgoing transfer limit for this line.
     */
    val remainingDailyTransferPiasters: Long
        get() = (dailyTransferLimitPiasters - dailyTransferTotalPiasters).coerceAtLeast(0L)

    /**
     * Remaining daily wallet receive limit for this line.
     */
    val remainingDailyReceivePiasters: Long
        get() = (dailyReceiveLimitPiasters - dailyReceiveTotalPiasters).coerceAtLeast(0L)

    /**
     * Remaining monthly outgoing transfer capacity.
     */
    val remainingMonthlyTransferPiasters: Long
        get() = (monthlyTransferLimitPiasters - monthlyTransferTotalPiasters).coerceAtLeast(0L)

    /**
     * Remaining monthly receive capacity.
     */
    val remainingMonthlyReceivePiasters: Long
        get() = (monthlyReceiveLimitPiasters - monthlyReceiveTotalPiasters).coerceAtLeast(0L)

    /**
     * Remaining acceptable wallet ceiling space.
     */
    val remainingWalletCapacityPiasters: Long
        get() = (maxWalletBalancePiasters - currentBalancePiasters).coerceAtLeast(0L)
}
