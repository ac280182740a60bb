/*
 * Loads rows related to a batch of provider or wallet keys from SQLite and attaches them to the
 * caller's LongSparseArray maps, reading each row's columns by position into entity objects. Every
 * loader follows the same path: return on an empty map, split maps over 999 keys through
 * recursiveFetchLongSparseArray, build an IN (...) query with one placeholder per key, bind the
 * keys in map order, then step through the rows and store each built entity under its key.
 * List-valued maps (wallets per provider, wallet lines, commission and fee rules) have rows
 * appended to lists the caller already placed in the map. Single-valued maps (providers and
 * wallets by id) have their values replaced. All text-to-enum mapping goes through the one shared
 * __converters instance.
 */
package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.data.local.entity.WalletWithLines
import kotlin.reflect.KClass

/**
 * Provider and wallet DAO implementation. The private helpers below load related rows
 * (wallets, wallet lines, commission rules, provider fee rules and telecom providers) for a
 * batch of keys and attach them to the caller's map.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE"])
public class ProviderAndWalletDao_Impl(
  __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * Database handle kept for the DAO's queries; it is assigned once in the init block below and
   * never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * A single Converters instance is reused for every row, turning stored text into WalletType,
   * LineStatus and TransactionType values.
   */
  private val __converters: Converters = Converters()

  /**
   * The constructor parameter shares this property's name, so `this.` is needed to target the
   * property rather than the parameter.
   */
  init {
    this.__db = __db
  }

  /**
   * Fills each provider id's list in map with WalletWithLines values, and each of those carries
   * the wallet's lines. It runs the wallets query once, steps it twice and fetches the lines in
   * between, so that every wallet already has its line list when its WalletWithLines is built.
   */
  private fun __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(
    connection: SQLiteConnection,
    map: LongSparseArray<MutableList<WalletWithLines>>,
  ) {
    // With no keys there is nothing to bind, and an empty IN () list would match no rows anyway.
    if (map.isEmpty()) {
      return
    }
    // Stay below SQLite's limit on bound parameters per statement
    if (map.size() > 999) {
      // The helper splits the keys into batches of at most 999 and calls this method again on each
      // batch. Passing true marks the values as lists, which the batches fill in place.
      recursiveFetchLongSparseArray(map, true) {
        __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(connection, it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Wallets are matched on providerId, so one key can collect many wallets. For map keys {3, 7}
    // the finished SQL ends in `IN (?,?)`.
    _stmtBuilder.append("SELECT `id`,`providerId`,`walletLabel`,`walletType`,`maxBalanceLimitPiasters`,`cycleStartDay`,`dailyResetHour`,`isActive`,`createdAt` FROM `wallets` WHERE `providerId` IN (")
    val _inputSize: Int = map.size()
    // appendPlaceholders writes one `?` per key, separated by commas, so the placeholder count
    // always equals the number of keys bound below.
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    // SQLite bind indexes start at 1, so the first key goes to index 1 and the i-th key to index i
    // + 1. With keys {3, 7}, 3 is bound at 1 and 7 at 2.
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no providerId column, rows cannot be matched to keys. The method then
      // returns with the caller's lists left as they were, and the finally block still closes the
      // statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "providerId")
      if (_itemKeyIndex == -1) {
        return
      }
      // `id` is the first selected column, so a wallet's id is always at position 0.
      val _columnIndexOfId: Int = 0
      val _map: LongSparseArray<MutableList<WalletLineEntity>> = LongSparseArray<MutableList<WalletLineEntity>>()
      // The first pass only collects each distinct wallet id and gives it an empty line list.
      // Duplicate ids are skipped by the containsKey check, so each wallet has exactly one list.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        if (!_map.containsKey(_key)) {
          _map.put(_key, ArrayList())
        }
      }
      // reset() rewinds the statement so it can be stepped again from the first row with the same
      // bound keys. Without it, the second loop would find no rows.
      _stmt.reset()
      // The map of wallet ids to empty lists is handed to the wallet-lines fetch before the second
      // pass, because the second pass reads each wallet's list from that map.
      __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity(connection,
          _map)
      // The second pass builds the entities. Column positions follow the SELECT order: id 0,
      // providerId 1, walletLabel 2, walletType 3 and so on up to createdAt 8.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose providerId is not a requested key get no list here and are skipped.
        val _tmpRelation: MutableList<WalletWithLines>? = map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _tmpEntity: WalletEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(1)
          val _tmpWalletLabel: String
          _tmpWalletLabel = _stmt.getText(2)
          val _tmpWalletType: WalletType
          val _tmp: String
          _tmp = _stmt.getText(3)
          // walletType is stored as text and mapped back to the enum by the shared converter.
          _tmpWalletType = __converters.toWalletType(_tmp)
          val _tmpMaxBalanceLimitPiasters: Long
          _tmpMaxBalanceLimitPiasters = _stmt.getLong(4)
          val _tmpCycleStartDay: Int
          _tmpCycleStartDay = _stmt.getLong(5).toInt()
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(6).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(7).toInt()
          // Booleans are stored as integers, and any nonzero value reads as true.
          _tmpIsActive = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          _tmpEntity =
              WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
          val _tmpLinesCollection: MutableList<WalletLineEntity>
          val _key_1: Long
          _key_1 = _stmt.getLong(0)
          // Every wallet id returned by this query was added to _map in the first pass, so this
          // lookup finds a list. If it did not, checkNotNull would throw an IllegalStateException
          // with the quoted message.
          _tmpLinesCollection = checkNotNull(_map.get(_key_1)) {
              "Required value was null." }
          // The wallet and its line list are appended to the list the caller registered for this
          // provider id. A provider with three wallets gets three entries.
          _tmpRelation.add(WalletWithLines(_tmpEntity,_tmpLinesCollection))
        }
      }
    } finally {
      // Closing in finally releases the statement even when the early return or an exception ends
      // the method.
      _stmt.close()
    }
  }

  /**
   * Appends to each provider id's list every wallet line whose providerId matches that key. The
   * rows are read in a single pass with no nested fetch.
   */
  private fun __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity_1(
    connection: SQLiteConnection,
    map: LongSparseArray<MutableList<WalletLineEntity>>,
  ) {
    if (map.isEmpty()) {
      return
    }
    // Same 999-key batching as the other loaders. The true flag means the lists are filled in
    // place.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) {
        __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity_1(connection, it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Thirty columns are selected, and every read below depends on this exact order. Adding or
    // moving a column shifts the index of each read after it.
    _stmtBuilder.append("SELECT `id`,`providerId`,`walletId`,`phoneNumber`,`lineName`,`ownerName`,`walletType`,`openingBalancePiasters`,`currentBalancePiasters`,`dailyReceiveLimitPiasters`,`dailyTransferLimitPiasters`,`monthlyReceiveLimitPiasters`,`monthlyTransferLimitPiasters`,`maxWalletBalancePiasters`,`dailyReceiveTotalPiasters`,`dailyTransferTotalPiasters`,`monthlyReceiveTotalPiasters`,`monthlyTransferTotalPiasters`,`lowBalanceThresholdPiasters`,`cycleStartDateEpochMs`,`dailyResetHour`,`monthlyResetDay`,`lastDailyResetDayKey`,`lastMonthlyResetMonthKey`,`status`,`isSuspended`,`isArchived`,`notes`,`createdAt`,`updatedAt` FROM `wallet_lines` WHERE `providerId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The lookup column is providerId, not the line's own id or walletId, so lines are grouped
      // by provider.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "providerId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A null result means the row's provider was not requested, and the line is dropped.
        val _tmpRelation: MutableList<WalletLineEntity>? = map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: WalletLineEntity
          val _tmpId: Long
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
          val _tmpWalletType: WalletType
          val _tmp: String
          _tmp = _stmt.getText(6)
          // Column 6 is the line's own walletType text, converted with the same enum mapping that
          // wallets use.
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
          _tmpDailyResetHour = _stmt.getLong(20).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(21).toInt()
          val _tmpLastDailyResetDayKey: String
          _tmpLastDailyResetDayKey = _stmt.getText(22)
          val _tmpLastMonthlyResetMonthKey: String
          _tmpLastMonthlyResetMonthKey = _stmt.getText(23)
          val _tmpStatus: LineStatus
          val _tmp_1: String
          _tmp_1 = _stmt.getText(24)
          // Column 24 holds the status text, which the converter maps to a LineStatus.
          _tmpStatus = __converters.toLineStatus(_tmp_1)
          val _tmpIsSuspended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(25).toInt()
          // isSuspended (25) and isArchived (26) are integer flags, and only a stored 0 reads as
          // false.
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
              WalletLineEntity(_tmpId,_tmpProviderId,_tmpWalletId,_tmpPhoneNumber,_tmpLineName,_tmpOwnerName,_tmpWalletType,_tmpOpeningBalancePiasters,_tmpCurrentBalancePiasters,_tmpDailyReceiveLimitPiasters,_tmpDailyTransferLimitPiasters,_tmpMonthlyReceiveLimitPiasters,_tmpMonthlyTransferLimitPiasters,_tmpMaxWalletBalancePiasters,_tmpDailyReceiveTotalPiasters,_tmpDailyTransferTotalPiasters,_tmpMonthlyReceiveTotalPiasters,_tmpMonthlyTransferTotalPiasters,_tmpLowBalanceThresholdPiasters,_tmpCycleStartDateEpochMs,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpLastDailyResetDayKey,_tmpLastMonthlyResetMonthKey,_tmpStatus,_tmpIsSuspended,_tmpIsArchived,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          // Lines are appended in the order SQLite returns them. The query has no ORDER BY, so the
          // code fixes no particular order.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends commission rules to each provider id's list. Unlike the wallet loaders, it treats
   * providerId and txType as nullable columns.
   */
  private fun __fetchRelationshipcommissionRulesAscomExampleDataLocalEntityCommissionRuleEntity(
    connection: SQLiteConnection,
    map: LongSparseArray<MutableList<CommissionRuleEntity>>,
  ) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) {
        __fetchRelationshipcommissionRulesAscomExampleDataLocalEntityCommissionRuleEntity(connection,
            it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Twelve columns are read by position, in this SELECT order, from id at 0 to isActive at 11.
    _stmtBuilder.append("SELECT `id`,`providerId`,`txType`,`ruleName`,`minAmountPiasters`,`maxAmountPiasters`,`fixedCommissionPiasters`,`percentageBasisPoints`,`minCommissionPiasters`,`maxCommissionPiasters`,`priority`,`isActive` FROM `commission_rules` WHERE `providerId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "providerId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        // A rule with a NULL providerId has no key to attach to and is skipped. Such a row also
        // cannot match the IN list.
        if (_tmpKey != null) {
          val _tmpRelation: MutableList<CommissionRuleEntity>? = map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _item_1: CommissionRuleEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(0)
            val _tmpProviderId: Long?
            if (_stmt.isNull(1)) {
              _tmpProviderId = null
            } else {
              _tmpProviderId = _stmt.getLong(1)
            }
            val _tmpTxType: TransactionType?
            val _tmp: String?
            if (_stmt.isNull(2)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(2)
            }
            // The converter is only called on non-null text. A NULL txType column gives a null
            // TransactionType.
            if (_tmp == null) {
              _tmpTxType = null
            } else {
              _tmpTxType = __converters.toTransactionType(_tmp)
            }
            val _tmpRuleName: String
            _tmpRuleName = _stmt.getText(3)
            val _tmpMinAmountPiasters: Long
            _tmpMinAmountPiasters = _stmt.getLong(4)
            val _tmpMaxAmountPiasters: Long
            _tmpMaxAmountPiasters = _stmt.getLong(5)
            val _tmpFixedCommissionPiasters: Long
            _tmpFixedCommissionPiasters = _stmt.getLong(6)
            val _tmpPercentageBasisPoints: Int
            // percentageBasisPoints is read as a Long and narrowed to Int, as are the other Int
            // columns in these loaders.
            _tmpPercentageBasisPoints = _stmt.getLong(7).toInt()
            val _tmpMinCommissionPiasters: Long
            _tmpMinCommissionPiasters = _stmt.getLong(8)
            val _tmpMaxCommissionPiasters: Long
            _tmpMaxCommissionPiasters = _stmt.getLong(9)
            val _tmpPriority: Int
            _tmpPriority = _stmt.getLong(10).toInt()
            val _tmpIsActive: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(11).toInt()
            _tmpIsActive = _tmp_1 != 0
            _item_1 =
                CommissionRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedCommissionPiasters,_tmpPercentageBasisPoints,_tmpMinCommissionPiasters,_tmpMaxCommissionPiasters,_tmpPriority,_tmpIsActive)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends provider fee rules to each provider id's list, with the same null handling for
   * providerId and txType as the commission-rule loader.
   */
  private fun __fetchRelationshipproviderFeeRulesAscomExampleDataLocalEntityProviderFeeRuleEntity(
    connection: SQLiteConnection,
    map: LongSparseArray<MutableList<ProviderFeeRuleEntity>>,
  ) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) {
        __fetchRelationshipproviderFeeRulesAscomExampleDataLocalEntityProviderFeeRuleEntity(connection,
            it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Eleven columns, id at 0 through isActive at 10. The fee columns take the positions that the
    // commission columns take in the other rule query.
    _stmtBuilder.append("SELECT `id`,`providerId`,`txType`,`ruleName`,`minAmountPiasters`,`maxAmountPiasters`,`fixedFeePiasters`,`percentageBasisPoints`,`minFeePiasters`,`maxFeePiasters`,`isActive` FROM `provider_fee_rules` WHERE `providerId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "providerId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Each row's providerId is read with a null check first, so NULL keys never reach map.get.
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          val _tmpRelation: MutableList<ProviderFeeRuleEntity>? = map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _item_1: ProviderFeeRuleEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(0)
            val _tmpProviderId: Long?
            if (_stmt.isNull(1)) {
              _tmpProviderId = null
            } else {
              _tmpProviderId = _stmt.getLong(1)
            }
            val _tmpTxType: TransactionType?
            val _tmp: String?
            if (_stmt.isNull(2)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(2)
            }
            // A NULL txType column leaves _tmpTxType null without calling the converter.
            if (_tmp == null) {
              _tmpTxType = null
            } else {
              _tmpTxType = __converters.toTransactionType(_tmp)
            }
            val _tmpRuleName: String
            _tmpRuleName = _stmt.getText(3)
            val _tmpMinAmountPiasters: Long
            _tmpMinAmountPiasters = _stmt.getLong(4)
            val _tmpMaxAmountPiasters: Long
            _tmpMaxAmountPiasters = _stmt.getLong(5)
            val _tmpFixedFeePiasters: Long
            _tmpFixedFeePiasters = _stmt.getLong(6)
            val _tmpPercentageBasisPoints: Int
            _tmpPercentageBasisPoints = _stmt.getLong(7).toInt()
            val _tmpMinFeePiasters: Long
            _tmpMinFeePiasters = _stmt.getLong(8)
            val _tmpMaxFeePiasters: Long
            _tmpMaxFeePiasters = _stmt.getLong(9)
            val _tmpIsActive: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(10).toInt()
            _tmpIsActive = _tmp_1 != 0
            _item_1 =
                ProviderFeeRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedFeePiasters,_tmpPercentageBasisPoints,_tmpMinFeePiasters,_tmpMaxFeePiasters,_tmpIsActive)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads one TelecomProviderEntity per requested id and stores it as that key's value,
   * overwriting whatever value the caller placed there.
   */
  private fun __fetchRelationshiptelecomProvidersAscomExampleDataLocalEntityTelecomProviderEntity(
    connection: SQLiteConnection,
    map: LongSparseArray<TelecomProviderEntity>,
  ) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // false marks single-value entries. For these, the batching helper copies each batch's
      // results back into the caller's map.
      recursiveFetchLongSparseArray(map, false) {
        __fetchRelationshiptelecomProvidersAscomExampleDataLocalEntityTelecomProviderEntity(connection,
            it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Providers are matched on their own id, so each key matches at most one row.
    _stmtBuilder.append("SELECT `id`,`nameAr`,`nameEn`,`code`,`colorHex`,`defaultDailyReceiveLimitPiasters`,`defaultDailyTransferLimitPiasters`,`defaultMonthlyReceiveLimitPiasters`,`defaultMonthlyTransferLimitPiasters`,`defaultMaxWalletBalancePiasters`,`defaultTransferFeeFixedPiasters`,`defaultTransferFeePercentBps`,`defaultMinTransferFeePiasters`,`defaultMaxTransferFeePiasters`,`defaultCommissionPercentBps`,`countInternalTransfersInLimits`,`dailyResetHour`,`monthlyResetDay`,`isBuiltIn`,`isActive`,`createdAt` FROM `telecom_providers` WHERE `id` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column here is id, which is also position 0 in the SELECT.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only requested ids are stored. For keys {2, 5}, a returned row with id 5 is placed under
        // 5, and key 2 keeps its old value if no row with id 2 exists.
        if (map.containsKey(_tmpKey)) {
          val _value: TelecomProviderEntity?
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(1)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(2)
          val _tmpCode: String
          _tmpCode = _stmt.getText(3)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(4)
          val _tmpDefaultDailyReceiveLimitPiasters: Long
          _tmpDefaultDailyReceiveLimitPiasters = _stmt.getLong(5)
          val _tmpDefaultDailyTransferLimitPiasters: Long
          _tmpDefaultDailyTransferLimitPiasters = _stmt.getLong(6)
          val _tmpDefaultMonthlyReceiveLimitPiasters: Long
          _tmpDefaultMonthlyReceiveLimitPiasters = _stmt.getLong(7)
          val _tmpDefaultMonthlyTransferLimitPiasters: Long
          _tmpDefaultMonthlyTransferLimitPiasters = _stmt.getLong(8)
          val _tmpDefaultMaxWalletBalancePiasters: Long
          _tmpDefaultMaxWalletBalancePiasters = _stmt.getLong(9)
          val _tmpDefaultTransferFeeFixedPiasters: Long
          _tmpDefaultTransferFeeFixedPiasters = _stmt.getLong(10)
          val _tmpDefaultTransferFeePercentBps: Int
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(11).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(12)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(13)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(14).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(15).toInt()
          // countInternalTransfersInLimits, isBuiltIn and isActive are integer flags decoded as
          // nonzero means true.
          _tmpCountInternalTransfersInLimits = _tmp != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(16).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(17).toInt()
          val _tmpIsBuiltIn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(18).toInt()
          _tmpIsBuiltIn = _tmp_1 != 0
          val _tmpIsActive: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(19).toInt()
          _tmpIsActive = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(20)
          _value =
              TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          // put replaces the existing value for this key rather than adding a second one.
          map.put(_tmpKey, _value)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads one WalletEntity per requested wallet id into map. The columns and conversions match the
   * wallets query above, but the match is on id instead of providerId.
   */
  private fun __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletEntity(
    connection: SQLiteConnection,
    map: LongSparseArray<WalletEntity>,
  ) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // The batches are single-valued, so passing false makes the helper copy each batch's results
      // back into the caller's map.
      recursiveFetchLongSparseArray(map, false) {
        __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletEntity(connection, it)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Matching on `id` means each key gets at most one wallet, unlike the providerId query, which
    // can return several.
    _stmtBuilder.append("SELECT `id`,`providerId`,`walletLabel`,`walletType`,`maxBalanceLimitPiasters`,`cycleStartDay`,`dailyResetHour`,`isActive`,`createdAt` FROM `wallets` WHERE `id` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _stmt: SQLiteStatement = connection.prepare(_stmtBuilder.toString())
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows for ids not in the map are skipped, and ids with no matching row keep their prior
        // value.
        if (map.containsKey(_tmpKey)) {
          val _value: WalletEntity?
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(1)
          val _tmpWalletLabel: String
          _tmpWalletLabel = _stmt.getText(2)
          val _tmpWalletType: WalletType
          val _tmp: String
          _tmp = _stmt.getText(3)
          _tmpWalletType = __converters.toWalletType(_tmp)
          val _tmpMaxBalanceLimitPiasters: Long
          _tmpMaxBalanceLimitPiasters = _stmt.getLong(4)
          val _tmpCycleStartDay: Int
          _tmpCycleStartDay = _stmt.getLong(5).toInt()
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(6).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(7).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          _value =
              WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
          // The built wallet replaces the map value for its id.
          map.put(_tmpKey, _value)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports no type converters that must be supplied from outside. The Converters used here are
     * created by this class in its own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
