/*
 * Tracks running transfer and receive totals in piasters for one line on one day, stored next to
 * that day's limits.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per lineId and dayKey, so inserting a duplicate pair
 * depends on the insert's conflict strategy.
 */
@Entity(
    tableName = "daily_limit_tracking",
    indices = [Index(value = ["lineId", "dayKey"], unique = true)]
)
/**
 * Totals start at zero, and updatedAt defaults to the creation time in epoch milliseconds.
 */
data class DailyLimitTrackingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val lineId: Long,
    val dayKey: String,
    val transferTotalPiasters: Long = 0L,
    val receiveTotalPiasters: Long = 0L,
    val transferLimitPiasters: Long,
    val receiveLimitPiasters: Long,
    val updatedAt: Long = System.currentTimeMillis()
)
