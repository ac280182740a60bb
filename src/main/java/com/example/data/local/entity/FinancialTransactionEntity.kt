/*
 * Defines the Room table of financial transactions, each tied to a provider and a wallet line.
 * Deleting either parent row also deletes its transactions through the cascading foreign keys. The
 * indexed columns serve lookups by time, transaction number, day, month and SMS fingerprint.
 */
package com.example.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Single financial transaction record.
 */
@Entity(
    tableName = "financial_transactions",
    foreignKeys = [
        ForeignKey(
            entity = TelecomProviderEntity::class,
            parentColumns = ["id"],
            childColumns = ["providerId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = WalletLineEntity::class,
            parentColumns = ["id"],
            childColumns = ["lineId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("providerId"),
        Index("lineId"),
        Index("timestamp"),
        Index("txNumber"),
        Index("dayKey"),
        Index("monthKey"),
        Index("smsFingerprint")
    ]
)
/**
 * Money fields hold whole piasters as Long, so sums stay exact integers. The timestamp default is
 * taken when the object is built, not when it is inserted. targetLineId has no foreign key, so it
 * is neither checked nor cascaded. The smsFingerprint index is not unique, so it does not reject
 * repeats. dayKey and monthKey have no defaults and must be given.
 */
data class FinancialTransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val txNumber: String,
    val timestamp: Long = System.currentTimeMillis(),
    val providerId: Long,
    val lineId: Long,
    val targetLineId: Long? = null,
    val txType: TransactionType,
    val amountPiasters: Long,
    val customerPhone: String = "",
    val customerName: String = "",
    val customerKind: String = "NORMAL",
    val referenceNumber: String = "",
    val customerCommissionPiasters: Long = 0L,
    val providerFeePiasters: Long = 0L,
    val operationCostPiasters: Long = 0L,
    val netProfitPiasters: Long = 0L,
    val commissionOverrideReason: String = "",
    val affectsCashDrawer: Boolean = true,
    val employeeId: Long? = null,
    val employeeName: String,
    val notes: String = "",
    val status: TransactionStatus = TransactionStatus.COMPLETED,
    val reversedTxId: Long? = null,
    val reversalReason: String = "",
    val smsFingerprint: String? = null,
    val dayKey: String,
    val monthKey: String
)
