/*
 * Binds a TelecomProviderEntity to Room's insert statement for telecom_providers, one placeholder
 * per column in the order the column list gives. Room prepares the statement from createQuery and
 * then calls bind for each entity, so the bind indices must follow the column list exactly.
 */
package com.example.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.example.data.local.entity.TelecomProviderEntity

class ProviderInsertAdapter : EntityInsertAdapter<TelecomProviderEntity>() {
  /**
   * nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid. An entity with id 0
   * gets a generated id, while id 42 is inserted as 42. OR ABORT makes a conflicting row fail the
   * statement.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `telecom_providers` (`id`,`nameAr`,`nameEn`,`code`,`colorHex`,`defaultDailyReceiveLimitPiasters`,`defaultDailyTransferLimitPiasters`,`defaultMonthlyReceiveLimitPiasters`,`defaultMonthlyTransferLimitPiasters`,`defaultMaxWalletBalancePiasters`,`defaultTransferFeeFixedPiasters`,`defaultTransferFeePercentBps`,`defaultMinTransferFeePiasters`,`defaultMaxTransferFeePiasters`,`defaultCommissionPercentBps`,`countInternalTransfersInLimits`,`dailyResetHour`,`monthlyResetDay`,`isBuiltIn`,`isActive`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TelecomProviderEntity) {
    // Index 1 feeds the nullif placeholder, so binding 0 here asks for a generated id.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.nameAr)
    statement.bindText(3, entity.nameEn)
    statement.bindText(4, entity.code)
    statement.bindText(5, entity.colorHex)
    statement.bindLong(6, entity.defaultDailyReceiveLimitPiasters)
    statement.bindLong(7, entity.defaultDailyTransferLimitPiasters)
    statement.bindLong(8, entity.defaultMonthlyReceiveLimitPiasters)
    statement.bindLong(9, entity.defaultMonthlyTransferLimitPiasters)
    statement.bindLong(10, entity.defaultMaxWalletBalancePiasters)
    statement.bindLong(11, entity.defaultTransferFeeFixedPiasters)
    // Basis-point fields are converted with toLong because SQLite integers are bound as 64-bit
    // values.
    statement.bindLong(12, entity.defaultTransferFeePercentBps.toLong())
    statement.bindLong(13, entity.defaultMinTransferFeePiasters)
    statement.bindLong(14, entity.defaultMaxTransferFeePiasters)
    statement.bindLong(15, entity.defaultCommissionPercentBps.toLong())
    // Booleans are stored as 1 or 0 because SQLite has no boolean type. Indices 19 and 20 use the
    // same mapping.
    statement.bindLong(16, if (entity.countInternalTransfersInLimits) 1L else 0L)
    statement.bindLong(17, entity.dailyResetHour.toLong())
    statement.bindLong(18, entity.monthlyResetDay.toLong())
    statement.bindLong(19, if (entity.isBuiltIn) 1L else 0L)
    statement.bindLong(20, if (entity.isActive) 1L else 0L)
    // The last column index, 21, must match the 21 placeholders in the query.
    statement.bindLong(21, entity.createdAt)
  }
}
