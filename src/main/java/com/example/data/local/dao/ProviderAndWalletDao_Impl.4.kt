/*
 * Turns rows from the telecom_providers table and from a wallet-line query into entity objects for
 * a Room DAO. Every read follows the same steps. It prepares a statement on a connection and looks
 * up each column index by name. It then steps through the rows, converting integers, text, flags
 * and enum text into typed values, and closes the statement in a finally block. The provider
 * lookups run inside performSuspending, which lends a connection to the block and hands the
 * block's value back to the suspending caller. The wallet-line reader takes its SQL and connection
 * from its caller and walks the rows twice, filling two id-keyed maps between the passes so that
 * each line can resolve its provider and wallet from them.
 */
package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.LineWithProviderAndWallet
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType

// This file holds one portion of the ProviderAndWalletDao_Impl class: the
// query helpers that read rows for providers, wallets and wallet lines and
// build their entities. Members used here but declared in other parts:
//   private fun __fetchRelationshiptelecomProvidersAscomExampleDataLocalEntityTelecomProviderEntity(_connection: SQLiteConnection, _map: LongSparseArray<TelecomProviderEntity?>)
//   private fun __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletEntity(_connection: SQLiteConnection, _map: LongSparseArray<WalletEntity?>)
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ProviderAndWalletDao_Impl(
  private val __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * A single Converters instance is shared by every read in this class. Here it turns stored text
   * into WalletType and LineStatus values, so the text written for those enums and the text read
   * back must agree.
   */
  private val __converters: Converters = Converters()

  // Reads the wallet lines, loads their providers and wallets in batches, then
  // pairs each line with both; a missing provider or wallet is an error.
  private fun readLinesWithDetails(_sql: String, _connection: SQLiteConnection): List<LineWithProviderAndWallet> {
    // One prepared statement serves both passes below. It is closed in the finally block even when
    // a column lookup or a missing relation throws partway through.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column indexes are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result set lacks a name, so SQL that does not select every wallet-line
      // column fails here rather than midway through a row. Only the column names matter, not the
      // order in which the SQL selects them.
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
      val _columnIndexOfDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
          "dailyTransferLimitPiasters")
      val _columnIndexOfMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
          "monthlyReceiveLimitPiasters")
      val _columnIndexOfMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
          "monthlyTransferLimitPiasters")
      val _columnIndexOfMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "maxWalletBalancePiasters")
      val _columnIndexOfDailyReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt, "dailyReceiveTotalPiasters")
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
      val _columnIndexOfLastDailyResetDayKey: Int = getColumnIndexOrThrow(_stmt, "lastDailyResetDayKey")
      val _columnIndexOfLastMonthlyResetMonthKey: Int = getColumnIndexOrThrow(_stmt, "lastMonthlyResetMonthKey")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfIsSuspended: Int = getColumnIndexOrThrow(_stmt, "isSuspended")
      val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      // These two maps stand in for sets of distinct ids. The first pass stores each providerId
      // and walletId with a null value, and putting an existing key again just overwrites it. For
      // lines with providerIds 4, 4 and 7, the provider map ends with only the keys 4 and 7, so
      // each related row is requested once however many lines share it.
      val _collectionProvider: LongSparseArray<TelecomProviderEntity?> = LongSparseArray<TelecomProviderEntity?>()
      val _collectionWallet: LongSparseArray<WalletEntity?> = LongSparseArray<WalletEntity?>()
      // The first pass reads only the two foreign-key columns. No entity can be built yet because
      // the related providers and wallets have not been loaded.
      while (_stmt.step()) {
        // Ids are read with getLong, matching the Long keys of the maps and the Long id fields of
        // the line entity.
        _collectionProvider.put(_stmt.getLong(_columnIndexOfProviderId), null)
        _collectionWallet.put(_stmt.getLong(_columnIndexOfWalletId), null)
      }
      // Rewinds the statement so that the second loop steps through the same rows again, starting
      // from the first one. There are no bound arguments here that would need to be kept or
      // cleared.
      _stmt.reset()
      // Each map is handed over with a null value for every key. After these calls, any key that
      // still maps to null is treated below as a missing relation, so both calls must finish
      // before the second pass starts reading the maps.
      __fetchRelationshiptelecomProvidersAscomExampleDataLocalEntityTelecomProviderEntity(_connection, _collectionProvider)
      __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletEntity(_connection, _collectionWallet)
      // If the query returned no rows, both maps are empty, the second loop adds nothing, and an
      // empty list is returned without error.
      val _result: MutableList<LineWithProviderAndWallet> = mutableListOf()
      // The second pass builds one WalletLineEntity per row, keeping the row order produced by the
      // caller's SQL.
      while (_stmt.step()) {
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
        val _tmpWalletType: WalletType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfWalletType)
        // walletType is stored as text and read as a raw string first, then mapped to a WalletType
        // by the shared converter.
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
        // The reset hour and reset day come back as 64-bit integers and are narrowed with toInt,
        // which keeps only the low 32 bits, to fit the entity's Int fields.
        _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
        val _tmpMonthlyResetDay: Int
        _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
        val _tmpLastDailyResetDayKey: String
        _tmpLastDailyResetDayKey = _stmt.getText(_columnIndexOfLastDailyResetDayKey)
        val _tmpLastMonthlyResetMonthKey: String
        _tmpLastMonthlyResetMonthKey = _stmt.getText(_columnIndexOfLastMonthlyResetMonthKey)
        val _tmpStatus: LineStatus
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfStatus)
        // status follows the same pattern as walletType: the stored text goes through the
        // converter to become a LineStatus.
        _tmpStatus = __converters.toLineStatus(_tmp_1)
        val _tmpIsSuspended: Boolean
        // Flags are stored as integers, and any nonzero value counts as true. A stored 1 or 2 both
        // read as suspended, and only 0 reads as false; isArchived below works the same way.
        _tmpIsSuspended = _stmt.getLong(_columnIndexOfIsSuspended).toInt() != 0
        val _tmpIsArchived: Boolean
        _tmpIsArchived = _stmt.getLong(_columnIndexOfIsArchived).toInt() != 0
        val _tmpNotes: String
        _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // The constructor arguments are positional, 30 of them, so their order must match the
        // WalletLineEntity parameters exactly. Many neighbouring parameters share the Long or
        // String type, so two of them swapped here would still compile but fill the wrong
        // properties.
        val _tmpLine: WalletLineEntity =
            WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
        // Looks up the provider by the row's providerId, read again from the statement; it is the
        // same value as _tmpProviderId.
        val _tmpProvider: TelecomProviderEntity? = _collectionProvider.get(_stmt.getLong(_columnIndexOfProviderId))
        if (_tmpProvider == null) {
          // error throws IllegalStateException, so a single line whose providerId has no loaded
          // provider aborts the whole call and discards every line built so far. The finally block
          // still closes the statement.
          error("Relationship item 'provider' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'providerId' and entityColumn named 'id'.")
        }
        // The wallet check mirrors the provider check: a walletId with no loaded wallet ends the
        // read in the same way, with its own message.
        val _tmpWallet: WalletEntity? = _collectionWallet.get(_stmt.getLong(_columnIndexOfWalletId))
        if (_tmpWallet == null) {
          error("Relationship item 'wallet' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'walletId' and entityColumn named 'id'.")
        }
        // Each result pairs the line with its provider and wallet. Lines that share a providerId
        // or walletId receive the same entity instance from the map rather than separate copies.
        _result.add(LineWithProviderAndWallet(_tmpLine, _tmpProvider, _tmpWallet))
      }
      return _result
    } finally {
      // Because this runs after either a return or a throw, the statement is always closed before
      // the method exits.
      _stmt.close()
    }
  }

  /**
   * Reads every provider row into a list in a single call, using a connection lent by
   * performSuspending. An empty table yields an empty list.
   */
  override suspend fun getAllProvidersOnce(): List<TelecomProviderEntity> {
    // Rows whose isBuiltIn is nonzero come first, and rows are ordered by ascending id within each
    // group. For example, the rows (id 5, built-in), (id 2, not built-in) and (id 3, built-in)
    // come back in the order 3, 5, 2.
    val _sql: String = "SELECT * FROM telecom_providers ORDER BY isBuiltIn DESC, id ASC"
    // The two flags request a read-only connection without an explicit transaction. The lambda's
    // last expression becomes the value that performSuspending returns to the caller.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking up columns by name keeps the reads independent of the table's column order under
        // SELECT *. A renamed or dropped column, though, throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt,
            "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Rows are appended in the order set by ORDER BY, so the list keeps the built-in providers
        // ahead of the others.
        val _result: MutableList<TelecomProviderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TelecomProviderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(_columnIndexOfNameAr)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpDefaultDailyReceiveLimitPiasters: Long
          _tmpDefaultDailyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyReceiveLimitPiasters)
          val _tmpDefaultDailyTransferLimitPiasters: Long
          _tmpDefaultDailyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyTransferLimitPiasters)
          val _tmpDefaultMonthlyReceiveLimitPiasters: Long
          _tmpDefaultMonthlyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyReceiveLimitPiasters)
          val _tmpDefaultMonthlyTransferLimitPiasters: Long
          _tmpDefaultMonthlyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyTransferLimitPiasters)
          val _tmpDefaultMaxWalletBalancePiasters: Long
          _tmpDefaultMaxWalletBalancePiasters = _stmt.getLong(_columnIndexOfDefaultMaxWalletBalancePiasters)
          val _tmpDefaultTransferFeeFixedPiasters: Long
          _tmpDefaultTransferFeeFixedPiasters = _stmt.getLong(_columnIndexOfDefaultTransferFeeFixedPiasters)
          val _tmpDefaultTransferFeePercentBps: Int
          // The percent fields are Int in the entity, so the stored 64-bit value is narrowed with
          // toInt. The fee and limit amounts in piasters stay Long.
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          // Any nonzero integer maps to true, both for this flag and for isBuiltIn and isActive
          // below.
          _tmpCountInternalTransfersInLimits = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt() != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          _tmpIsBuiltIn = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt() != 0
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // This positional call passes 21 arguments. Their order must match the
          // TelecomProviderEntity parameters, since neighbouring ones such as the Long limit and
          // fee fields share a type.
          _item =
              TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          _result.add(_item)
        }
        // The filled list is the block's value and becomes what performSuspending returns.
        _result
      } finally {
        // This closes the statement whether the loop finished or a column read threw.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the provider whose id equals the argument, or returns null when no row matches. It
   * uses the same read-only connection flags as the other provider reads.
   */
  override suspend fun getProviderById(id: Long): TelecomProviderEntity? {
    // The id is passed as a bound parameter, not concatenated into the SQL text.
    val _sql: String = "SELECT * FROM telecom_providers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite numbers its parameters from 1, so the single placeholder takes index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Column indexes are looked up after binding; binding a value does not change the result
        // columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt,
            "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // _result is assigned in exactly one branch of the if that follows. Kotlin's
        // definite-assignment rule allows this for a val declared without a value.
        val _result: TelecomProviderEntity?
        if (_stmt.step()) {
          // Only the first row is read. Any further matching rows are never stepped to.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(_columnIndexOfNameAr)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpDefaultDailyReceiveLimitPiasters: Long
          _tmpDefaultDailyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyReceiveLimitPiasters)
          val _tmpDefaultDailyTransferLimitPiasters: Long
          _tmpDefaultDailyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyTransferLimitPiasters)
          val _tmpDefaultMonthlyReceiveLimitPiasters: Long
          _tmpDefaultMonthlyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyReceiveLimitPiasters)
          val _tmpDefaultMonthlyTransferLimitPiasters: Long
          _tmpDefaultMonthlyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyTransferLimitPiasters)
          val _tmpDefaultMaxWalletBalancePiasters: Long
          _tmpDefaultMaxWalletBalancePiasters = _stmt.getLong(_columnIndexOfDefaultMaxWalletBalancePiasters)
          val _tmpDefaultTransferFeeFixedPiasters: Long
          _tmpDefaultTransferFeeFixedPiasters = _stmt.getLong(_columnIndexOfDefaultTransferFeeFixedPiasters)
          val _tmpDefaultTransferFeePercentBps: Int
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          _tmpCountInternalTransfersInLimits = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt() !=
              0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          _tmpIsBuiltIn = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt() != 0
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result =
              TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
        } else {
          // When no row matches the id, the caller gets null rather than an exception.
          _result = null
        }
        // The nullable entity is the block's value and is passed straight back through
        // performSuspending.
        _result
      } finally {
        // This closes the statement on both the found and not-found paths, as well as after a
        // failed read.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a provider by its code text and returns null when none matches. Row mapping is the
   * same field by field as in getProviderById.
   */
  override suspend fun getProviderByCode(code: String): TelecomProviderEntity? {
    // LIMIT 1 caps the result at one row even if several providers share a code. With no ORDER BY,
    // which of those rows SQLite returns is not fixed.
    val _sql: String = "SELECT * FROM telecom_providers WHERE code = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The code is bound as text at index 1, which keeps the caller's string out of the SQL
        // text itself.
        _stmt.bindText(_argIndex, code)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt,
            "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt,
            "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt,
            "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: TelecomProviderEntity?
        if (_stmt.step()) {
          // With LIMIT 1 there is at most one row, so a single step either yields it or reports
          // that nothing matched.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(_columnIndexOfNameAr)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpDefaultDailyReceiveLimitPiasters: Long
          _tmpDefaultDailyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyReceiveLimitPiasters)
          val _tmpDefaultDailyTransferLimitPiasters: Long
          _tmpDefaultDailyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultDailyTransferLimitPiasters)
          val _tmpDefaultMonthlyReceiveLimitPiasters: Long
          _tmpDefaultMonthlyReceiveLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyReceiveLimitPiasters)
          val _tmpDefaultMonthlyTransferLimitPiasters: Long
          _tmpDefaultMonthlyTransferLimitPiasters = _stmt.getLong(_columnIndexOfDefaultMonthlyTransferLimitPiasters)
          val _tmpDefaultMaxWalletBalancePiasters: Long
          _tmpDefaultMaxWalletBalancePiasters = _stmt.getLong(_columnIndexOfDefaultMaxWalletBalancePiasters)
          val _tmpDefaultTransferFeeFixedPiasters: Long
          _tmpDefaultTransferFeeFixedPiasters = _stmt.getLong(_columnIndexOfDefaultTransferFeeFixedPiasters)
          val _tmpDefaultTransferFeePercentBps: Int
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          _tmpCountInternalTransfersInLimits = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt() !=
              0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          _tmpIsBuiltIn = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt() != 0
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result =
              TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
        } else {
          // No provider has this code, so null is returned.
          _result = null
        }
        _result
      } finally {
        // This closes the statement on every exit path of the block.
        _stmt.close()
      }
    }
  }
}
