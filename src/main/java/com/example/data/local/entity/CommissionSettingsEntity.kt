/*
 * Holds flat commission settings in piasters, with the id defaulting to 1 so default instances
 * share one key.
 */
package com.example.data.local.entity

import androidx.room.PrimaryKey

/**
 * Piasters are hundredths of a pound, so 500L is 5.00 and 100000L is 1000.00.
 */
data class CommissionSettingsEntity(
    @PrimaryKey val id: Int = 1,
    val receivePerThousandPiasters: Long = 1000L,  // 10 EGP per 1000 EGP
    val merchantReceivePerThousandPiasters: Long = 500L,  // 5 EGP per 1000 EGP for merchant receiving
    val freeTransferThresholdPiasters: Long = 100000L,   // 1000.00 EGP threshold for free transfer
    val belowThresholdTransferFeePiasters: Long = 500L    // 5.00 EGP fee if below threshold
)
