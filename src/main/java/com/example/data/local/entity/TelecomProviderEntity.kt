package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Operator-level defaults for a telecom provider (e.g. Vodafone Cash).
 */
@Entity(tableName = "telecom_providers")
data class TelecomProviderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nameAr: String,
    val nameEn: String,
    val code: String,                          // Machine identifier, e.g. "vodafone_cash"
    val colorHex: String,                      // For UI branding, e.g. "#E60000"

    // ── Default Limits ──
    val defaultDailyReceiveLimitPiasters: Long,
    val defaultDailyTransferLimitPiasters: Long,
    val defaultMonthlyReceiveLimitPiasters: Long,
    val defaultMonthlyTransferLimitPiasters: Long,
    val defaultMaxWalletBalancePiasters: Long,

    // ── Default Fee / Commission Configuration ──
    val defaultTransferFeeFixedPiasters: Long = 0L,
    val defaultTransferFeePercentBps: Int = 50, // 0.50%
    val defaultMinTransferFeePiasters: Long = 100L, // 1.00 EGP min fee
    val defaultMaxTransferFeePiasters: Long = 1500L, // 15.00 EGP max fee
    val defaultCommissionPercentBps: Int = 100, // 1.00%

    // ── Rules Configuration defaults ──
    val countInternalTransfersInLimits: Boolean = false,
    val dailyResetHour: Int = 0,   // 0 to 23
    val monthlyResetDay: Int = 1,

    val isBuiltIn: Boolean = false,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
)
