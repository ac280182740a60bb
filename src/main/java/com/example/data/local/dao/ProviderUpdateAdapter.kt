/*
 * Binds a TelecomProviderEntity to Room's update statement for telecom_providers. Every column of
 * the row whose id matches is rewritten from the entity, and the final placeholder selects that
 * row. The bind order must follow the SET list, with the key bound again at the end.
 */
package com.example.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.example.data.local.entity.TelecomProviderEntity

class ProviderUpdateAdapter : EntityDeleteOrUpdateAdapter<TelecomProviderEntity>() {
  /**
   * Every column, id included, is set from the entity, and the trailing WHERE placeholder picks
   * the row, so an entity whose id matches no row updates nothing. OR ABORT makes a constraint
   * violation fail the statement.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `telecom_providers` SET `id` = ?,`nameAr` = ?,`nameEn` = ?,`code` = ?,`colorHex` = ?,`defaultDailyReceiveLimitPiasters` = ?,`defaultDailyTransferLimitPiasters` = ?,`defaultMonthlyReceiveLimitPiasters` = ?,`defaultMonthlyTransferLimitPiasters` = ?,`defaultMaxWalletBalancePiasters` = ?,`defaultTransferFeeFixedPiasters` = ?,`defaultTransferFeePercentBps` = ?,`defaultMinTransferFeePiasters` = ?,`defaultMaxTransferFeePiasters` = ?,`defaultCommissionPercentBps` = ?,`countInternalTransfersInLimits` = ?,`dailyResetHour` = ?,`monthlyResetDay` = ?,`isBuiltIn` = ?,`isActive` = ?,`createdAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TelecomProviderEntity) {
    // Index 1 sets id to its own value, so the key is unchanged. Index 22 later selects the row by
    // the same id.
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
    statement.bindLong(12, entity.defaultTransferFeePercentBps.toLong())
    statement.bindLong(13, entity.defaultMinTransferFeePiasters)
    statement.bindLong(14, entity.defaultMaxTransferFeePiasters)
    statement.bindLong(15, entity.defaultCommissionPercentBps.toLong())
    statement.bindLong(16, if (entity.countInternalTransfersInLimits) 1L else 0L)
    // dailyResetHour and monthlyResetDay are converted with toLong for binding, as are the other
    // non-Long numeric fields.
    statement.bindLong(17, entity.dailyResetHour.toLong())
    statement.bindLong(18, entity.monthlyResetDay.toLong())
    statement.bindLong(19, if (entity.isBuiltIn) 1L else 0L)
    statement.bindLong(20, if (entity.isActive) 1L else 0L)
    statement.bindLong(21, entity.createdAt)
    // Placeholder 22 belongs to the WHERE clause, so it must stay the last bind. Reordering
    // columns means shifting only indices 1 through 21.
    statement.bindLong(22, entity.id)
  }
}
