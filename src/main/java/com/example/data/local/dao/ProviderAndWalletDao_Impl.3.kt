/*
 * Reads wallets, their lines and their telecom providers from Room tables and maps the rows into
 * relation objects, either as Flows that emit again when the watched tables change or as a single
 * provider lookup. Each public observe method passes a query string to createFlow, whose block
 * calls a companion helper with this instance as the actor, so the helper can reach the shared
 * converter and the relation fetchers. Each helper makes two passes over one prepared statement.
 * The first pass collects parent keys into LongSparseArray maps, and a fetch helper is then called
 * with those maps. The statement is then reset, and each row is turned into an entity paired with
 * the map entry for its key. Every statement is closed in a finally block.
 */
package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.LineWithProviderAndWallet
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomCompanyWithDetails
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.data.local.entity.WalletWithLines
import com.example.data.local.entity.WalletWithProvider
import kotlinx.coroutines.flow.Flow

/**
 * Holds the database handle used to build every Flow; the instance itself is passed as the actor
 * into the companion helpers, which have no receiver of their own.
 */
public class ProviderAndWalletDao_Impl(
  private val __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * A single Converters instance shared by every mapping pass; it turns the stored walletType text
   * into a WalletType value.
   */
  private val __converters: Converters = Converters()

  /**
   * Emits every wallet with its lines, and runs the two-pass query again whenever the wallets or
   * wallet_lines table changes, since either one can alter the result.
   */
  public override fun observeWalletsWithLines(): Flow<List<WalletWithLines>> {
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    // The true flag asks createFlow to run the block inside a transaction, so the key-gathering
    // pass, the relation fetch and the mapping pass all see the same data.
    return createFlow(__db, true, arrayOf("wallet_lines", "wallets")) { _connection ->
      observeWalletsWithLinesLambda(_sql, this@ProviderAndWalletDao_Impl, _connection)
    }
  }

  /**
   * Emits every wallet paired with its provider; the providers table is watched as well, because a
   * change to a provider row must show up in wallets that were already emitted.
   */
  public override fun observeWalletsWithProvider(): Flow<List<WalletWithProvider>> {
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    return createFlow(__db, true, arrayOf("telecom_providers", "wallets")) { _connection ->
      observeWalletsWithProviderLambda(_sql, this@ProviderAndWalletDao_Impl, _connection)
    }
  }

  /**
   * Lines are ordered by isArchived ascending, so rows storing 0 come before rows storing 1, and
   * id breaks ties; all three tables are watched because each line is joined to both a wallet and
   * a provider.
   */
  public override fun observeLinesWithDetails(): Flow<List<LineWithProviderAndWallet>> {
    val _sql: String = "SELECT * FROM wallet_lines ORDER BY isArchived ASC, id ASC"
    return createFlow(__db, true, arrayOf("telecom_providers", "wallets", "wallet_lines")) {
        _connection ->
      observeLinesWithDetailsLambda(_sql, this@ProviderAndWalletDao_Impl, _connection)
    }
  }

  /**
   * These helpers have no receiver, so each one takes the DAO instance as _actor to reach the
   * converter and the relation fetchers.
   */
  public companion object {
    /**
     * Builds one WalletWithLines per wallet row. For wallets with ids 3 and 5, the first pass
     * leaves keys 3 and 5 mapped to empty lists, and the fetch helper is called with that map. The
     * second pass then attaches the list stored under each wallet's id.
     */
    private fun observeWalletsWithLinesLambda(
      _sql: String,
      _actor: ProviderAndWalletDao_Impl,
      _connection: SQLiteConnection,
    ): List<WalletWithLines> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the order of the columns that SELECT * returns does not
        // matter; a missing column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletLabel: Int = getColumnIndexOrThrow(_stmt, "walletLabel")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfMaxBalanceLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "maxBalanceLimitPiasters")
        val _columnIndexOfCycleStartDay: Int = getColumnIndexOrThrow(_stmt, "cycleStartDay")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // First pass collects the parent keys so the related lines can be loaded before mapping.
        val _collectionLines: LongSparseArray<MutableList<WalletLineEntity>> =
            LongSparseArray<MutableList<WalletLineEntity>>()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          // The containsKey check keeps one list per key, so a repeated id never replaces a list
          // that was already created.
          if (!_collectionLines.containsKey(_key)) {
            _collectionLines.put(_key, mutableListOf<WalletLineEntity>())
          }
        }
        // Rewinds the statement so the second loop reads the same rows again; without it, step()
        // would return false at once and the result would be empty.
        _stmt.reset()
        _actor.__fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity(_connection,
            _collectionLines)
        val _result: MutableList<WalletWithLines> = mutableListOf<WalletWithLines>()
        while (_stmt.step()) {
          val _item: WalletEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpWalletLabel: String
          _tmpWalletLabel = _stmt.getText(_columnIndexOfWalletLabel)
          val _tmpWalletType: WalletType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfWalletType)
          // The wallet type is stored as text and becomes a WalletType only through the shared
          // converter.
          _tmpWalletType = _actor.__converters.toWalletType(_tmp)
          val _tmpMaxBalanceLimitPiasters: Long
          _tmpMaxBalanceLimitPiasters = _stmt.getLong(_columnIndexOfMaxBalanceLimitPiasters)
          val _tmpCycleStartDay: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps the low 32 bits
          // of the stored value.
          _tmpCycleStartDay = _stmt.getLong(_columnIndexOfCycleStartDay).toInt()
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // Booleans are stored as integers: 0 maps to false, and any other value, such as 1, maps
          // to true.
          _tmpIsActive = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item =
              WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
          val _tmpLinesCollection: MutableList<WalletLineEntity>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          // checkNotNull holds because the first pass added an entry for every id this pass reads;
          // a wallet whose list stays empty yields WalletWithLines with an empty list, not null.
          _tmpLinesCollection = checkNotNull(_collectionLines.get(_key_1))
          _result.add(WalletWithLines(_item,_tmpLinesCollection))
        }
        return _result
      } finally {
        // Closing in finally releases the statement even when a column lookup, the converter or
        // the fetch call throws.
        _stmt.close()
      }
    }

    /**
     * Builds one WalletWithProvider per wallet row, keyed on providerId rather than the wallet id.
     * Wallets with providerId 1, 1 and 2 give the keys 1 and 2, and each wallet then looks up the
     * provider stored under its own providerId.
     */
    private fun observeWalletsWithProviderLambda(
      _sql: String,
      _actor: ProviderAndWalletDao_Impl,
      _connection: SQLiteConnection,
    ): List<WalletWithProvider> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfWalletLabel: Int = getColumnIndexOrThrow(_stmt, "walletLabel")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "walletType")
        val _columnIndexOfMaxBalanceLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "maxBalanceLimitPiasters")
        val _columnIndexOfCycleStartDay: Int = getColumnIndexOrThrow(_stmt, "cycleStartDay")
        val _columnIndexOfDailyResetHour: Int = getColumnIndexOrThrow(_stmt, "dailyResetHour")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // First pass collects the provider keys so the providers can be loaded before mapping.
        val _collectionProvider: LongSparseArray<TelecomProviderEntity?> =
            LongSparseArray<TelecomProviderEntity?>()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfProviderId)
          // The null is only a placeholder that records the key; a repeated providerId just
          // overwrites the same null, so no containsKey check is needed here.
          _collectionProvider.put(_key, null)
        }
        _stmt.reset()
        // The fetch is called after the reset and before the mapping loop, so every providerId key
        // already exists in the map when the loop looks it up.
        _actor.__fetchRelationshiptelecomProvidersAscomExampleDataLocalEntityTelecomProviderEntity(_connection,
            _collectionProvider)
        val _result: MutableList<WalletWithProvider> = mutableListOf<WalletWithProvider>()
        while (_stmt.step()) {
          val _item: WalletWithProvider
          val _tmpWallet: WalletEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpWalletLabel: String
          _tmpWalletLabel = _stmt.getText(_columnIndexOfWalletLabel)
          val _tmpWalletType: WalletType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfWalletType)
          _tmpWalletType = _actor.__converters.toWalletType(_tmp)
          val _tmpMaxBalanceLimitPiasters: Long
          _tmpMaxBalanceLimitPiasters = _stmt.getLong(_columnIndexOfMaxBalanceLimitPiasters)
          val _tmpCycleStartDay: Int
          _tmpCycleStartDay = _stmt.getLong(_columnIndexOfCycleStartDay).toInt()
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpWallet =
              WalletEntity(_tmpId,_tmpProviderId,_tmpWalletLabel,_tmpWalletType,_tmpMaxBalanceLimitPiasters,_tmpCycleStartDay,_tmpDailyResetHour,_tmpIsActive,_tmpCreatedAt)
          val _tmpProvider: TelecomProviderEntity
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpProviderOpt: TelecomProviderEntity? = _collectionProvider.get(_key_1)
          // A key that still maps to null after the fetch means the wallet has no matching
          // provider. The method then throws IllegalStateException rather than return a wallet
          // without a provider, and the finally block still closes the statement.
          if (_tmpProviderOpt == null) {
            error("Relationship item 'provider' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'providerId' and entityColumn named 'id'.")
          }
          _tmpProvider = _tmpProviderOpt
          _item = WalletWithProvider(_tmpWallet,_tmpProvider)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps the first row of a provider query into TelecomCompanyWithDetails, with four related
     * collections all keyed by that provider's id; it returns null when the query yields no row.
     */
    private fun getTelecomCompanyWithDetailsLambda(
      _sql: String,
      providerId: Long,
      _actor: ProviderAndWalletDao_Impl,
      _connection: SQLiteConnection,
    ): TelecomCompanyWithDetails? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are numbered from 1, so providerId fills the first placeholder; the
        // reset below keeps this binding in place for the second pass.
        _stmt.bindLong(_argIndex, providerId)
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
        // First pass collects the provider keys so every relation can be loaded before mapping.
        val _collectionWallets: LongSparseArray<MutableList<WalletWithLines>> =
            LongSparseArray<MutableList<WalletWithLines>>()
        val _collectionWalletLines: LongSparseArray<MutableList<WalletLineEntity>> =
            LongSparseArray<MutableList<WalletLineEntity>>()
        val _collectionCommissionRules: LongSparseArray<MutableList<CommissionRuleEntity>> =
            LongSparseArray<MutableList<CommissionRuleEntity>>()
        val _collectionProviderFeeRules: LongSparseArray<MutableList<ProviderFeeRuleEntity>> =
            LongSparseArray<MutableList<ProviderFeeRuleEntity>>()
        // Each relation has its own map, but every key comes from the same id column, so for
        // provider 7 all four maps end up holding an empty list under key 7.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWallets.containsKey(_key)) {
            _collectionWallets.put(_key, mutableListOf<WalletWithLines>())
          }
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionWalletLines.containsKey(_key_1)) {
            _collectionWalletLines.put(_key_1, mutableListOf<WalletLineEntity>())
          }
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCommissionRules.containsKey(_key_2)) {
            _collectionCommissionRules.put(_key_2, mutableListOf<CommissionRuleEntity>())
          }
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProviderFeeRules.containsKey(_key_3)) {
            _collectionProviderFeeRules.put(_key_3, mutableListOf<ProviderFeeRuleEntity>())
          }
        }
        // Rewinds to the first row again; the bound providerId stays in place, so the next step
        // reads the same result set.
        _stmt.reset()
        // The four fetch helpers are called one after another, each with its own map; none of them
        // is handed the statement, so their order does not change which keys exist.
        _actor.__fetchRelationshipwalletsAscomExampleDataLocalEntityWalletWithLines(_connection,
            _collectionWallets)
        _actor.__fetchRelationshipwalletLinesAscomExampleDataLocalEntityWalletLineEntity_1(_connection,
            _collectionWalletLines)
        _actor.__fetchRelationshipcommissionRulesAscomExampleDataLocalEntityCommissionRuleEntity(_connection,
            _collectionCommissionRules)
        _actor.__fetchRelationshipproviderFeeRulesAscomExampleDataLocalEntityProviderFeeRuleEntity(_connection,
            _collectionProviderFeeRules)
        val _result: TelecomCompanyWithDetails?
        if (_stmt.step()) {
          val _tmp: TelecomProviderEntity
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
          // Both percent fields are held as Int, so their stored Long values are narrowed with
          // toInt, like the reset hour and reset day below.
          _tmpDefaultTransferFeePercentBps = _stmt.getLong(_columnIndexOfDefaultTransferFeePercentBps).toInt()
          val _tmpDefaultMinTransferFeePiasters: Long
          _tmpDefaultMinTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMinTransferFeePiasters)
          val _tmpDefaultMaxTransferFeePiasters: Long
          _tmpDefaultMaxTransferFeePiasters = _stmt.getLong(_columnIndexOfDefaultMaxTransferFeePiasters)
          val _tmpDefaultCommissionPercentBps: Int
          _tmpDefaultCommissionPercentBps = _stmt.getLong(_columnIndexOfDefaultCommissionPercentBps).toInt()
          val _tmpCountInternalTransfersInLimits: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCountInternalTransfersInLimits).toInt()
          // The flags countInternalTransfersInLimits, isBuiltIn and isActive all follow the same
          // rule: a stored 0 is false and anything else is true.
          _tmpCountInternalTransfersInLimits = _tmp_1 != 0
          val _tmpDailyResetHour: Int
          _tmpDailyResetHour = _stmt.getLong(_columnIndexOfDailyResetHour).toInt()
          val _tmpMonthlyResetDay: Int
          _tmpMonthlyResetDay = _stmt.getLong(_columnIndexOfMonthlyResetDay).toInt()
          val _tmpIsBuiltIn: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuiltIn).toInt()
          _tmpIsBuiltIn = _tmp_2 != 0
          val _tmpIsActive: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_3 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmp =
              TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          val _tmpWalletsCollection: MutableList<WalletWithLines>
          val _key_4: Long
          _key_4 = _stmt.getLong(_columnIndexOfId)
          // All four lookups use the same id, which the first pass added to every map, so none of
          // these checkNotNull calls can fail for this row.
          _tmpWalletsCollection = checkNotNull(_collectionWallets.get(_key_4))
          val _tmpWalletLinesCollection: MutableList<WalletLineEntity>
          val _key_5: Long
          _key_5 = _stmt.getLong(_columnIndexOfId)
          _tmpWalletLinesCollection = checkNotNull(_collectionWalletLines.get(_key_5))
          val _tmpCommissionRulesCollection: MutableList<CommissionRuleEntity>
          val _key_6: Long
          _key_6 = _stmt.getLong(_columnIndexOfId)
          _tmpCommissionRulesCollection = checkNotNull(_collectionCommissionRules.get(_key_6))
          val _tmpProviderFeeRulesCollection: MutableList<ProviderFeeRuleEntity>
          val _key_7: Long
          _key_7 = _stmt.getLong(_columnIndexOfId)
          _tmpProviderFeeRulesCollection = checkNotNull(_collectionProviderFeeRules.get(_key_7))
          _result =
              TelecomCompanyWithDetails(_tmp,_tmpWalletsCollection,_tmpWalletLinesCollection,_tmpCommissionRulesCollection,_tmpProviderFeeRulesCollection)
        } else {
          // When the bound providerId matches no row, the method returns null rather than
          // throwing, unlike the provider lookup in observeWalletsWithProviderLambda.
          _result = null
        }
        return _result
      } finally {
        // The statement is released whether the method returns a result, returns null or throws.
        _stmt.close()
      }
    }
  }
}
