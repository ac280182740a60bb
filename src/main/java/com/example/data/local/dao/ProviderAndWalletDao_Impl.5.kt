/*
 * Implements ProviderAndWalletDao on a RoomDatabase. Each read prepares SQL on a connection, steps
 * through the rows and copies each column into an entity constructor. Wallet and line lists come
 * either as a Flow from createFlow, which runs the query again whenever its watched table changes,
 * or as a one-time snapshot from performSuspending. Every statement is closed in a finally block,
 * so a failed read does not leave it open. Text columns holding wallet type or line status go
 * through one shared Converters instance, and integer flag columns become Boolean by comparing
 * them with zero.
 */
package com.example.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import kotlinx.coroutines.flow.Flow

/**
 * Keeps only the database handle. Each query gets its connection from createFlow or
 * performSuspending, so no connection or statement outlives a single read.
 */
public class ProviderAndWalletDao_Impl(
  private val __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * Created once with the DAO and reused by every mapping below, so each row does not build a new
   * one. It turns stored text into WalletType and LineStatus values.
   */
  private val __converters: Converters = Converters()

  // Reads the provider whose code matches, or null when there is none.
  private fun queryProviderByCode(
    sql: String,
    code: String,
    connection: SQLiteConnection,
  ): TelecomProviderEntity? {
    // The statement is prepared on the connection passed in and closed in the finally block below.
    // The connection is left without an open statement even when binding or reading throws.
    val statement = connection.prepare(sql)
    return try {
      // SQLite parameters count from 1. The sql passed in must therefore carry its code
      // placeholder at position 1, or the bind fails.
      var _argIndex = 1
      statement.bindText(_argIndex, code)
      // Column positions are looked up by name once, before any row is stepped. The query may list
      // its columns in any order, and a column absent from the result throws here instead of being
      // read silently.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
      val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(statement, "nameAr")
      val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(statement, "nameEn")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(statement, "code")
      val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(statement, "colorHex")
      val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(statement, "defaultDailyReceiveLimitPiasters")
      val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(statement, "defaultDailyTransferLimitPiasters")
      val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(statement, "defaultMonthlyReceiveLimitPiasters")
      val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(statement, "defaultMonthlyTransferLimitPiasters")
      val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(statement, "defaultMaxWalletBalancePiasters")
      val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(statement, "defaultTransferFeeFixedPiasters")
      val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(statement, "defaultTransferFeePercentBps")
      val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(statement, "defaultMinTransferFeePiasters")
      val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(statement, "defaultMaxTransferFeePiasters")
      val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(statement, "defaultCommissionPercentBps")
      val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(statement, "countInternalTransfersInLimits")
      val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(statement, "dailyResetHour")
      val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(statement, "monthlyResetDay")
      val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(statement, "isBuiltIn")
      val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(statement, "isActive")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(statement, "createdAt")
      val _result: TelecomProviderEntity?
      if (statement.step()) {
        val _tmpId: Long
        _tmpId = statement.getLong(_columnIndexOfId)
        val _tmpNameAr: String
        _tmpNameAr = statement.getText(_columnIndexOfNameAr)
        val _tmpNameEn: String
        _tmpNameEn = statement.getText(_columnIndexOfNameEn)
        val _tmpCode: String
        _tmpCode = statement.getText(_columnIndexOfCode)
        val _tmpColorHex: String
        _tmpColorHex = statement.getText(_columnIndexOfColorHex)
        val _tmpDefaultDailyReceiveLimitPiasters: Long
        _tmpDefaultDailyReceiveLimitPiasters = statement.getLong(_columnIndexOfDefaultDailyReceiveLimitPiasters)
        val _tmpDefaultDailyTransferLimitPiasters: Long
        _tmpDefaultDailyTransferLimitPiasters = statement.getLong(_columnIndexOfDefaultDailyTransferLimitPiasters)
        val _tmpDefaultMonthlyReceiveLimitPiasters: Long
        _tmpDefaultMonthlyReceiveLimitPiasters = statement.getLong(_columnIndexOfDefaultMonthlyReceiveLimitPiasters)
        val _tmpDefaultMonthlyTransferLimitPiasters: Long
        _tmpDefaultMonthlyTransferLimitPiasters = statement.getLong(_columnIndexOfDefaultMonthlyTransferLimitPiasters)
        val _tmpDefaultMaxWalletBalancePiasters: Long
        _tmpDefaultMaxWalletBalancePiasters = statement.getLong(_columnIndexOfDefaultMaxWalletBalancePiasters)
        val _tmpDefaultTransferFeeFixedPiasters: Long
        _tmpDefaultTransferFeeFixedPiasters = statement.getLong(_columnIndexOfDefaultTransferFeeFixedPiasters)
        val _tmpDefaultTransferFeePercentBps: Int
        // The value is stored as a 64-bit integer and narrowed with toInt(), which keeps only the
        // low 32 bits. A value such as 250 passes through unchanged, but anything outside the Int
        // range would wrap.
        _tmpDefaultTransferFeePercentBps = statement.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
        val _tmpDefaultMinTransferFeePiasters: Long
        _tmpDefaultMinTransferFeePiasters = statement.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
        val _tmpDefaultMaxTransferFeePiasters: Long
        _tmpDefaultMaxTransferFeePiasters = statement.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
        val _tmpDefaultCommissionPercentBps: Int
        _tmpDefaultCommissionPercentBps = statement.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
        val _tmpCountInternalTransfersInLimits: Boolean
        // Flag columns are stored as integers. Any nonzero value, such as 1, reads as true, and
        // only 0 reads as false.
        _tmpCountInternalTransfersInLimits = statement.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt() != 0
        val _tmpDailyResetHour: Int
        // Reset hour and reset day are narrowed from Long to Int the same way as the basis-point
        // fields. No range check is applied here.
        _tmpDailyResetHour = statement.getLong(_columnIndexOfDailyResetHour).toInt()
        val _tmpMonthlyResetDay: Int
        _tmpMonthlyResetDay = statement.getLong(_columnIndexOfMonthlyResetDay).toInt()
        val _tmpIsBuiltIn: Boolean
        _tmpIsBuiltIn = statement.getLong(_columnIndexOfIsBuiltIn).toInt() != 0
        val _tmpIsActive: Boolean
        _tmpIsActive = statement.getLong(_columnIndexOfIsActive).toInt() != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
        // The arguments are positional, so their order must match the TelecomProviderEntity
        // constructor exactly. Adding, removing or reordering a column means changing both the
        // index lookups above and this call.
        _result = TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      // Runs on the found path, the not-found path and any exception alike. The statement is
      // released before the result returns.
      statement.close()
    }
  }

  /**
   * Emits every wallet ordered by id. It emits again whenever the wallets table is invalidated,
   * and each emission is a freshly built list. The false argument means the read is not wrapped in
   * a transaction.
   */
  override fun observeAllWallets(): Flow<List<WalletEntity>> {
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    // Only "wallets" is watched, so changes to providers or wallet lines do not re-emit this flow,
    // even when they relate to a listed wallet.
    return createFlow(__db, false, arrayOf("wallets"), {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The lambda runs again on every invalidation, preparing and closing a fresh statement each
      // time. Nothing is cached between emissions.
      try {
        // The index lookups repeat on each run because the statement is new each time. Like the
        // provider read, they throw if the wallets schema lacks a named column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletLabel: Int = getColumnIndexOrThrow(_stmt, "walletLabel")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfMaxBalanceLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "maxBalanceLimitPiasters")
        val _columnIndexOfCycleStartDay: Int = getColumnIndexOrThrow(_stmt, "cycleStartDay")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<WalletEntity> = mutableListOf()
        // Every row becomes one WalletEntity, appended in query order. An empty table gives an
        // empty list, not null.
        while (_stmt.step()) {
          val _item: WalletEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpWalletLabel: String
          _tmpWalletLabel = _stmt.getText(_columnIndexOfWalletLabel)
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfWalletType)
          val _tmpWalletType: WalletType
          // The stored wallet type text is turned into a WalletType by the shared converter before
          // the entity is built. How unknown text is handled depends on that converter.
          _tmpWalletType = __converters.toWalletType(_tmp)
          val _tmpMaxBalanceLimitPiasters: Long
          _tmpMaxBalanceLimitPiasters = _stmt.getLong(_columnIndexOfMaxBalanceLimitPiasters)
          val _tmpCycleStartDay: Int
          // cycleStartDay is read as Long and narrowed with toInt(), keeping the low 32 bits.
          _tmpCycleStartDay = _stmt.getLong(_columnIndexOfCycleStartDay).toInt()
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Nine positional arguments must follow the WalletEntity constructor order. This mapping
          // is duplicated in getAllWalletsOnce, so both must change together.
          _item = WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs the same query and row mapping as observeAllWallets, but only once, as a suspending call.
   * The true and false arguments make the read read-only and non-transactional. It returns a
   * snapshot that never updates, for callers that need the current wallets without collecting a
   * flow.
   */
  override suspend fun getAllWalletsOnce(): List<WalletEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
      val _columnIndexOfWalletLabel: Int = getColumnIndexOrThrow(_stmt, "walletLabel")
      val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
      val _columnIndexOfMaxBalanceLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "maxBalanceLimitPiasters")
      val _columnIndexOfCycleStartDay: Int = getColumnIndexOrThrow(_stmt, "cycleStartDay")
      val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
      val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: MutableList<WalletEntity> = mutableListOf()
      // Each step yields one wallet, in id order. No rows gives an empty list.
      while (_stmt.step()) {
        val _item: WalletEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpProviderId: Long
        _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
        val _tmpWalletLabel: String
        _tmpWalletLabel = _stmt.getText(_columnIndexOfWalletLabel)
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfWalletType)
        val _tmpWalletType: WalletType
        // Uses the same converter as the flow version, so the stored type text maps to the same
        // WalletType values in both paths.
        _tmpWalletType = __converters.toWalletType(_tmp)
        val _tmpMaxBalanceLimitPiasters: Long
        _tmpMaxBalanceLimitPiasters = _stmt.getLong(_columnIndexOfMaxBalanceLimitPiasters)
        val _tmpCycleStartDay: Int
        _tmpCycleStartDay = _stmt.getLong(_columnIndexOfCycleStartDay).toInt()
        val _tmpDailyResetHour: Int
        _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
        val _tmpIsActive: Boolean
        _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        // Constructor order must match WalletEntity and stay identical to the mapping in
        // observeAllWallets.
        _item = WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override fun observeAllLines(): Flow<List<WalletLineEntity>> {
    val _sql: String = "SELECT * FROM wallet_lines ORDER BY isArchived ASC, id ASC"
    // Watches only "wallet_lines", so any insert, update or delete on that table triggers a full
    // re-read of every line.
    return createFlow(__db, false, arrayOf("wallet_lines"), {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfOpeningBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "openingBalancePiasters")
        val _columnIndexOfCurrentBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "currentBalancePiasters")
        val _columnIndexOfDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "dailyReceiveLimitPiasters")
        val _columnIndexOfDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "dailyTransferLimitPiasters")
        val _columnIndexOfMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "monthlyReceiveLimitPiasters")
        val _columnIndexOfMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "monthlyTransferLimitPiasters")
        val _columnIndexOfMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "maxWalletBalancePiasters")
        val _columnIndexOfDailyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt, "dailyReceiveTotalPiasters")
        val _columnIndexOfDailyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt, "dailyTransferTotalPiasters")
        val _columnIndexOfMonthlyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt, "monthlyReceiveTotalPiasters")
        val _columnIndexOfMonthlyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt, "monthlyTransferTotalPiasters")
        val _columnIndexOfLowBalanceThresholdPiasters: Int = getColumnIndexOrThrow(_stmt, "lowBalanceThresholdPiasters")
        // The cycle start is kept as epoch milliseconds in a Long with no conversion. Any date
        // arithmetic happens wherever the entity is used.
        val _columnIndexOfCycleStartDateEpochMs: Int = getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        // Both reset keys are read as plain text and passed through unchanged. Their format is
        // whatever the writers stored.
        val _columnIndexOfLastDailyResetDayKey: Int = getColumnIndexOrThrow(_stmt, "lastDailyResetDayKey")
        val _columnIndexOfLastMonthlyResetMonthKey: Int = getColumnIndexOrThrow(_stmt, "lastMonthlyResetMonthKey")
        // Status is its own text column, separate from the isSuspended and isArchived flags read
        // below. The three values are not reconciled here.
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfIsSuspended: Int = getColumnIndexOrThrow(_stmt, "isSuspended")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<WalletLineEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WalletLineEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpWalletId: Long
          _tmpWalletId = _stmt.getLong(_columnIndexOfWalletId)
          val _tmpPhoneNumber: String
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          val _tmpLineName: String
          _tmpLineName = _stmt.getText(_columnIndexOfLineName)
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName)
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfWalletType)
          val _tmpWalletType: WalletType
          _tmpWalletType = __converters.toWalletType(_tmp)
          val _tmpOpeningBalancePiasters: Long
          _tmpOpeningBalancePiasters = _stmt.getLong(_columnIndexOfOpeningBalancePiasters)
          val _tmpCurrentBalancePiasters: Long
          _tmpCurrentBalancePiasters = _stmt.getLong(_columnIndexOfCurrentBalancePiasters)
          val _tmpDailyReceiveLimitPiasters: Long
          _tmpDailyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDailyReceiveLimitPiasters)
          val _tmpDailyTransferLimitPiasters: Long
          _tmpDailyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDailyTransferLimitPiasters)
          val _tmpMonthlyReceiveLimitPiasters: Long
          _tmpMonthlyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfMonthlyReceiveLimitPiasters)
          val _tmpMonthlyTransferLimitPiasters: Long
          _tmpMonthlyTransferLimitPiasters = _stmt.getLong(_columnIndexOfMonthlyTransferLimitPiasters)
          val _tmpMaxWalletBalancePiasters: Long
          _tmpMaxWalletBalancePiasters = _stmt.getLong(_columnIndexOfMaxWalletBalancePiasters)
          val _tmpDailyReceiveTotalPiasters: Long
          _tmpDailyReceiveTotalPiasters = _stmt.getLong(_columnIndexOfDailyReceiveTotalPiasters)
          val _tmpDailyTransferTotalPiasters: Long
          _tmpDailyTransferTotalPiasters = _stmt.getLong(_columnIndexOfDailyTransferTotalPiasters)
          val _tmpMonthlyReceiveTotalPiasters: Long
          _tmpMonthlyReceiveTotalPiasters = _stmt.getLong(_columnIndexOfMonthlyReceiveTotalPiasters)
          val _tmpMonthlyTransferTotalPiasters: Long
          _tmpMonthlyTransferTotalPiasters = _stmt.getLong(_columnIndexOfMonthlyTransferTotalPiasters)
          val _tmpLowBalanceThresholdPiasters: Long
          _tmpLowBalanceThresholdPiasters = _stmt.getLong(_columnIndexOfLowBalanceThresholdPiasters)
          val _tmpCycleStartDateEpochMs: Long
          _tmpCycleStartDateEpochMs = _stmt.getLong(_columnIndexOfCycleStartDateEpochMs)
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpLastDailyResetDayKey: String
          _tmpLastDailyResetDayKey = _stmt.getText(_columnIndexOfLastDailyResetDayKey)
          val _tmpLastMonthlyResetMonthKey: String
          _tmpLastMonthlyResetMonthKey = _stmt.getText(_columnIndexOfLastMonthlyResetMonthKey)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfStatus)
          val _tmpStatus: LineStatus
          // The status text is converted to LineStatus by the shared converter, with the same
          // instance used for wallet types.
          _tmpStatus = __converters.toLineStatus(_tmp_1)
          val _tmpIsSuspended: Boolean
          _tmpIsSuspended = _stmt.getLong(_columnIndexOfIsSuspended).toInt() != 0
          val _tmpIsArchived: Boolean
          // isArchived is the same flag the ORDER BY sorts on, so true rows always appear after
          // every false row in the emitted list.
          _tmpIsArchived = _stmt.getLong(_columnIndexOfIsArchived).toInt() != 0
          val _tmpNotes: String
          // notes is read with getText into a non-null String, as are the other text fields.
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Thirty positional arguments must follow the WalletLineEntity constructor order. Adding
          // a column means adding its index lookup, its read and its place here.
          _item = WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes this run's statement before the list is emitted.
        _stmt.close()
      }
    })
  }

  /**
   * Keeps only rows whose isArchived is 0, filtered in SQL, ordered by id. Suspended lines stay in
   * the list because the filter tests only isArchived. The flow watches wallet_lines and re-emits
   * on any change to it.
   */
  override fun observeActiveAndSuspendedLines(): Flow<List<WalletLineEntity>> {
    val _sql: String = "SELECT * FROM wallet_lines WHERE isArchived = 0 ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("wallet_lines"), {
        // Row reading is delegated to queryActiveAndSuspendedLines. It is given the SQL, this DAO
        // instance through the labelled this, and the connection createFlow supplies for the
        // current run.
        _connection -> queryActiveAndSuspendedLines(_sql, this@ProviderAndWalletDao_Impl, _connection)
      })
  }
}
