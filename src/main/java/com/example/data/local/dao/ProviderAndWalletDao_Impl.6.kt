package com.example.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ProviderAndWalletDao_Impl(
  __db: RoomDatabase
) : ProviderAndWalletDao {
  private val db: RoomDatabase = __db

  private val converters: Converters = Converters()

  // Runs the active and suspended lines query and maps every row to a WalletLineEntity.
  private fun readActiveAndSuspendedLines(_sql: String, _connection: SQLiteConnection): List<WalletLineEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
      val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
      val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
      val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
      val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
      val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
      val _columnIndexOfOpeningBalancePiasters: Int =
          getColumnIndexOrThrow(_stmt, "openingBalancePiasters")
      val _columnIndexOfCurrentBalancePiasters: Int =
          getColumnIndexOrThrow(_stmt, "currentBalancePiasters")
      val _columnIndexOfDailyReceiveLimitPiasters: Int =
          getColumnIndexOrThrow(_stmt, "dailyReceiveLimitPiasters")
      val _columnIndexOfDailyTransferLimitPiasters: Int =
          getColumnIndexOrThrow(_stmt, "dailyTransferLimitPiasters")
      val _columnIndexOfMonthlyReceiveLimitPiasters: Int =
          getColumnIndexOrThrow(_stmt, "monthlyReceiveLimitPiasters")
      val _columnIndexOfMonthlyTransferLimitPiasters: Int =
          getColumnIndexOrThrow(_stmt, "monthlyTransferLimitPiasters")
      val _columnIndexOfMaxWalletBalancePiasters: Int =
          getColumnIndexOrThrow(_stmt, "maxWalletBalancePiasters")
      val _columnIndexOfDailyReceiveTotalPiasters: Int =
          getColumnIndexOrThrow(_stmt, "dailyReceiveTotalPiasters")
      val _columnIndexOfDailyTransferTotalPiasters: Int =
          getColumnIndexOrThrow(_stmt, "dailyTransferTotalPiasters")
      val _columnIndexOfMonthlyReceiveTotalPiasters: Int =
          getColumnIndexOrThrow(_stmt, "monthlyReceiveTotalPiasters")
      val _columnIndexOfMonthlyTransferTotalPiasters: Int =
          getColumnIndexOrThrow(_stmt, "monthlyTransferTotalPiasters")
      val _columnIndexOfLowBalanceThresholdPiasters: Int =
          getColumnIndexOrThrow(_stmt, "lowBalanceThresholdPiasters")
      val _columnIndexOfCycleStartDateEpochMs: Int =
          getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
      val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
      val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
      val _columnIndexOfLastDailyResetDayKey: Int =
          getColumnIndexOrThrow(_stmt, "lastDailyResetDayKey")
      val _columnIndexOfLastMonthlyResetMonthKey: Int =
          getColumnIndexOrThrow(_stmt, "lastMonthlyResetMonthKey")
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
        _tmpWalletType = converters.toWalletType(_tmp)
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
        _tmpStatus = converters.toLineStatus(_tmp_1)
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
        _item =
            WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAllLinesOnce(): List<WalletLineEntity> {
    val _sql: String = "SELECT * FROM wallet_lines ORDER BY id ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfOpeningBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "openingBalancePiasters")
        val _columnIndexOfCurrentBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "currentBalancePiasters")
        val _columnIndexOfDailyReceiveLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyReceiveLimitPiasters")
        val _columnIndexOfDailyTransferLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyTransferLimitPiasters")
        val _columnIndexOfMonthlyReceiveLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyReceiveLimitPiasters")
        val _columnIndexOfMonthlyTransferLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyTransferLimitPiasters")
        val _columnIndexOfMaxWalletBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "maxWalletBalancePiasters")
        val _columnIndexOfDailyReceiveTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyReceiveTotalPiasters")
        val _columnIndexOfDailyTransferTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyTransferTotalPiasters")
        val _columnIndexOfMonthlyReceiveTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyReceiveTotalPiasters")
        val _columnIndexOfMonthlyTransferTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyTransferTotalPiasters")
        val _columnIndexOfLowBalanceThresholdPiasters: Int =
            getColumnIndexOrThrow(_stmt, "lowBalanceThresholdPiasters")
        val _columnIndexOfCycleStartDateEpochMs: Int =
            getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfLastDailyResetDayKey: Int =
            getColumnIndexOrThrow(_stmt, "lastDailyResetDayKey")
        val _columnIndexOfLastMonthlyResetMonthKey: Int =
            getColumnIndexOrThrow(_stmt, "lastMonthlyResetMonthKey")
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
          _tmpWalletType = converters.toWalletType(_tmp)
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
          _tmpStatus = converters.toLineStatus(_tmp_1)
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
          _item =
              WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLineById(id: Long): WalletLineEntity? {
    val _sql: String = "SELECT * FROM wallet_lines WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfOpeningBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "openingBalancePiasters")
        val _columnIndexOfCurrentBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "currentBalancePiasters")
        val _columnIndexOfDailyReceiveLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyReceiveLimitPiasters")
        val _columnIndexOfDailyTransferLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyTransferLimitPiasters")
        val _columnIndexOfMonthlyReceiveLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyReceiveLimitPiasters")
        val _columnIndexOfMonthlyTransferLimitPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyTransferLimitPiasters")
        val _columnIndexOfMaxWalletBalancePiasters: Int =
            getColumnIndexOrThrow(_stmt, "maxWalletBalancePiasters")
        val _columnIndexOfDailyReceiveTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyReceiveTotalPiasters")
        val _columnIndexOfDailyTransferTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "dailyTransferTotalPiasters")
        val _columnIndexOfMonthlyReceiveTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyReceiveTotalPiasters")
        val _columnIndexOfMonthlyTransferTotalPiasters: Int =
            getColumnIndexOrThrow(_stmt, "monthlyTransferTotalPiasters")
        val _columnIndexOfLowBalanceThresholdPiasters: Int =
            getColumnIndexOrThrow(_stmt, "lowBalanceThresholdPiasters")
        val _columnIndexOfCycleStartDateEpochMs: Int =
            getColumnIndexOrThrow(_stmt, "cycleStartDateEpochMs")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfLastDailyResetDayKey: Int =
            getColumnIndexOrThrow(_stmt, "lastDailyResetDayKey")
        val _columnIndexOfLastMonthlyResetMonthKey: Int =
            getColumnIndexOrThrow(_stmt, "lastMonthlyResetMonthKey")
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
          _tmpWalletType = converters.toWalletType(_tmp)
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
          _tmpStatus = converters.toLineStatus(_tmp_1)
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
              WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

}
