/*
 * Binds a CommissionSettingsEntity to Room's INSERT OR REPLACE statement, so inserting a settings
 * row overwrites any existing row that has the same id.
 */
package com.example.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.example.data.local.entity.CommissionSettingsEntity

class CommissionSettingsInsertAdapter : EntityInsertAdapter<CommissionSettingsEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `commission_settings` (`id`,`receivePerThousandPiasters`,`merchantReceivePerThousandPiasters`,`freeTransferThresholdPiasters`,`belowThresholdTransferFeePiasters`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CommissionSettingsEntity) {
    // The id is bound through toLong with no nullif, so 0 is stored as 0 and is not replaced by a
    // generated id.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.receivePerThousandPiasters)
    statement.bindLong(3, entity.merchantReceivePerThousandPiasters)
    statement.bindLong(4, entity.freeTransferThresholdPiasters)
    statement.bindLong(5, entity.belowThresholdTransferFeePiasters)
  }
}
