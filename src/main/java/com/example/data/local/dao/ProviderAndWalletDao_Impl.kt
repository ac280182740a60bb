package com.example.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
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
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.LineWithProviderAndWallet
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.ProviderWithWallets
import com.example.data.local.entity.TelecomCompanyWithDetails
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.data.local.entity.WalletWithLines
import com.example.data.local.entity.WalletWithProvider
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ProviderAndWalletDao on top of a RoomDatabase. Every insert and update runs inside
 * performSuspending as a write transaction, and providers are read through createFlow, which
 * queries again whenever the telecom_providers table changes. All SQL here names its columns one
 * by one, so changing an entity's fields means changing the column lists, the bind indices and the
 * read mapping together.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "CAST_NEVER_SUCCEEDS", "RemoveRedundantQualifierName", "LocalVariableName", "REDUNDANT_NULLABLE"])
class ProviderAndWalletDao_Impl(
  __db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * Source of connections for every query; its table change tracking is what makes the observing
   * methods re-run.
   */
  private val __db: RoomDatabase = __db

  /**
   * One Converters instance is shared by every adapter. It turns walletType and status values into
   * text before binding. Rows written with these converters must be read back through the matching
   * reverse conversions, or the stored text will not map back to the same values.
   */
  private val __converters: Converters = Converters()

  /**
   * Writes providers through ProviderInsertAdapter, with INSERT OR ABORT as the DAO's plain @Insert
   * asks, so a clash on the unique code fails instead of replacing the other provider.
   */
  private val insertAdapterOfTelecomProviderEntity: EntityInsertAdapter<TelecomProviderEntity> =
      ProviderInsertAdapter()

  /**
   * Wallets use INSERT OR REPLACE with nullif(?, 0). An id of 0 creates a new wallet, and an
   * existing id overwrites that wallet's row in full.
   */
  private val insertAdapterOfWalletEntity: EntityInsertAdapter<WalletEntity> = object :
      EntityInsertAdapter<WalletEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `wallets` (`id`,`providerId`,`walletLabel`,`walletType`,`maxBalanceLimitPiasters`,`cycleStartDay`,`dailyResetHour`,`isActive`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: WalletEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.providerId)
        statement.bindText(3, entity.walletLabel)
        // The wallet type is stored as the text returned by __converters.fromWalletType, not as an
        // ordinal. Changing that converter's output would change what is stored for new rows.
        statement.bindText(4, __converters.fromWalletType(entity.walletType))
        statement.bindLong(5, entity.maxBalanceLimitPiasters)
        statement.bindLong(6, entity.cycleStartDay.toLong())
        statement.bindLong(7, entity.dailyResetHour.toLong())
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.createdAt)
    }
}

  /**
   * Unlike providers and wallets, wallet lines are written with INSERT OR ABORT. A clash on any
   * uniqueness constraint raises an error and leaves the table unchanged, instead of replacing the
   * existing line with its balances and totals.
   */
  private val insertAdapterOfWalletLineEntity: EntityInsertAdapter<WalletLineEntity> = object :
      EntityInsertAdapter<WalletLineEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `wallet_lines` (`id`,`providerId`,`walletId`,`phoneNumber`,`lineName`,`ownerName`,`walletType`,`openingBalancePiasters`,`currentBalancePiasters`,`dailyReceiveLimitPiasters`,`dailyTransferLimitPiasters`,`monthlyReceiveLimitPiasters`,`monthlyTransferLimitPiasters`,`maxWalletBalancePiasters`,`dailyReceiveTotalPiasters`,`dailyTransferTotalPiasters`,`monthlyReceiveTotalPiasters`,`monthlyTransferTotalPiasters`,`lowBalanceThresholdPiasters`,`cycleStartDateEpochMs`,`dailyResetHour`,`monthlyResetDay`,`lastDailyResetDayKey`,`lastMonthlyResetMonthKey`,`status`,`isSuspended`,`isArchived`,`notes`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds all 30 columns in list order, from id at index 1 to updatedAt at index 30. Running
    // totals and reset keys are written exactly as the entity holds them.
    protected override fun bind(statement: SQLiteStatement, entity: WalletLineEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.providerId)
        statement.bindLong(3, entity.walletId)
        statement.bindText(4, entity.phoneNumber)
        statement.bindText(5, entity.lineName)
        statement.bindText(6, entity.ownerName)
        statement.bindText(7, __converters.fromWalletType(entity.walletType))
        statement.bindLong(8, entity.openingBalancePiasters)
        statement.bindLong(9, entity.currentBalancePiasters)
        statement.bindLong(10, entity.dailyReceiveLimitPiasters)
        statement.bindLong(11, entity.dailyTransferLimitPiasters)
        statement.bindLong(12, entity.monthlyReceiveLimitPiasters)
        statement.bindLong(13, entity.monthlyTransferLimitPiasters)
        statement.bindLong(14, entity.maxWalletBalancePiasters)
        statement.bindLong(15, entity.dailyReceiveTotalPiasters)
        statement.bindLong(16, entity.dailyTransferTotalPiasters)
        statement.bindLong(17, entity.monthlyReceiveTotalPiasters)
        statement.bindLong(18, entity.monthlyTransferTotalPiasters)
        statement.bindLong(19, entity.lowBalanceThresholdPiasters)
        // The cycle start is bound as a raw epoch-millisecond Long. No date conversion happens at
        // this layer.
        statement.bindLong(20, entity.cycleStartDateEpochMs)
        statement.bindLong(21, entity.dailyResetHour.toLong())
        statement.bindLong(22, entity.monthlyResetDay.toLong())
        // The last reset keys are stored as text. Whatever format the entity carries is what later
        // comparisons against this column will see.
        statement.bindText(23, entity.lastDailyResetDayKey)
        statement.bindText(24, entity.lastMonthlyResetMonthKey)
        // The line status goes through __converters.fromLineStatus and is stored as text, the same
        // way walletType is.
        statement.bindText(25, __converters.fromLineStatus(entity.status))
        val _tmp: Int = if (entity.isSuspended) 1 else 0
        statement.bindLong(26, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(27, _tmp_1.toLong())
        // Notes are bound with bindText in the same way as the other String columns.
        statement.bindText(28, entity.notes)
        statement.bindLong(29, entity.createdAt)
        statement.bindLong(30, entity.updatedAt)
    }
}

  /**
   * Updates a provider with UPDATE OR ABORT, matched by id. Because id is also in the SET list and
   * is bound from the same field, the key never changes. An entity whose id matches no row updates
   * zero rows and does not raise an error.
   */
  private val updateAdapterOfTelecomProviderEntity: EntityDeleteOrUpdateAdapter<TelecomProviderEntity>
      = object : EntityDeleteOrUpdateAdapter<TelecomProviderEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `telecom_providers` SET `id` = ?,`nameAr` = ?,`nameEn` = ?,`code` = ?,`colorHex` = ?,`defaultDailyReceiveLimitPiasters` = ?,`defaultDailyTransferLimitPiasters` = ?,`defaultMonthlyReceiveLimitPiasters` = ?,`defaultMonthlyTransferLimitPiasters` = ?,`defaultMaxWalletBalancePiasters` = ?,`defaultTransferFeeFixedPiasters` = ?,`defaultTransferFeePercentBps` = ?,`defaultMinTransferFeePiasters` = ?,`defaultMaxTransferFeePiasters` = ?,`defaultCommissionPercentBps` = ?,`countInternalTransfersInLimits` = ?,`dailyResetHour` = ?,`monthlyResetDay` = ?,`isBuiltIn` = ?,`isActive` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: TelecomProviderEntity) {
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
        val _tmp: Int = if (entity.countInternalTransfersInLimits) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.dailyResetHour.toLong())
        statement.bindLong(18, entity.monthlyResetDay.toLong())
        val _tmp_1: Int = if (entity.isBuiltIn) 1 else 0
        statement.bindLong(19, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isActive) 1 else 0
        statement.bindLong(20, _tmp_2.toLong())
        statement.bindLong(21, entity.createdAt)
        // The WHERE placeholder comes after the 21 SET placeholders, so it takes index 22. It must
        // carry the same id that was bound at index 1.
        statement.bindLong(22, entity.id)
    }
}

  /**
   * Updates a wallet by id in the same way: nine SET placeholders followed by the WHERE id at
   * index 10.
   */
  private val updateAdapterOfWalletEntity: EntityDeleteOrUpdateAdapter<WalletEntity> = object :
      EntityDeleteOrUpdateAdapter<WalletEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `wallets` SET `id` = ?,`providerId` = ?,`walletLabel` = ?,`walletType` = ?,`maxBalanceLimitPiasters` = ?,`cycleStartDay` = ?,`dailyResetHour` = ?,`isActive` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WalletEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.providerId)
        statement.bindText(3, entity.walletLabel)
        statement.bindText(4, __converters.fromWalletType(entity.walletType))
        statement.bindLong(5, entity.maxBalanceLimitPiasters)
        statement.bindLong(6, entity.cycleStartDay.toLong())
        statement.bindLong(7, entity.dailyResetHour.toLong())
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.createdAt)
        // Binding the id at index 10 selects the row to change. If that id has no row, the
        // statement touches nothing.
        statement.bindLong(10, entity.id)
    }
}

  /**
   * Rewrites every column of a wallet line, including balances and period totals. The caller must
   * pass a fully current entity, because any stale field overwrites the stored value.
   */
  private val updateAdapterOfWalletLineEntity: EntityDeleteOrUpdateAdapter<WalletLineEntity> = object
      : EntityDeleteOrUpdateAdapter<WalletLineEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `wallet_lines` SET `id` = ?,`providerId` = ?,`walletId` = ?,`phoneNumber` = ?,`lineName` = ?,`ownerName` = ?,`walletType` = ?,`openingBalancePiasters` = ?,`currentBalancePiasters` = ?,`dailyReceiveLimitPiasters` = ?,`dailyTransferLimitPiasters` = ?,`monthlyReceiveLimitPiasters` = ?,`monthlyTransferLimitPiasters` = ?,`maxWalletBalancePiasters` = ?,`dailyReceiveTotalPiasters` = ?,`dailyTransferTotalPiasters` = ?,`monthlyReceiveTotalPiasters` = ?,`monthlyTransferTotalPiasters` = ?,`lowBalanceThresholdPiasters` = ?,`cycleStartDateEpochMs` = ?,`dailyResetHour` = ?,`monthlyResetDay` = ?,`lastDailyResetDayKey` = ?,`lastMonthlyResetMonthKey` = ?,`status` = ?,`isSuspended` = ?,`isArchived` = ?,`notes` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WalletLineEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.providerId)
        statement.bindLong(3, entity.walletId)
        statement.bindText(4, entity.phoneNumber)
        statement.bindText(5, entity.lineName)
        statement.bindText(6, entity.ownerName)
        statement.bindText(7, __converters.fromWalletType(entity.walletType))
        statement.bindLong(8, entity.openingBalancePiasters)
        statement.bindLong(9, entity.currentBalancePiasters)
        statement.bindLong(10, entity.dailyReceiveLimitPiasters)
        statement.bindLong(11, entity.dailyTransferLimitPiasters)
        statement.bindLong(12, entity.monthlyReceiveLimitPiasters)
        statement.bindLong(13, entity.monthlyTransferLimitPiasters)
        statement.bindLong(14, entity.maxWalletBalancePiasters)
        statement.bindLong(15, entity.dailyReceiveTotalPiasters)
        statement.bindLong(16, entity.dailyTransferTotalPiasters)
        statement.bindLong(17, entity.monthlyReceiveTotalPiasters)
        statement.bindLong(18, entity.monthlyTransferTotalPiasters)
        statement.bindLong(19, entity.lowBalanceThresholdPiasters)
        statement.bindLong(20, entity.cycleStartDateEpochMs)
        statement.bindLong(21, entity.dailyResetHour.toLong())
        statement.bindLong(22, entity.monthlyResetDay.toLong())
        statement.bindText(23, entity.lastDailyResetDayKey)
        statement.bindText(24, entity.lastMonthlyResetMonthKey)
        statement.bindText(25, __converters.fromLineStatus(entity.status))
        val _tmp: Int = if (entity.isSuspended) 1 else 0
        statement.bindLong(26, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(27, _tmp_1.toLong())
        statement.bindText(28, entity.notes)
        statement.bindLong(29, entity.createdAt)
        statement.bindLong(30, entity.updatedAt)
        // The thirty-first placeholder is the WHERE id, placed after the 30 SET values.
        statement.bindLong(31, entity.id)
    }
}

  /**
   * performSuspending(__db, false, true) runs the block as a non-read-only call inside a
   * transaction. The returned Long is the rowid of the inserted row, which is the newly assigned
   * id when the entity's id was 0.
   */
  public override suspend fun insertProvider(provider: TelecomProviderEntity): Long = performSuspending(__db, false, true) { _connection ->
    insertAdapterOfTelecomProviderEntity.insertAndReturnId(_connection, provider)
  }

  /**
   * Same pattern as insertProvider. Because wallets use REPLACE, inserting an existing id returns
   * that id again after the old row is replaced.
   */
  public override suspend fun insertWallet(wallet: WalletEntity): Long = performSuspending(__db, false, true) { _connection ->
    insertAdapterOfWalletEntity.insertAndReturnId(_connection, wallet)
  }

  /**
   * Because lines use ABORT, a conflicting id makes insertAndReturnId throw. The transaction is
   * then not committed, and the caller receives the exception instead of an id.
   */
  public override suspend fun insertLine(line: WalletLineEntity): Long = performSuspending(__db, false, true) { _connection ->
    insertAdapterOfWalletLineEntity.insertAndReturnId(_connection, line)
  }

  /**
   * The update adapter's result is discarded and Unit is returned, so callers cannot tell whether
   * any provider row actually matched the id.
   */
  public override suspend fun updateProvider(provider: TelecomProviderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    updateAdapterOfTelecomProviderEntity.handle(_connection, provider)
  }

  /**
   * Runs the wallet update in a write transaction. As with providers, a missing id ends without an
   * error.
   */
  public override suspend fun updateWallet(wallet: WalletEntity): Unit = performSuspending(__db, false, true) { _connection ->
    updateAdapterOfWalletEntity.handle(_connection, wallet)
  }

  /**
   * Runs the wallet line update in a write transaction. Nothing is returned, so a line id that
   * matches no row goes unnoticed.
   */
  public override suspend fun updateLine(line: WalletLineEntity): Unit = performSuspending(__db, false, true) { _connection ->
    updateAdapterOfWalletLineEntity.handle(_connection, line)
  }

  /**
   * Emits the full provider list and emits again each time telecom_providers is invalidated by a
   * write. Changes to wallets or wallet_lines do not cause a new emission.
   */
  public override fun observeAllProviders(): Flow<List<TelecomProviderEntity>> {
    // Built-in providers come first, since isBuiltIn DESC puts 1 before 0, and ties are broken by
    // ascending id. For rows (1, not built in), (2, built in) and (3, built in), the order is 2,
    // 3, 1.
    val _sql: String = "SELECT * FROM telecom_providers ORDER BY isBuiltIn DESC, id ASC"
    // The false argument means this query is not wrapped in a transaction. The block runs once for
    // each emission, on the connection it receives.
    return createFlow(__db, false, arrayOf("telecom_providers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even if a column lookup or a row mapping
      // throws, so the statement is not left open between emissions.
      try {
        // Column positions are looked up by name once, before stepping through the rows, so the
        // order of columns under SELECT * does not matter. A missing column throws instead of
        // reading the wrong data.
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
        // If the table has no rows, the loop never runs and an empty list is emitted, never null.
        val _result: MutableList<TelecomProviderEntity> = mutableListOf()
        // step returns true while a row is available and false after the last one, which ends the
        // loop.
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
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits. A stored value above Int.MAX_VALUE would come back changed.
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
          // Any non-zero stored value becomes true, so 1, 2 and -1 all read as true and only 0
          // reads as false.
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
          // The entity is built from positional arguments, so this order must match the parameter
          // order of TelecomProviderEntity's constructor. A swap between two Long or two String
          // fields would compile without error.
          _item = TelecomProviderEntity(_tmpId,_tmpNameAr,_tmpNameEn,_tmpCode,_tmpColorHex,_tmpDefaultDailyReceiveLimitPiasters,_tmpDefaultDailyTransferLimitPiasters,_tmpDefaultMonthlyReceiveLimitPiasters,_tmpDefaultMonthlyTransferLimitPiasters,_tmpDefaultMaxWalletBalancePiasters,_tmpDefaultTransferFeeFixedPiasters,_tmpDefaultTransferFeePercentBps,_tmpDefaultMinTransferFeePiasters,_tmpDefaultMaxTransferFeePiasters,_tmpDefaultCommissionPercentBps,_tmpCountInternalTransfersInLimits,_tmpDailyResetHour,_tmpMonthlyResetDay,_tmpIsBuiltIn,_tmpIsActive,_tmpCreatedAt)
          _result.add(_item)
        }
        // The block's last expression is the list, and that list becomes the value emitted by the
        // flow.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /*
   * A Room DAO implementation that reads telecom provider rows and attaches each provider's related
   * wallets, wallet lines, commission rules and fee rules. Every query runs in two passes over one
   * prepared statement. The first pass records each provider id as a key in one map per relation,
   * each key holding an empty list. The relation helpers are then called with those maps. The second
   * pass builds the entities and takes each provider's lists from the maps by id. The two list
   * queries are Flows that re-run when any listed table changes, and the lookup by id is a one-shot
   * suspend call.
   */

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
        val _collectionWallets: LongSparseArray<MutableList<WalletWithLines>> = LongSparseArray<MutableList<WalletWithLines>>()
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
        val _collectionWallets: LongSparseArray<MutableList<WalletWithLines>> = LongSparseArray<MutableList<WalletWithLines>>()
        // Wallet lines are keyed here by provider id, separately from the lines reached through
        // wallets. Each provider therefore gets its own direct wallet-line list alongside its
        // wallets.
        val _collectionWalletLines: LongSparseArray<MutableList<WalletLineEntity>> = LongSparseArray<MutableList<WalletLineEntity>>()
        val _collectionCommissionRules: LongSparseArray<MutableList<CommissionRuleEntity>> = LongSparseArray<MutableList<CommissionRuleEntity>>()
        val _collectionProviderFeeRules: LongSparseArray<MutableList<ProviderFeeRuleEntity>> = LongSparseArray<MutableList<ProviderFeeRuleEntity>>()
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
        val _collectionWallets: LongSparseArray<MutableList<WalletWithLines>> = LongSparseArray<MutableList<WalletWithLines>>()
        val _collectionWalletLines: LongSparseArray<MutableList<WalletLineEntity>> = LongSparseArray<MutableList<WalletLineEntity>>()
        val _collectionCommissionRules: LongSparseArray<MutableList<CommissionRuleEntity>> = LongSparseArray<MutableList<CommissionRuleEntity>>()
        val _collectionProviderFeeRules: LongSparseArray<MutableList<ProviderFeeRuleEntity>> = LongSparseArray<MutableList<ProviderFeeRuleEntity>>()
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

  /*
   * Reads wallets, their lines and their telecom providers from Room tables and maps the rows into
   * relation objects, either as Flows that emit again when the watched tables change or as a single
   * provider lookup. Each wallet observe method passes a query string to createFlow, whose block
   * calls a companion helper with this instance as the actor, so the helper can reach the shared
   * converter and the relation fetchers; the line observer calls the instance reader
   * readLinesWithDetails instead. Each helper makes two passes over one prepared statement.
   * The first pass collects parent keys into LongSparseArray maps, and a fetch helper is then called
   * with those maps. The statement is then reset, and each row is turned into an entity paired with
   * the map entry for its key. Every statement is closed in a finally block.
   */

  /**
   * Emits every wallet with its lines, and runs the two-pass query again whenever the wallets or
   * wallet_lines table changes, since either one can alter the result.
   */
  public override fun observeWalletsWithLines(): Flow<List<WalletWithLines>> {
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    // The true flag asks createFlow to run the block inside a transaction, so the key-gathering
    // pass, the relation fetch and the mapping pass all see the same data.
    return createFlow(__db, true, arrayOf("wallet_lines", "wallets")) { _connection ->
      readWalletsWithLines(_sql, this@ProviderAndWalletDao_Impl, _connection)
    }
  }

  /**
   * Emits every wallet paired with its provider; the providers table is watched as well, because a
   * change to a provider row must show up in wallets that were already emitted.
   */
  public override fun observeWalletsWithProvider(): Flow<List<WalletWithProvider>> {
    val _sql: String = "SELECT * FROM wallets ORDER BY id ASC"
    return createFlow(__db, true, arrayOf("telecom_providers", "wallets")) { _connection ->
      readWalletsWithProvider(_sql, this@ProviderAndWalletDao_Impl, _connection)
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
      readLinesWithDetails(_sql, _connection)
    }
  }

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

  /*
   * Implements ProviderAndWalletDao on a RoomDatabase. Each read prepares SQL on a connection, steps
   * through the rows and copies each column into an entity constructor. Wallet and line lists come
   * either as a Flow from createFlow, which runs the query again whenever its watched table changes,
   * or as a one-time snapshot from performSuspending. Every statement is closed in a finally block,
   * so a failed read does not leave it open. Text columns holding wallet type or line status go
   * through one shared Converters instance, and integer flag columns become Boolean by comparing
   * them with zero.
   */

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
        // Row reading is delegated to readActiveAndSuspendedLines. It is given the SQL and the
        // connection createFlow supplies for the current run.
        _connection -> readActiveAndSuspendedLines(_sql, _connection)
      })
  }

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
    return performSuspending(__db, true, false) { _connection ->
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
    return performSuspending(__db, true, false) { _connection ->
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

  /*
   * Reads wallet line rows from the wallet_lines table and turns them into WalletLineEntity objects,
   * either as flows that re-run on table changes or as one-shot suspending reads. Each read prepares
   * a statement, binds its arguments, steps through the rows and always closes the statement in a
   * finally block. Converters is shared by every read to turn the stored walletType and status text
   * into enum values. Integer flag columns become Booleans. The private relation helper fills
   * caller-supplied lists keyed by walletId, and splits large key sets into batches.
   */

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
    map: LongSparseArray<TelecomProviderEntity?>,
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
    map: LongSparseArray<WalletEntity?>,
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

  /**
   * These helpers have no receiver, so each one takes the DAO instance as _actor to reach the
   * converter and the relation fetchers.
   * The companion object is static-style access to the converter requirements, with no
   * per-instance state.
   */
  public companion object {
    /**
     * Builds one WalletWithLines per wallet row. For wallets with ids 3 and 5, the first pass
     * leaves keys 3 and 5 mapped to empty lists, and the fetch helper is called with that map. The
     * second pass then attaches the list stored under each wallet's id.
     */
    private fun readWalletsWithLines(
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
    private fun readWalletsWithProvider(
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
    private fun readTelecomCompanyWithDetails(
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
          // throwing, unlike the provider lookup in readWalletsWithProvider.
          _result = null
        }
        return _result
      } finally {
        // The statement is released whether the method returns a result, returns null or throws.
        _stmt.close()
      }
    }

    /**
     * Reports no converter classes as required, because the Converters this DAO uses is created by
     * the class itself as the __converters field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
