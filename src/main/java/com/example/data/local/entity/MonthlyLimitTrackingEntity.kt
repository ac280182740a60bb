/*
 * Room table keeping running transfer and receive totals for a line within one monthKey, alongside
 * the limits they are measured against.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique (lineId, monthKey) index allows one row per line per month, and deleting the line
 * cascades to its rows.
 */
@Entity(
    tableName = "monthly_limit_tracking",
    foreignKeys = [
        ForeignKey(
            entity = WalletLineEntity::class,
            parentColumns = ["id"],
            childColumns = ["lineId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["lineId", "monthKey"], unique = true)
    ]
)
data class MonthlyLimitTrackingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val lineId: Long,
    val monthKey: String,
    val transferTotalPiasters: Long = 0L,
    val receiveTotalPiasters: Long = 0L,
    val transferLimitPiasters: Long,
    val receiveLimitPiasters: Long,
    val updatedAt: Long = System.currentTimeMillis()
)
