/*
 * A Room DAO implementation that reads telecom provider rows and attaches each provider's related
 * wallets, wallet lines, commission rules and fee rules. Every query runs in two passes over one
 * prepared statement. The first pass records each provider id as a key in one map per relation,
 * each key holding an empty list. The relation helpers are then called with those maps. The second
 * pass builds the entities and takes each provider's lists from the maps by id. The two list
 * queries are Flows that re-run when any listed table changes, and the lookup by id is a one-shot
 * suspend call.
 */
package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.ProviderWithWallets
import com.example.data.local.entity.TelecomCompanyWithDetails
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletWithLines
import kotlinx.coroutines.flow.Flow

/**
 * Silences compiler warnings about casts, projections and qualifiers across the whole class, so
 * real warnings of those kinds would not be reported here either.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class ProviderAndWalletDao_Impl(
  __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * The database that every query in this class runs against, through createFlow and
   * performSuspending. It is never reassigned, because it is declared with val.
   */
  private val __db: RoomDatabase

  /**
   * Emits the full provider list, each provider paired with its wallets, and re-queries whenever
   * the provider, wallet or wallet-line table changes. Unlike observeTelecomCompaniesWithDetails,
   * it fills only the wallets relation, so it does less work when commission and fee rules are not
   * needed.
   */
  override fun observeProvidersWithWallets(): Flow<List<ProviderWithWallets>> {
    // Built-in providers come first, then the rest, each group in ascending id order. For example,
    // ids 3 (built-in), 1 (not built-in) and 2 (built-in) come out as 2, 3, 1.
    val _sql: String = "SELECT * FROM telecom_providers ORDER BY isBuiltIn DESC, id ASC"
    // The true argument runs the block in a transaction, so the parent rows and the relation
    // queries see the same database state. The table array is what the Flow watches, so a change
    // to a wallet line alone also triggers a new emission.
    return createFlow(__db, true, arrayOf("wallet_lines", "wallets", "telecom_providers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every path, including when a column lookup or a
      // relation helper throws.
      try {
        // Columns are looked up by name rather than position, so the order of columns in the table
        // does not matter. A column missing from the result makes getColumnIndexOrThrow throw
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt, "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Maps each provider id to the list that will hold its wallets. A LongSparseArray keyed by
        // the raw Long avoids boxing every id.
        val _collectionWallets: LongSparseArray<List<WalletWithLines>> = LongSparseArray<List<WalletWithLines>>()
        // First pass: only the id column is read here, to collect every key before any relation
        // query runs.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          // If an id showed up twice, the first list would be kept, so both rows would later share
          // one list instead of overwriting it.
          if (!_collectionWallets.containsKey(_key)) {
            _collectionWallets.put(_key, ArrayList<WalletWithLines>())
          }
        }
        // Rewinds the statement to before the first row so that the second loop walks the same
        // result set again.
        _stmt.reset()
        // The helper receives the map keyed by every provider id gathered above. Whatever the map
        // holds for each id after this call is what ends up in the results.
        __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(_connection, _collectionWallets)
        val _result: MutableList<ProviderWithWallets> = mutableListOf()
        // Second pass: builds one ProviderWithWallets per row, in the SQL order, now that the
        // relation lists are ready.
        while (_stmt.step()) {
          val _item: ProviderWithWallets
          val _tmpProvider: TelecomProviderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameAr: String
          // getText returns a non-null String here, so these text columns are expected to hold no
          // NULLs.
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
          // The stored value is read as a Long and narrowed with toInt, which keeps only the low
          // 32 bits if the stored number were larger than an Int.
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt()
          // Booleans are stored as integers: 0 reads as false and any other value as true, so 1, 2
          // and -1 all give true.
          _tmpCountInternalTransfersInLimits = _tmp != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt()
          _tmpIsBuiltIn = _tmp_1 != 0
          val _tmpIsActive: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Arguments are passed by position, so their order must match the TelecomProviderEntity
          // constructor exactly. Reordering the entity's parameters without changing this call
          // would put values into the wrong fields.
          _tmpProvider = TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          val _tmpWalletsCollection: List<WalletWithLines>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          // The first pass put a list under every id this loop can read, so the value is present.
          // checkNotNull would throw IllegalStateException if a key had somehow been removed.
          _tmpWalletsCollection = checkNotNull(_collectionWallets.get(_key_1))
          _item = ProviderWithWallets(_tmpProvider,_tmpWalletsCollection)
          _result.add(_item)
        }
        // With no provider rows, both loops do nothing and the Flow emits an empty list.
        _result
      } finally {
        // Closes the statement on each run of the block; a later table change prepares a fresh
        // statement.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same provider query as observeProvidersWithWallets but fills four relations per
   * provider, and it watches all five tables, so a change to any relation re-emits the whole list.
   */
  override fun observeTelecomCompaniesWithDetails(): Flow<List<TelecomCompanyWithDetails>> {
    val _sql: String = "SELECT * FROM telecom_providers ORDER BY isBuiltIn DESC, id ASC"
    // commission_rules and provider_fee_rules are added to the watched tables because their rows
    // are now part of each emitted item.
    return createFlow(__db, true, arrayOf("wallet_lines", "wallets", "commission_rules", "provider_fee_rules", "telecom_providers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt, "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _collectionWallets: LongSparseArray<List<WalletWithLines>> = LongSparseArray<List<WalletWithLines>>()
        // Wallet lines are keyed here by provider id, separately from the lines reached through
        // wallets. Each provider therefore gets its own direct wallet-line list alongside its
        // wallets.
        val _collectionWalletLines: LongSparseArray<List<WalletLineEntity>> = LongSparseArray<List<WalletLineEntity>>()
        val _collectionCommissionRules: LongSparseArray<List<CommissionRuleEntity>> = LongSparseArray<List<CommissionRuleEntity>>()
        val _collectionProviderFeeRules: LongSparseArray<List<ProviderFeeRuleEntity>> = LongSparseArray<List<ProviderFeeRuleEntity>>()
        // A single pass registers every provider id in all four maps, so each relation helper gets
        // the same key set.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWallets.containsKey(_key)) {
            _collectionWallets.put(_key, ArrayList<WalletWithLines>())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWalletLines.containsKey(_key_1)) {
            _collectionWalletLines.put(_key_1, ArrayList<WalletLineEntity>())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCommissionRules.containsKey(_key_2)) {
            _collectionCommissionRules.put(_key_2, ArrayList<CommissionRuleEntity>())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProviderFeeRules.containsKey(_key_3)) {
            _collectionProviderFeeRules.put(_key_3, ArrayList<ProviderFeeRuleEntity>())
          }
        }
        // The reset must come after the key pass and before the relation helpers use the
        // connection, so the parent rows can be walked again.
        _stmt.reset()
        // The four helpers run one after another on the same connection inside the block's
        // transaction. Each one touches only its own map, so their order does not change the
        // result.
        __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(_connection, _collectionWallets)
        __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity_1(_connection, _collectionWalletLines)
        __fetchRelationshipcommissionRulesAscomExampleDataLocalEntityCommissionRuleEntity(_connection, _collectionCommissionRules)
        __fetchRelationshipproviderFeeRulesAscomExampleDataLocalEntityProviderFeeRuleEntity(_connection, _collectionProviderFeeRules)
        val _result: MutableList<TelecomCompanyWithDetails> = mutableListOf()
        // Each provider row is combined with the four lists filed under its id.
        while (_stmt.step()) {
          val _item: TelecomCompanyWithDetails
          val _tmpProvider: TelecomProviderEntity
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt()
          _tmpCountInternalTransfersInLimits = _tmp != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt()
          _tmpIsBuiltIn = _tmp_1 != 0
          val _tmpIsActive: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpProvider = TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          val _tmpWalletsCollection: List<WalletWithLines>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          // All four lookups use the same id column value, so a provider's wallets, lines,
          // commission rules and fee rules always belong to that one row.
          _tmpWalletsCollection = checkNotNull(_collectionWallets.get(_key))
          val _tmpWalletLinesCollection: List<WalletLineEntity>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _tmpWalletLinesCollection = checkNotNull(_collectionWalletLines.get(_key_1))
          val _tmpCommissionRulesCollection: List<CommissionRuleEntity>
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          _tmpCommissionRulesCollection = checkNotNull(_collectionCommissionRules.get(_key_2))
          val _tmpProviderFeeRulesCollection: List<ProviderFeeRuleEntity>
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpProviderFeeRulesCollection = checkNotNull(_collectionProviderFeeRules.get(_key_3))
          // The constructor order is provider, wallets, wallet lines, commission rules, fee rules;
          // swapping two list arguments of the same element type would not fail to compile.
          _item = TelecomCompanyWithDetails(_tmpProvider,_tmpWalletsCollection,_tmpWalletLinesCollection,_tmpCommissionRulesCollection,_tmpProviderFeeRulesCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads one provider by id with the same four relations, or returns null when no row has that
   * id. It runs once and does not watch for changes.
   */
  override suspend fun getTelecomCompanyWithDetails(companyId: Long): TelecomCompanyWithDetails? {
    val _sql: String = "SELECT * FROM telecom_providers WHERE id = ?"
    // Per Room's performSuspending, the two true flags mark the work as read-only and run it in a
    // transaction, suspending the caller until the block finishes.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      // SQLite parameter indexes start at 1, so companyId fills the single ? in the WHERE clause.
      _stmt.bindLong(_argIndex, companyId)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfDefaultDailyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyReceiveLimitPiasters")
        val _columnIndexOfDefaultDailyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultDailyTransferLimitPiasters")
        val _columnIndexOfDefaultMonthlyReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyReceiveLimitPiasters")
        val _columnIndexOfDefaultMonthlyTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMonthlyTransferLimitPiasters")
        val _columnIndexOfDefaultMaxWalletBalancePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxWalletBalancePiasters")
        val _columnIndexOfDefaultTransferFeeFixedPiasters: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeeFixedPiasters")
        val _columnIndexOfDefaultTransferFeePercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultTransferFeePercentBps")
        val _columnIndexOfDefaultMinTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMinTransferFeePiasters")
        val _columnIndexOfDefaultMaxTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "defaultMaxTransferFeePiasters")
        val _columnIndexOfDefaultCommissionPercentBps: Int = getColumnIndexOrThrow(_stmt, "defaultCommissionPercentBps")
        val _columnIndexOfCountInternalTransfersInLimits: Int = getColumnIndexOrThrow(_stmt, "countInternalTransfersInLimits")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfMonthlyResetDay: Int = getColumnIndexOrThrow(_stmt, "monthlyResetDay")
        val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _collectionWallets: LongSparseArray<List<WalletWithLines>> = LongSparseArray<List<WalletWithLines>>()
        val _collectionWalletLines: LongSparseArray<List<WalletLineEntity>> = LongSparseArray<List<WalletLineEntity>>()
        val _collectionCommissionRules: LongSparseArray<List<CommissionRuleEntity>> = LongSparseArray<List<CommissionRuleEntity>>()
        val _collectionProviderFeeRules: LongSparseArray<List<ProviderFeeRuleEntity>> = LongSparseArray<List<ProviderFeeRuleEntity>>()
        // The query filters on one id, so this pass registers at most one key. With no matching
        // row, the maps stay empty and the helpers get empty maps.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWallets.containsKey(_key)) {
            _collectionWallets.put(_key, ArrayList<WalletWithLines>())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWalletLines.containsKey(_key_1)) {
            _collectionWalletLines.put(_key_1, ArrayList<WalletLineEntity>())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCommissionRules.containsKey(_key_2)) {
            _collectionCommissionRules.put(_key_2, ArrayList<CommissionRuleEntity>())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProviderFeeRules.containsKey(_key_3)) {
            _collectionProviderFeeRules.put(_key_3, ArrayList<ProviderFeeRuleEntity>())
          }
        }
        // Resetting rewinds the cursor but keeps the bound companyId, so the next step re-runs the
        // same filtered query.
        _stmt.reset()
        __fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(_connection, _collectionWallets)
        __fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity_1(_connection, _collectionWalletLines)
        __fetchRelationshipcommissionRulesAscomExampleDataLocalEntityCommissionRuleEntity(_connection, _collectionCommissionRules)
        __fetchRelationshipproviderFeeRulesAscomExampleDataLocalEntityProviderFeeRuleEntity(_connection, _collectionProviderFeeRules)
        val _result: TelecomCompanyWithDetails?
        if (_stmt.step()) {
          val _tmpProvider: TelecomProviderEntity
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt()
          _tmpCountInternalTransfersInLimits = _tmp != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt()
          _tmpIsBuiltIn = _tmp_1 != 0
          val _tmpIsActive: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpProvider = TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          val _tmpWalletsCollection: List<WalletWithLines>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          _tmpWalletsCollection = checkNotNull(_collectionWallets.get(_key))
          val _tmpWalletLinesCollection: List<WalletLineEntity>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _tmpWalletLinesCollection = checkNotNull(_collectionWalletLines.get(_key_1))
          val _tmpCommissionRulesCollection: List<CommissionRuleEntity>
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          _tmpCommissionRulesCollection = checkNotNull(_collectionCommissionRules.get(_key_2))
          val _tmpProviderFeeRulesCollection: List<ProviderFeeRuleEntity>
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpProviderFeeRulesCollection = checkNotNull(_collectionProviderFeeRules.get(_key_3))
          // The result mirrors one element of observeTelecomCompaniesWithDetails for the same id,
          // because the row mapping and the relation lookups are identical.
          _result = TelecomCompanyWithDetails(_tmpProvider,_tmpWalletsCollection,_tmpWalletLinesCollection,_tmpCommissionRulesCollection,_tmpProviderFeeRulesCollection)
        } else {
          // Null here means only that no provider row matched. A matching provider with no related
          // rows still returns an object holding four empty lists.
          _result = null
        }
        _result
      } finally {
        // Closing happens after the result is built, so every value has already been copied out of
        // the statement.
        _stmt.close()
      }
    }
  }
}
