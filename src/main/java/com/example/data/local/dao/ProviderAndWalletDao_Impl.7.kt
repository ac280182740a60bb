/*
 * Reads wallet line rows from the wallet_lines table and turns them into WalletLineEntity objects,
 * either as flows that re-run on table changes or as one-shot suspending reads. Each read prepares
 * a statement, binds its arguments, steps through the rows and always closes the statement in a
 * finally block. Converters is shared by every read to turn the stored walletType and status text
 * into enum values. Integer flag columns become Booleans. The private relation helper fills
 * caller-supplied lists keyed by walletId, and splits large key sets into batches.
 */
package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import kotlinx.coroutines.flow.Flow

/**
 * Needs the database that runs every query and the Converters used for the enum columns; the
 * instance keeps no other state between calls.
 */
public class ProviderAndWalletDao_Impl(
  __db: RoomDatabase,
  __converters: Converters,
) : ProviderAndWalletDao {
  /**
   * Used by every row mapping to decode the walletType and status text columns, so all four
   * readers decode these values the same way.
   */
  private val __converters: Converters = __converters

  /**
   * Source of connections for every query; its table change tracking is what makes the observing
   * methods re-run.
   */
  private val __db: RoomDatabase = __db

  /**
   * Emits the line whose id matches, or null when there is none, and emits again whenever
   * wallet_lines is written.
   */
  override fun observeLineById(id: Long): Flow<WalletLineEntity?> {
    val _sql: String = "SELECT * FROM wallet_lines WHERE id = ?"
    // The table array makes any write to wallet_lines re-run this block, even a write to another
    // row, so collectors can receive the same value again; false means the read is not wrapped in
    // a transaction.
    return createFlow(__db, false, arrayOf("wallet_lines")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every exit, including when a column lookup or a
      // converter throws.
      try {
        var _argIndex: Int = 1
        // SQLite binds are numbered from 1, so the single id argument goes at index 1.
        _stmt.bindLong(_argIndex, id)
        // Columns are looked up by name because SELECT * gives no fixed position; a column that is
        // absent from the result throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfOpeningBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "openingBalancePiasters")
        val _columnIndexOfCurrentBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "currentBalancePiasters")
        val _columnIndexOfDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyReceiveLimitPiasters")
        val _columnIndexOfDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyTransferLimitPiasters")
        val _columnIndexOfMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyReceiveLimitPiasters")
        val _columnIndexOfMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyTransferLimitPiasters")
        val _columnIndexOfMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "maxWalletBalancePiasters")
        val _columnIndexOfDailyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyReceiveTotalPiasters")
        val _columnIndexOfDailyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyTransferTotalPiasters")
        val _columnIndexOfMonthlyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyReceiveTotalPiasters")
        val _columnIndexOfMonthlyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyTransferTotalPiasters")
        val _columnIndexOfLowBalanceThresholdPiasters: Int = getColumnIndexOrThrow(_stmt,
            "lowBalanceThresholdPiasters")
        val _columnIndexOfCycleStartDateEpochMs: Int = getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfLastDailyResetDayKey: Int = getColumnIndexOrThrow(_stmt,
            "lastDailyResetDayKey")
        val _columnIndexOfLastMonthlyResetMonthKey: Int = getColumnIndexOrThrow(_stmt,
            "lastMonthlyResetMonthKey")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfIsSuspended: Int = getColumnIndexOrThrow(_stmt, "isSuspended")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: WalletLineEntity?
        if (_stmt.step()) {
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
          // The stored text becomes a WalletType through the shared converter; an exception from
          // it ends this run and propagates to the flow.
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
          // Integer columns are read as Long and narrowed to Int; a stored value of 3 becomes 3L
          // and then 3.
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
          // Status text is decoded the same way as walletType, through the converter.
          _tmpStatus = __converters.toLineStatus(_tmp_1)
          val _tmpIsSuspended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSuspended).toInt()
          // Flags are stored as integers: 0 reads as false and any other value, such as 1 or 2,
          // reads as true.
          _tmpIsSuspended = _tmp_2 != 0
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              WalletLineEntity(id=_tmpId,providerId=_tmpProviderId,walletId=_tmpWalletId,phoneNumber=_tmpPhoneNumber,lineName=_tmpLineName,ownerName=_tmpOwnerName,walletType=_tmpWalletType,openingBalancePiasters=_tmpOpeningBalancePiasters,currentBalancePiasters=_tmpCurrentBalancePiasters,dailyReceiveLimitPiasters=_tmpDailyReceiveLimitPiasters,dailyTransferLimitPiasters=_tmpDailyTransferLimitPiasters,monthlyReceiveLimitPiasters=_tmpMonthlyReceiveLimitPiasters,monthlyTransferLimitPiasters=_tmpMonthlyTransferLimitPiasters,maxWalletBalancePiasters=_tmpMaxWalletBalancePiasters,dailyReceiveTotalPiasters=_tmpDailyReceiveTotalPiasters,dailyTransferTotalPiasters=_tmpDailyTransferTotalPiasters,monthlyReceiveTotalPiasters=_tmpMonthlyReceiveTotalPiasters,monthlyTransferTotalPiasters=_tmpMonthlyTransferTotalPiasters,lowBalanceThresholdPiasters=_tmpLowBalanceThresholdPiasters,cycleStartDateEpochMs=_tmpCycleStartDateEpochMs,dailyResetHour=_tmpDailyResetHour,monthlyResetDay=_tmpMonthlyResetDay,lastDailyResetDayKey=_tmpLastDailyResetDayKey,lastMonthlyResetMonthKey=_tmpLastMonthlyResetMonthKey,status=_tmpStatus,isSuspended=_tmpIsSuspended,isArchived=_tmpIsArchived,notes=_tmpNotes,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt)
        } else {
          // No row matched the id, so null is emitted rather than an exception thrown.
          _result = null
        }
        // The labeled return hands the value to createFlow, which emits it; the finally block
        // still closes the statement first.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a line by its phone number once, suspending while it runs, and returns null when no
   * line has that number.
   */
  public override suspend fun getLineByPhone(phoneNumber: String): WalletLineEntity? {
    // LIMIT 1 stops after one row; the query has no ORDER BY, so if several lines shared a number,
    // which one came back would not be defined.
    val _sql: String = "SELECT * FROM wallet_lines WHERE phoneNumber = ? LIMIT 1"
    // Runs the block on a read-only connection and outside a transaction; unlike the flow readers,
    // it runs once and does not watch the table.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The phone number is bound as text at index 1, so it is compared as an exact string
        // match.
        _stmt.bindText(_argIndex, phoneNumber)
        // Same name-based column lookup as the flow reader; a missing column throws before any row
        // is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfOpeningBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "openingBalancePiasters")
        val _columnIndexOfCurrentBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "currentBalancePiasters")
        val _columnIndexOfDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyReceiveLimitPiasters")
        val _columnIndexOfDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyTransferLimitPiasters")
        val _columnIndexOfMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyReceiveLimitPiasters")
        val _columnIndexOfMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyTransferLimitPiasters")
        val _columnIndexOfMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "maxWalletBalancePiasters")
        val _columnIndexOfDailyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyReceiveTotalPiasters")
        val _columnIndexOfDailyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "dailyTransferTotalPiasters")
        val _columnIndexOfMonthlyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyReceiveTotalPiasters")
        val _columnIndexOfMonthlyTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "monthlyTransferTotalPiasters")
        val _columnIndexOfLowBalanceThresholdPiasters: Int = getColumnIndexOrThrow(_stmt,
            "lowBalanceThresholdPiasters")
        val _columnIndexOfCycleStartDateEpochMs: Int = getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfLastDailyResetDayKey: Int = getColumnIndexOrThrow(_stmt,
            "lastDailyResetDayKey")
        val _columnIndexOfLastMonthlyResetMonthKey: Int = getColumnIndexOrThrow(_stmt,
            "lastMonthlyResetMonthKey")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfIsSuspended: Int = getColumnIndexOrThrow(_stmt, "isSuspended")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: WalletLineEntity?
        if (_stmt.step()) {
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
          _tmpStatus = __converters.toLineStatus(_tmp_1)
          val _tmpIsSuspended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSuspended).toInt()
          _tmpIsSuspended = _tmp_2 != 0
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              WalletLineEntity(id=_tmpId,providerId=_tmpProviderId,walletId=_tmpWalletId,phoneNumber=_tmpPhoneNumber,lineName=_tmpLineName,ownerName=_tmpOwnerName,walletType=_tmpWalletType,openingBalancePiasters=_tmpOpeningBalancePiasters,currentBalancePiasters=_tmpCurrentBalancePiasters,dailyReceiveLimitPiasters=_tmpDailyReceiveLimitPiasters,dailyTransferLimitPiasters=_tmpDailyTransferLimitPiasters,monthlyReceiveLimitPiasters=_tmpMonthlyReceiveLimitPiasters,monthlyTransferLimitPiasters=_tmpMonthlyTransferLimitPiasters,maxWalletBalancePiasters=_tmpMaxWalletBalancePiasters,dailyReceiveTotalPiasters=_tmpDailyReceiveTotalPiasters,dailyTransferTotalPiasters=_tmpDailyTransferTotalPiasters,monthlyReceiveTotalPiasters=_tmpMonthlyReceiveTotalPiasters,monthlyTransferTotalPiasters=_tmpMonthlyTransferTotalPiasters,lowBalanceThresholdPiasters=_tmpLowBalanceThresholdPiasters,cycleStartDateEpochMs=_tmpCycleStartDateEpochMs,dailyResetHour=_tmpDailyResetHour,monthlyResetDay=_tmpMonthlyResetDay,lastDailyResetDayKey=_tmpLastDailyResetDayKey,lastMonthlyResetMonthKey=_tmpLastMonthlyResetMonthKey,status=_tmpStatus,isSuspended=_tmpIsSuspended,isArchived=_tmpIsArchived,notes=_tmpNotes,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt)
        } else {
          // No line has this phone number, so the caller gets null.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the sum of current balances over lines that are not archived, and emits again after
   * every write to wallet_lines.
   */
  public override fun observeTotalWalletBalancePiasters(): Flow<Long> {
    // SUM over no rows yields NULL, so COALESCE turns that into 0; with non-archived balances 1500
    // and 2500 and an archived 700, the result is 4000.
    val _sql: String =
        "SELECT COALESCE(SUM(currentBalancePiasters), 0) FROM wallet_lines WHERE isArchived = 0"
    return createFlow(__db, false, arrayOf("wallet_lines")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate query always returns one row, so the else branch is only a fallback that
        // also gives 0.
        if (_stmt.step()) {
          val _tmp: Long
          // The single aggregate value is the only column, at position 0.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same total as the observing method, read once inside a suspending call for callers that need
   * the current value without collecting a flow.
   */
  public override suspend fun getTotalWalletBalancePiastersOnce(): Long {
    val _sql: String =
        "SELECT COALESCE(SUM(currentBalancePiasters), 0) FROM wallet_lines WHERE isArchived = 0"
    // Read-only and outside a transaction, like getLineByPhone.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // As in the flow version, the aggregate row is always present and COALESCE already maps an
        // empty table to 0.
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the lists already placed in the map: each key is a walletId and each value is the list
   * that will get every line with that walletId. Lists are only appended to, so a key whose list
   * is absent gets nothing and rows for unknown keys are dropped.
   */
  private fun __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<WalletLineEntity>>) {
    // With no keys there is nothing to look up, and an empty IN list would not be valid SQL.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches to stay within SQLite's bind variable limit.
    if (_map.size() > 999) {
      // The helper splits the map into batches of at most 999 keys and calls this method again for
      // each one, so every recursive call goes through the smaller branch below; with 2500 keys
      // that is three queries.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity(_connection, _tmpMap)
      }
      // The batched calls have already filled the lists, so the full-map query must not run as
      // well.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The explicit column list fixes each column's position, which is why the row mapping below
    // reads columns by number (0 for id up to 29 for updatedAt) instead of looking them up by
    // name.
    _stringBuilder.append("SELECT `id`,`providerId`,`walletId`,`phoneNumber`,`lineName`,`ownerName`,`walletType`,`openingBalancePiasters`,`currentBalancePiasters`,`dailyReceiveLimitPiasters`,`dailyTransferLimitPiasters`,`monthlyReceiveLimitPiasters`,`monthlyTransferLimitPiasters`,`maxWalletBalancePiasters`,`dailyReceiveTotalPiasters`,`dailyTransferTotalPiasters`,`monthlyReceiveTotalPiasters`,`monthlyTransferTotalPiasters`,`lowBalanceThresholdPiasters`,`cycleStartDateEpochMs`,`dailyResetHour`,`monthlyResetDay`,`lastDailyResetDayKey`,`lastMonthlyResetMonthKey`,`status`,`isSuspended`,`isArchived`,`notes`,`createdAt`,`updatedAt` FROM `wallet_lines` WHERE `walletId` IN (")
    val _inputSize: Int = _map.size()
    // One placeholder is added per key, separated by commas; with 3 keys the clause becomes IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's own index order, starting at bind index 1, so each placeholder
    // gets exactly one walletId.
    for (j in 0 until _map.size()) {
      val _item: Long = _map.keyAt(j)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The walletId column is found by name so that each row can be matched to its list; -1 means
      // it is absent, and the method then returns with every list left untouched.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "walletId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Every result row is checked against the map; the IN clause means each row's walletId
      // should be one of the bound keys.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // A key that maps to no list yields null, and that row is skipped without building an
        // entity.
        val _tmpRelation: MutableList<WalletLineEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: WalletLineEntity
          val _tmpId: Long
          // Positions from here on follow the SELECT column list exactly; reordering that list
          // without changing these numbers would put values in the wrong fields.
          _tmpId = _stmt.getLong(0)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(1)
          val _tmpWalletId: Long
          _tmpWalletId = _stmt.getLong(2)
          val _tmpPhoneNumber: String
          _tmpPhoneNumber = _stmt.getText(3)
          val _tmpLineName: String
          _tmpLineName = _stmt.getText(4)
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(5)
          val _tmp: String
          _tmp = _stmt.getText(6)
          val _tmpWalletType: WalletType
          // Position 6 holds walletType text, which the shared converter decodes as in the other
          // readers.
          _tmpWalletType = __converters.toWalletType(_tmp)
          val _tmpOpeningBalancePiasters: Long
          _tmpOpeningBalancePiasters = _stmt.getLong(7)
          val _tmpCurrentBalancePiasters: Long
          _tmpCurrentBalancePiasters = _stmt.getLong(8)
          val _tmpDailyReceiveLimitPiasters: Long
          _tmpDailyReceiveLimitPiasters = _stmt.getLong(9)
          val _tmpDailyTransferLimitPiasters: Long
          _tmpDailyTransferLimitPiasters = _stmt.getLong(10)
          val _tmpMonthlyReceiveLimitPiasters: Long
          _tmpMonthlyReceiveLimitPiasters = _stmt.getLong(11)
          val _tmpMonthlyTransferLimitPiasters: Long
          _tmpMonthlyTransferLimitPiasters = _stmt.getLong(12)
          val _tmpMaxWalletBalancePiasters: Long
          _tmpMaxWalletBalancePiasters = _stmt.getLong(13)
          val _tmpDailyReceiveTotalPiasters: Long
          _tmpDailyReceiveTotalPiasters = _stmt.getLong(14)
          val _tmpDailyTransferTotalPiasters: Long
          _tmpDailyTransferTotalPiasters = _stmt.getLong(15)
          val _tmpMonthlyReceiveTotalPiasters: Long
          _tmpMonthlyReceiveTotalPiasters = _stmt.getLong(16)
          val _tmpMonthlyTransferTotalPiasters: Long
          _tmpMonthlyTransferTotalPiasters = _stmt.getLong(17)
          val _tmpLowBalanceThresholdPiasters: Long
          _tmpLowBalanceThresholdPiasters = _stmt.getLong(18)
          val _tmpCycleStartDateEpochMs: Long
          _tmpCycleStartDateEpochMs = _stmt.getLong(19)
          val _tmpDailyResetHour: Int
          // Reset hour and reset day are read as Long and narrowed to Int, matching the name-based
          // readers.
          _tmpDailyResetHour = _stmt.getLong(20).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(21).toInt()
          val _tmpLastDailyResetDayKey: String
          _tmpLastDailyResetDayKey = _stmt.getText(22)
          val _tmpLastMonthlyResetMonthKey: String
          _tmpLastMonthlyResetMonthKey = _stmt.getText(23)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(24)
          val _tmpStatus: LineStatus
          // Position 24 holds status text, decoded through the same converter.
          _tmpStatus = __converters.toLineStatus(_tmp_1)
          val _tmpIsSuspended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(25).toInt()
          // Nonzero means true, as in the other readers; 0 at position 25 gives false.
          _tmpIsSuspended = _tmp_2 != 0
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(26).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(27)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(28)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(29)
          _item_1 =
              WalletLineEntity(id=_tmpId,providerId=_tmpProviderId,walletId=_tmpWalletId,phoneNumber=_tmpPhoneNumber,lineName=_tmpLineName,ownerName=_tmpOwnerName,walletType=_tmpWalletType,openingBalancePiasters=_tmpOpeningBalancePiasters,currentBalancePiasters=_tmpCurrentBalancePiasters,dailyReceiveLimitPiasters=_tmpDailyReceiveLimitPiasters,dailyTransferLimitPiasters=_tmpDailyTransferLimitPiasters,monthlyReceiveLimitPiasters=_tmpMonthlyReceiveLimitPiasters,monthlyTransferLimitPiasters=_tmpMonthlyTransferLimitPiasters,maxWalletBalancePiasters=_tmpMaxWalletBalancePiasters,dailyReceiveTotalPiasters=_tmpDailyReceiveTotalPiasters,dailyTransferTotalPiasters=_tmpDailyTransferTotalPiasters,monthlyReceiveTotalPiasters=_tmpMonthlyReceiveTotalPiasters,monthlyTransferTotalPiasters=_tmpMonthlyTransferTotalPiasters,lowBalanceThresholdPiasters=_tmpLowBalanceThresholdPiasters,cycleStartDateEpochMs=_tmpCycleStartDateEpochMs,dailyResetHour=_tmpDailyResetHour,monthlyResetDay=_tmpMonthlyResetDay,lastDailyResetDayKey=_tmpLastDailyResetDayKey,lastMonthlyResetMonthKey=_tmpLastMonthlyResetMonthKey,status=_tmpStatus,isSuspended=_tmpIsSuspended,isArchived=_tmpIsArchived,notes=_tmpNotes,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt)
          // Entities are appended in result order, so several lines with the same walletId all
          // land in one list, and calling the method twice with the same map would add each line
          // twice.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The statement is closed here even when the walletId column is missing and the early return
      // is taken.
      _stmt.close()
    }
  }
}
