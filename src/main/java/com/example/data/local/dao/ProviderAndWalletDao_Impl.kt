package com.example.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ProviderAndWalletDao on top of a RoomDatabase. Every insert and update runs inside
 * performSuspending as a write transaction, and providers are read through createFlow, which
 * queries again whenever the telecom_providers table changes. All SQL here names its columns one
 * by one, so changing an entity's fields means changing the column lists, the bind indices and the
 * read mapping together.
 */
class ProviderAndWalletDao_Impl(
  private val db: RoomDatabase,
) : ProviderAndWalletDao {
  /**
   * One Converters instance is shared by every adapter. It turns walletType and status values into
   * text before binding. Rows written with these converters must be read back through the matching
   * reverse conversions, or the stored text will not map back to the same values.
   */
  private val converters: Converters = Converters()

  /**
   * Writes providers with INSERT OR REPLACE, so a row that clashes on a uniqueness constraint is
   * deleted and the new row takes its place instead of failing. The nullif(?, 0) turns an id of 0
   * into NULL, which lets SQLite assign a fresh rowid. For example, id 0 inserts a new row, while
   * id 5 replaces any existing row 5.
   */
  private val insertAdapterOfTelecomProviderEntity: EntityInsertAdapter<TelecomProviderEntity> =
      object : EntityInsertAdapter<TelecomProviderEntity>() {
    // The order of the column list decides the bind indices below: the first placeholder is id,
    // the second is nameAr, and so on up to the twenty-first, createdAt.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `telecom_providers` (`id`,`nameAr`,`nameEn`,`code`,`colorHex`,`defaultDailyReceiveLimitPiasters`,`defaultDailyTransferLimitPiasters`,`defaultMonthlyReceiveLimitPiasters`,`defaultMonthlyTransferLimitPiasters`,`defaultMaxWalletBalancePiasters`,`defaultTransferFeeFixedPiasters`,`defaultTransferFeePercentBps`,`defaultMinTransferFeePiasters`,`defaultMaxTransferFeePiasters`,`defaultCommissionPercentBps`,`countInternalTransfersInLimits`,`dailyResetHour`,`monthlyResetDay`,`isBuiltIn`,`isActive`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds the 21 placeholders in the same order as the column list. If any index is shifted,
    // values silently land in the wrong columns, because most of them are integers of the same SQL
    // type.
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
        // Basis-point fields are Int in the entity but are bound as 64-bit integers, because the
        // statement only exposes bindLong for integer values.
        statement.bindLong(12, entity.defaultTransferFeePercentBps.toLong())
        statement.bindLong(13, entity.defaultMinTransferFeePiasters)
        statement.bindLong(14, entity.defaultMaxTransferFeePiasters)
        statement.bindLong(15, entity.defaultCommissionPercentBps.toLong())
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read path treats any
        // non-zero value as true.
        val _tmp: Int = if (entity.countInternalTransfersInLimits) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // The reset hour and reset day are stored exactly as given. No range check happens here,
        // so values such as 25 or 0 reach the table unchanged.
        statement.bindLong(17, entity.dailyResetHour.toLong())
        statement.bindLong(18, entity.monthlyResetDay.toLong())
        val _tmp_1: Int = if (entity.isBuiltIn) 1 else 0
        statement.bindLong(19, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isActive) 1 else 0
        statement.bindLong(20, _tmp_2.toLong())
        statement.bindLong(21, entity.createdAt)
    }
}

  /**
   * Wallets also use INSERT OR REPLACE with nullif(?, 0). An id of 0 creates a new wallet, and an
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
        // The wallet type is stored as the text returned by converters.fromWalletType, not as an
        // ordinal. Changing that converter's output would change what is stored for new rows.
        statement.bindText(4, converters.fromWalletType(entity.walletType))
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
        statement.bindText(7, converters.fromWalletType(entity.walletType))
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
        // The line status goes through converters.fromLineStatus and is stored as text, the same
        // way walletType is.
        statement.bindText(25, converters.fromLineStatus(entity.status))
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
        statement.bindText(4, converters.fromWalletType(entity.walletType))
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
        statement.bindText(7, converters.fromWalletType(entity.walletType))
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
        statement.bindText(25, converters.fromLineStatus(entity.status))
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
   * performSuspending(db, false, true) runs the block as a non-read-only call inside a
   * transaction. The returned Long is the rowid of the inserted row, which is the newly assigned
   * id when the entity's id was 0.
   */
  public override suspend fun insertProvider(provider: TelecomProviderEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfTelecomProviderEntity.insertAndReturnId(_connection, provider)
  }

  /**
   * Same pattern as insertProvider. Because wallets use REPLACE, inserting an existing id returns
   * that id again after the old row is replaced.
   */
  public override suspend fun insertWallet(wallet: WalletEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWalletEntity.insertAndReturnId(_connection, wallet)
  }

  /**
   * Because lines use ABORT, a conflicting id makes insertAndReturnId throw. The transaction is
   * then not committed, and the caller receives the exception instead of an id.
   */
  public override suspend fun insertLine(line: WalletLineEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWalletLineEntity.insertAndReturnId(_connection, line)
  }

  /**
   * The update adapter's result is discarded and Unit is returned, so callers cannot tell whether
   * any provider row actually matched the id.
   */
  public override suspend fun updateProvider(provider: TelecomProviderEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfTelecomProviderEntity.handle(_connection, provider)
  }

  /**
   * Runs the wallet update in a write transaction. As with providers, a missing id ends without an
   * error.
   */
  public override suspend fun updateWallet(wallet: WalletEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfWalletEntity.handle(_connection, wallet)
  }

  /**
   * Runs the wallet line update in a write transaction. Nothing is returned, so a line id that
   * matches no row goes unnoticed.
   */
  public override suspend fun updateLine(line: WalletLineEntity): Unit = performSuspending(db, false, true) { _connection ->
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
    return createFlow(db, false, arrayOf("telecom_providers")) { _connection ->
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

  /**
   * The companion object is static-style access to the converter requirements, with no
   * per-instance state.
   */
  public companion object {
    /**
     * Reports no converter classes as required, because the Converters this DAO uses is created by
     * the class itself as the converters field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
