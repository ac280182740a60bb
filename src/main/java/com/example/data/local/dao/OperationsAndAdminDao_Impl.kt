package com.example.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OperationsAndAdminDao_Impl(
  __db: RoomDatabase,
) : OperationsAndAdminDao {
  private val db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfCashDrawerEntryEntity: EntityInsertAdapter<CashDrawerEntryEntity>

  private val __insertAdapterOfExpenseEntity: EntityInsertAdapter<ExpenseEntity>

  private val __insertAdapterOfEmployeeEntity: EntityInsertAdapter<EmployeeEntity>

  private val __insertAdapterOfDailyLimitTrackingEntity:
      EntityInsertAdapter<DailyLimitTrackingEntity>

  private val __insertAdapterOfMonthlyLimitTrackingEntity:
      EntityInsertAdapter<MonthlyLimitTrackingEntity>

  private val __insertAdapterOfAppNotificationEntity: EntityInsertAdapter<AppNotificationEntity>

  private val __insertAdapterOfAuditLogEntity: EntityInsertAdapter<AuditLogEntity>

  private val __insertAdapterOfAppSettingsEntity: EntityInsertAdapter<AppSettingsEntity>

  private val __updateAdapterOfEmployeeEntity: EntityDeleteOrUpdateAdapter<EmployeeEntity>

  init {
    this.db = __db
    this.__insertAdapterOfCashDrawerEntryEntity = object :
        EntityInsertAdapter<CashDrawerEntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `cash_drawer_entries` (`id`,`timestamp`,`entryType`,`signedAmountPiasters`,`expectedBalanceAfterPiasters`,`actualCountPiasters`,`variancePiasters`,`relatedTxId`,`employeeId`,`employeeName`,`notes`,`dayKey`,`monthKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CashDrawerEntryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, __converters.fromCashDrawerEntryType(entity.entryType))
        statement.bindLong(4, entity.signedAmountPiasters)
        statement.bindLong(5, entity.expectedBalanceAfterPiasters)
        val _tmpActualCountPiasters: Long? = entity.actualCountPiasters
        if (_tmpActualCountPiasters == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpActualCountPiasters)
        }
        val _tmpVariancePiasters: Long? = entity.variancePiasters
        if (_tmpVariancePiasters == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpVariancePiasters)
        }
        val _tmpRelatedTxId: Long? = entity.relatedTxId
        if (_tmpRelatedTxId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpRelatedTxId)
        }
        val _tmpEmployeeId: Long? = entity.employeeId
        if (_tmpEmployeeId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEmployeeId)
        }
        statement.bindText(10, entity.employeeName)
        statement.bindText(11, entity.notes)
        statement.bindText(12, entity.dayKey)
        statement.bindText(13, entity.monthKey)
      }
    }
    this.__insertAdapterOfExpenseEntity = object : EntityInsertAdapter<ExpenseEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `expenses` (`id`,`timestamp`,`category`,`title`,`amountPiasters`,`paidFromDrawer`,`txId`,`employeeName`,`notes`,`dayKey`,`monthKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.title)
        statement.bindLong(5, entity.amountPiasters)
        val _tmp: Int = if (entity.paidFromDrawer) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpTxId: Long? = entity.txId
        if (_tmpTxId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTxId)
        }
        statement.bindText(8, entity.employeeName)
        statement.bindText(9, entity.notes)
        statement.bindText(10, entity.dayKey)
        statement.bindText(11, entity.monthKey)
      }
    }
    this.__insertAdapterOfEmployeeEntity = object : EntityInsertAdapter<EmployeeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `employees` (`id`,`fullName`,`username`,`role`,`pinHash`,`pinSalt`,`canAccessTreasury`,`canEditCommissions`,`canReverseTransactions`,`canManageLines`,`canExportReports`,`canAccessBackup`,`canAccessSettings`,`isActive`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EmployeeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fullName)
        statement.bindText(3, entity.username)
        statement.bindText(4, __converters.fromEmployeeRole(entity.role))
        statement.bindText(5, entity.pinHash)
        statement.bindText(6, entity.pinSalt)
        val _tmp: Int = if (entity.canAccessTreasury) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.canEditCommissions) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.canReverseTransactions) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.canManageLines) 1 else 0
        statement.bindLong(10, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.canExportReports) 1 else 0
        statement.bindLong(11, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.canAccessBackup) 1 else 0
        statement.bindLong(12, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.canAccessSettings) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isActive) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        statement.bindLong(15, entity.createdAt)
      }
    }
    this.__insertAdapterOfDailyLimitTrackingEntity = object :
        EntityInsertAdapter<DailyLimitTrackingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_limit_tracking` (`id`,`lineId`,`dayKey`,`transferTotalPiasters`,`receiveTotalPiasters`,`transferLimitPiasters`,`receiveLimitPiasters`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyLimitTrackingEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.lineId)
        statement.bindText(3, entity.dayKey)
        statement.bindLong(4, entity.transferTotalPiasters)
        statement.bindLong(5, entity.receiveTotalPiasters)
        statement.bindLong(6, entity.transferLimitPiasters)
        statement.bindLong(7, entity.receiveLimitPiasters)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__insertAdapterOfMonthlyLimitTrackingEntity = object :
        EntityInsertAdapter<MonthlyLimitTrackingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `monthly_limit_tracking` (`id`,`lineId`,`monthKey`,`transferTotalPiasters`,`receiveTotalPiasters`,`transferLimitPiasters`,`receiveLimitPiasters`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MonthlyLimitTrackingEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.lineId)
        statement.bindText(3, entity.monthKey)
        statement.bindLong(4, entity.transferTotalPiasters)
        statement.bindLong(5, entity.receiveTotalPiasters)
        statement.bindLong(6, entity.transferLimitPiasters)
        statement.bindLong(7, entity.receiveLimitPiasters)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    this.__insertAdapterOfAppNotificationEntity = object :
        EntityInsertAdapter<AppNotificationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_notifications` (`id`,`timestamp`,`type`,`severity`,`title`,`message`,`lineId`,`txId`,`isRead`,`dayKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppNotificationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, __converters.fromNotificationType(entity.type))
        statement.bindText(4, __converters.fromNotificationSeverity(entity.severity))
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.message)
        val _tmpLineId: Long? = entity.lineId
        if (_tmpLineId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLineId)
        }
        val _tmpTxId: Long? = entity.txId
        if (_tmpTxId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpTxId)
        }
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindText(10, entity.dayKey)
      }
    }
    this.__insertAdapterOfAuditLogEntity = object : EntityInsertAdapter<AuditLogEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `audit_logs` (`id`,`timestamp`,`employeeId`,`employeeName`,`actionType`,`entityType`,`entityId`,`summary`,`oldValueJson`,`newValueJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditLogEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        val _tmpEmployeeId: Long? = entity.employeeId
        if (_tmpEmployeeId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEmployeeId)
        }
        statement.bindText(4, entity.employeeName)
        statement.bindText(5, entity.actionType)
        statement.bindText(6, entity.entityType)
        val _tmpEntityId: Long? = entity.entityId
        if (_tmpEntityId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpEntityId)
        }
        statement.bindText(8, entity.summary)
        statement.bindText(9, entity.oldValueJson)
        statement.bindText(10, entity.newValueJson)
      }
    }
    this.__insertAdapterOfAppSettingsEntity = object : EntityInsertAdapter<AppSettingsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_settings` (`id`,`shopName`,`currencySymbol`,`defaultEmployeeName`,`warningThresholdPercent`,`nearLimitThresholdPercent`,`criticalThresholdPercent`,`autoLockMinutes`,`biometricEnabled`,`pinLockEnabled`,`notifyDailyTransferLimit`,`notifyMonthlyLimit`,`notifyMaxWalletBalance`,`notifyLowBalance`,`notifyDrawerVariance`,`notifyDailyCloseReminder`,`notifySmsMismatch`,`autoDailyBackupEnabled`,`lastBackupTimestamp`,`darkThemePreference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.shopName)
        statement.bindText(3, entity.currencySymbol)
        statement.bindText(4, entity.defaultEmployeeName)
        statement.bindLong(5, entity.warningThresholdPercent.toLong())
        statement.bindLong(6, entity.nearLimitThresholdPercent.toLong())
        statement.bindLong(7, entity.criticalThresholdPercent.toLong())
        statement.bindLong(8, entity.autoLockMinutes.toLong())
        val _tmp: Int = if (entity.biometricEnabled) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.pinLockEnabled) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.notifyDailyTransferLimit) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.notifyMonthlyLimit) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.notifyMaxWalletBalance) 1 else 0
        statement.bindLong(13, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.notifyLowBalance) 1 else 0
        statement.bindLong(14, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.notifyDrawerVariance) 1 else 0
        statement.bindLong(15, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.notifyDailyCloseReminder) 1 else 0
        statement.bindLong(16, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.notifySmsMismatch) 1 else 0
        statement.bindLong(17, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.autoDailyBackupEnabled) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmpLastBackupTimestamp: Long? = entity.lastBackupTimestamp
        if (_tmpLastBackupTimestamp == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpLastBackupTimestamp)
        }
        statement.bindLong(20, entity.darkThemePreference.toLong())
      }
    }
    this.__updateAdapterOfEmployeeEntity = object : EntityDeleteOrUpdateAdapter<EmployeeEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `employees` SET `id` = ?,`fullName` = ?,`username` = ?,`role` = ?,`pinHash` = ?,`pinSalt` = ?,`canAccessTreasury` = ?,`canEditCommissions` = ?,`canReverseTransactions` = ?,`canManageLines` = ?,`canExportReports` = ?,`canAccessBackup` = ?,`canAccessSettings` = ?,`isActive` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EmployeeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fullName)
        statement.bindText(3, entity.username)
        statement.bindText(4, __converters.fromEmployeeRole(entity.role))
        statement.bindText(5, entity.pinHash)
        statement.bindText(6, entity.pinSalt)
        val _tmp: Int = if (entity.canAccessTreasury) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.canEditCommissions) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.canReverseTransactions) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.canManageLines) 1 else 0
        statement.bindLong(10, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.canExportReports) 1 else 0
        statement.bindLong(11, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.canAccessBackup) 1 else 0
        statement.bindLong(12, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.canAccessSettings) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isActive) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        statement.bindLong(15, entity.createdAt)
        statement.bindLong(16, entity.id)
      }
    }
  }

  public override suspend fun insertCashDrawerEntry(entry: CashDrawerEntryEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfCashDrawerEntryEntity.insertAndReturnId(_connection, entry)
  }

  public override suspend fun insertExpense(expense: ExpenseEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insertAndReturnId(_connection, expense)
  }

  public override suspend fun insertEmployee(employee: EmployeeEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfEmployeeEntity.insertAndReturnId(_connection, employee)
  }

  public override suspend fun upsertDailyTracking(tracking: DailyLimitTrackingEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfDailyLimitTrackingEntity.insertAndReturnId(_connection, tracking)
  }

  public override suspend fun upsertMonthlyTracking(tracking: MonthlyLimitTrackingEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfMonthlyLimitTrackingEntity.insertAndReturnId(_connection, tracking)
  }

  public override suspend fun insertNotification(notification: AppNotificationEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfAppNotificationEntity.insertAndReturnId(_connection, notification)
  }

  public override suspend fun insertAuditLog(log: AuditLogEntity): Long =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfAuditLogEntity.insertAndReturnId(_connection, log)
  }

  public override suspend fun upsertSettings(settings: AppSettingsEntity): Unit =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfAppSettingsEntity.insert(_connection, settings)
  }

  public override suspend fun updateEmployee(employee: EmployeeEntity): Unit =
      performSuspending(db, false, true) { _connection ->
    __updateAdapterOfEmployeeEntity.handle(_connection, employee)
  }

  public override fun observeCashDrawerEntries(): Flow<List<CashDrawerEntryEntity>> {
    val _sql: String = "SELECT * FROM cash_drawer_entries ORDER BY timestamp DESC, id DESC"
    return createFlow(db, false, arrayOf("cash_drawer_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEntryType: Int = getColumnIndexOrThrow(_stmt, "entryType")
        val _columnIndexOfSignedAmountPiasters: Int = getColumnIndexOrThrow(_stmt,
            "signedAmountPiasters")
        val _columnIndexOfExpectedBalanceAfterPiasters: Int = getColumnIndexOrThrow(_stmt,
            "expectedBalanceAfterPiasters")
        val _columnIndexOfActualCountPiasters: Int = getColumnIndexOrThrow(_stmt,
            "actualCountPiasters")
        val _columnIndexOfVariancePiasters: Int = getColumnIndexOrThrow(_stmt, "variancePiasters")
        val _columnIndexOfRelatedTxId: Int = getColumnIndexOrThrow(_stmt, "relatedTxId")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<CashDrawerEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CashDrawerEntryEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEntryType: CashDrawerEntryType
          val _tmp: String = _stmt.getText(_columnIndexOfEntryType)
          _tmpEntryType = __converters.toCashDrawerEntryType(_tmp)
          val _tmpSignedAmountPiasters: Long = _stmt.getLong(_columnIndexOfSignedAmountPiasters)
          val _tmpExpectedBalanceAfterPiasters: Long =
              _stmt.getLong(_columnIndexOfExpectedBalanceAfterPiasters)
          val _tmpActualCountPiasters: Long?
          if (_stmt.isNull(_columnIndexOfActualCountPiasters)) {
            _tmpActualCountPiasters = null
          } else {
            _tmpActualCountPiasters = _stmt.getLong(_columnIndexOfActualCountPiasters)
          }
          val _tmpVariancePiasters: Long?
          if (_stmt.isNull(_columnIndexOfVariancePiasters)) {
            _tmpVariancePiasters = null
          } else {
            _tmpVariancePiasters = _stmt.getLong(_columnIndexOfVariancePiasters)
          }
          val _tmpRelatedTxId: Long?
          if (_stmt.isNull(_columnIndexOfRelatedTxId)) {
            _tmpRelatedTxId = null
          } else {
            _tmpRelatedTxId = _stmt.getLong(_columnIndexOfRelatedTxId)
          }
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item =
              CashDrawerEntryEntity(_tmpId,_tmpTimestamp,_tmpEntryType,_tmpSignedAmountPiasters,_tmpExpectedBalanceAfterPiasters,_tmpActualCountPiasters,_tmpVariancePiasters,_tmpRelatedTxId,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllCashDrawerEntriesOnce(): List<CashDrawerEntryEntity> {
    val _sql: String = "SELECT * FROM cash_drawer_entries ORDER BY timestamp DESC, id DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEntryType: Int = getColumnIndexOrThrow(_stmt, "entryType")
        val _columnIndexOfSignedAmountPiasters: Int = getColumnIndexOrThrow(_stmt,
            "signedAmountPiasters")
        val _columnIndexOfExpectedBalanceAfterPiasters: Int = getColumnIndexOrThrow(_stmt,
            "expectedBalanceAfterPiasters")
        val _columnIndexOfActualCountPiasters: Int = getColumnIndexOrThrow(_stmt,
            "actualCountPiasters")
        val _columnIndexOfVariancePiasters: Int = getColumnIndexOrThrow(_stmt, "variancePiasters")
        val _columnIndexOfRelatedTxId: Int = getColumnIndexOrThrow(_stmt, "relatedTxId")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<CashDrawerEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CashDrawerEntryEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEntryType: CashDrawerEntryType
          val _tmp: String = _stmt.getText(_columnIndexOfEntryType)
          _tmpEntryType = __converters.toCashDrawerEntryType(_tmp)
          val _tmpSignedAmountPiasters: Long = _stmt.getLong(_columnIndexOfSignedAmountPiasters)
          val _tmpExpectedBalanceAfterPiasters: Long =
              _stmt.getLong(_columnIndexOfExpectedBalanceAfterPiasters)
          val _tmpActualCountPiasters: Long?
          if (_stmt.isNull(_columnIndexOfActualCountPiasters)) {
            _tmpActualCountPiasters = null
          } else {
            _tmpActualCountPiasters = _stmt.getLong(_columnIndexOfActualCountPiasters)
          }
          val _tmpVariancePiasters: Long?
          if (_stmt.isNull(_columnIndexOfVariancePiasters)) {
            _tmpVariancePiasters = null
          } else {
            _tmpVariancePiasters = _stmt.getLong(_columnIndexOfVariancePiasters)
          }
          val _tmpRelatedTxId: Long?
          if (_stmt.isNull(_columnIndexOfRelatedTxId)) {
            _tmpRelatedTxId = null
          } else {
            _tmpRelatedTxId = _stmt.getLong(_columnIndexOfRelatedTxId)
          }
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item =
              CashDrawerEntryEntity(_tmpId,_tmpTimestamp,_tmpEntryType,_tmpSignedAmountPiasters,_tmpExpectedBalanceAfterPiasters,_tmpActualCountPiasters,_tmpVariancePiasters,_tmpRelatedTxId,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeCurrentCashDrawerBalance(): Flow<Long> {
    val _sql: String = "SELECT COALESCE(SUM(signedAmountPiasters), 0) FROM cash_drawer_entries"
    return createFlow(db, false, arrayOf("cash_drawer_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCurrentCashDrawerBalanceOnce(): Long {
    val _sql: String = "SELECT COALESCE(SUM(signedAmountPiasters), 0) FROM cash_drawer_entries"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllExpenses(): Flow<List<ExpenseEntity>> {
    val _sql: String = "SELECT * FROM expenses ORDER BY timestamp DESC, id DESC"
    return createFlow(db, false, arrayOf("expenses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfPaidFromDrawer: Int = getColumnIndexOrThrow(_stmt, "paidFromDrawer")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<ExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExpenseEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAmountPiasters: Long = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpPaidFromDrawer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPaidFromDrawer).toInt()
          _tmpPaidFromDrawer = _tmp != 0
          val _tmpTxId: Long?
          if (_stmt.isNull(_columnIndexOfTxId)) {
            _tmpTxId = null
          } else {
            _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item =
              ExpenseEntity(_tmpId,_tmpTimestamp,_tmpCategory,_tmpTitle,_tmpAmountPiasters,_tmpPaidFromDrawer,_tmpTxId,_tmpEmployeeName,_tmpNotes,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllExpensesOnce(): List<ExpenseEntity> {
    val _sql: String = "SELECT * FROM expenses ORDER BY timestamp DESC, id DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfPaidFromDrawer: Int = getColumnIndexOrThrow(_stmt, "paidFromDrawer")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<ExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExpenseEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAmountPiasters: Long = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpPaidFromDrawer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPaidFromDrawer).toInt()
          _tmpPaidFromDrawer = _tmp != 0
          val _tmpTxId: Long?
          if (_stmt.isNull(_columnIndexOfTxId)) {
            _tmpTxId = null
          } else {
            _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item =
              ExpenseEntity(_tmpId,_tmpTimestamp,_tmpCategory,_tmpTitle,_tmpAmountPiasters,_tmpPaidFromDrawer,_tmpTxId,_tmpEmployeeName,_tmpNotes,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllEmployees(): Flow<List<EmployeeEntity>> {
    val _sql: String = "SELECT * FROM employees ORDER BY role ASC, id ASC"
    return createFlow(db, false, arrayOf("employees")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfPinHash: Int = getColumnIndexOrThrow(_stmt, "pinHash")
        val _columnIndexOfPinSalt: Int = getColumnIndexOrThrow(_stmt, "pinSalt")
        val _columnIndexOfCanAccessTreasury: Int = getColumnIndexOrThrow(_stmt, "canAccessTreasury")
        val _columnIndexOfCanEditCommissions: Int = getColumnIndexOrThrow(_stmt,
            "canEditCommissions")
        val _columnIndexOfCanReverseTransactions: Int = getColumnIndexOrThrow(_stmt,
            "canReverseTransactions")
        val _columnIndexOfCanManageLines: Int = getColumnIndexOrThrow(_stmt, "canManageLines")
        val _columnIndexOfCanExportReports: Int = getColumnIndexOrThrow(_stmt, "canExportReports")
        val _columnIndexOfCanAccessBackup: Int = getColumnIndexOrThrow(_stmt, "canAccessBackup")
        val _columnIndexOfCanAccessSettings: Int = getColumnIndexOrThrow(_stmt, "canAccessSettings")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<EmployeeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EmployeeEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpRole: EmployeeRole
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRole)
          _tmpRole = __converters.toEmployeeRole(_tmp)
          val _tmpPinHash: String
          _tmpPinHash = _stmt.getText(_columnIndexOfPinHash)
          val _tmpPinSalt: String
          _tmpPinSalt = _stmt.getText(_columnIndexOfPinSalt)
          val _tmpCanAccessTreasury: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCanAccessTreasury).toInt()
          _tmpCanAccessTreasury = _tmp_1 != 0
          val _tmpCanEditCommissions: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCanEditCommissions).toInt()
          _tmpCanEditCommissions = _tmp_2 != 0
          val _tmpCanReverseTransactions: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfCanReverseTransactions).toInt()
          _tmpCanReverseTransactions = _tmp_3 != 0
          val _tmpCanManageLines: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCanManageLines).toInt()
          _tmpCanManageLines = _tmp_4 != 0
          val _tmpCanExportReports: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanExportReports).toInt()
          _tmpCanExportReports = _tmp_5 != 0
          val _tmpCanAccessBackup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfCanAccessBackup).toInt()
          _tmpCanAccessBackup = _tmp_6 != 0
          val _tmpCanAccessSettings: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCanAccessSettings).toInt()
          _tmpCanAccessSettings = _tmp_7 != 0
          val _tmpIsActive: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_8 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item =
              EmployeeEntity(_tmpId,_tmpFullName,_tmpUsername,_tmpRole,_tmpPinHash,_tmpPinSalt,_tmpCanAccessTreasury,_tmpCanEditCommissions,_tmpCanReverseTransactions,_tmpCanManageLines,_tmpCanExportReports,_tmpCanAccessBackup,_tmpCanAccessSettings,_tmpIsActive,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllEmployeesOnce(): List<EmployeeEntity> {
    val _sql: String = "SELECT * FROM employees ORDER BY role ASC, id ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfPinHash: Int = getColumnIndexOrThrow(_stmt, "pinHash")
        val _columnIndexOfPinSalt: Int = getColumnIndexOrThrow(_stmt, "pinSalt")
        val _columnIndexOfCanAccessTreasury: Int = getColumnIndexOrThrow(_stmt, "canAccessTreasury")
        val _columnIndexOfCanEditCommissions: Int = getColumnIndexOrThrow(_stmt,
            "canEditCommissions")
        val _columnIndexOfCanReverseTransactions: Int = getColumnIndexOrThrow(_stmt,
            "canReverseTransactions")
        val _columnIndexOfCanManageLines: Int = getColumnIndexOrThrow(_stmt, "canManageLines")
        val _columnIndexOfCanExportReports: Int = getColumnIndexOrThrow(_stmt, "canExportReports")
        val _columnIndexOfCanAccessBackup: Int = getColumnIndexOrThrow(_stmt, "canAccessBackup")
        val _columnIndexOfCanAccessSettings: Int = getColumnIndexOrThrow(_stmt, "canAccessSettings")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<EmployeeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EmployeeEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpRole: EmployeeRole
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRole)
          _tmpRole = __converters.toEmployeeRole(_tmp)
          val _tmpPinHash: String
          _tmpPinHash = _stmt.getText(_columnIndexOfPinHash)
          val _tmpPinSalt: String
          _tmpPinSalt = _stmt.getText(_columnIndexOfPinSalt)
          val _tmpCanAccessTreasury: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCanAccessTreasury).toInt()
          _tmpCanAccessTreasury = _tmp_1 != 0
          val _tmpCanEditCommissions: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCanEditCommissions).toInt()
          _tmpCanEditCommissions = _tmp_2 != 0
          val _tmpCanReverseTransactions: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfCanReverseTransactions).toInt()
          _tmpCanReverseTransactions = _tmp_3 != 0
          val _tmpCanManageLines: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCanManageLines).toInt()
          _tmpCanManageLines = _tmp_4 != 0
          val _tmpCanExportReports: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanExportReports).toInt()
          _tmpCanExportReports = _tmp_5 != 0
          val _tmpCanAccessBackup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfCanAccessBackup).toInt()
          _tmpCanAccessBackup = _tmp_6 != 0
          val _tmpCanAccessSettings: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCanAccessSettings).toInt()
          _tmpCanAccessSettings = _tmp_7 != 0
          val _tmpIsActive: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_8 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item =
              EmployeeEntity(_tmpId,_tmpFullName,_tmpUsername,_tmpRole,_tmpPinHash,_tmpPinSalt,_tmpCanAccessTreasury,_tmpCanEditCommissions,_tmpCanReverseTransactions,_tmpCanManageLines,_tmpCanExportReports,_tmpCanAccessBackup,_tmpCanAccessSettings,_tmpIsActive,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEmployeeById(id: Long): EmployeeEntity? {
    val _sql: String = "SELECT * FROM employees WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfPinHash: Int = getColumnIndexOrThrow(_stmt, "pinHash")
        val _columnIndexOfPinSalt: Int = getColumnIndexOrThrow(_stmt, "pinSalt")
        val _columnIndexOfCanAccessTreasury: Int = getColumnIndexOrThrow(_stmt, "canAccessTreasury")
        val _columnIndexOfCanEditCommissions: Int = getColumnIndexOrThrow(_stmt,
            "canEditCommissions")
        val _columnIndexOfCanReverseTransactions: Int = getColumnIndexOrThrow(_stmt,
            "canReverseTransactions")
        val _columnIndexOfCanManageLines: Int = getColumnIndexOrThrow(_stmt, "canManageLines")
        val _columnIndexOfCanExportReports: Int = getColumnIndexOrThrow(_stmt, "canExportReports")
        val _columnIndexOfCanAccessBackup: Int = getColumnIndexOrThrow(_stmt, "canAccessBackup")
        val _columnIndexOfCanAccessSettings: Int = getColumnIndexOrThrow(_stmt, "canAccessSettings")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EmployeeEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpRole: EmployeeRole
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRole)
          _tmpRole = __converters.toEmployeeRole(_tmp)
          val _tmpPinHash: String
          _tmpPinHash = _stmt.getText(_columnIndexOfPinHash)
          val _tmpPinSalt: String
          _tmpPinSalt = _stmt.getText(_columnIndexOfPinSalt)
          val _tmpCanAccessTreasury: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCanAccessTreasury).toInt()
          _tmpCanAccessTreasury = _tmp_1 != 0
          val _tmpCanEditCommissions: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCanEditCommissions).toInt()
          _tmpCanEditCommissions = _tmp_2 != 0
          val _tmpCanReverseTransactions: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfCanReverseTransactions).toInt()
          _tmpCanReverseTransactions = _tmp_3 != 0
          val _tmpCanManageLines: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCanManageLines).toInt()
          _tmpCanManageLines = _tmp_4 != 0
          val _tmpCanExportReports: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanExportReports).toInt()
          _tmpCanExportReports = _tmp_5 != 0
          val _tmpCanAccessBackup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfCanAccessBackup).toInt()
          _tmpCanAccessBackup = _tmp_6 != 0
          val _tmpCanAccessSettings: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCanAccessSettings).toInt()
          _tmpCanAccessSettings = _tmp_7 != 0
          val _tmpIsActive: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_8 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result =
              EmployeeEntity(_tmpId,_tmpFullName,_tmpUsername,_tmpRole,_tmpPinHash,_tmpPinSalt,_tmpCanAccessTreasury,_tmpCanEditCommissions,_tmpCanReverseTransactions,_tmpCanManageLines,_tmpCanExportReports,_tmpCanAccessBackup,_tmpCanAccessSettings,_tmpIsActive,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEmployeeByUsername(username: String): EmployeeEntity? {
    val _sql: String = "SELECT * FROM employees WHERE username = ? LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfPinHash: Int = getColumnIndexOrThrow(_stmt, "pinHash")
        val _columnIndexOfPinSalt: Int = getColumnIndexOrThrow(_stmt, "pinSalt")
        val _columnIndexOfCanAccessTreasury: Int = getColumnIndexOrThrow(_stmt, "canAccessTreasury")
        val _columnIndexOfCanEditCommissions: Int = getColumnIndexOrThrow(_stmt,
            "canEditCommissions")
        val _columnIndexOfCanReverseTransactions: Int = getColumnIndexOrThrow(_stmt,
            "canReverseTransactions")
        val _columnIndexOfCanManageLines: Int = getColumnIndexOrThrow(_stmt, "canManageLines")
        val _columnIndexOfCanExportReports: Int = getColumnIndexOrThrow(_stmt, "canExportReports")
        val _columnIndexOfCanAccessBackup: Int = getColumnIndexOrThrow(_stmt, "canAccessBackup")
        val _columnIndexOfCanAccessSettings: Int = getColumnIndexOrThrow(_stmt, "canAccessSettings")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: EmployeeEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpRole: EmployeeRole
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRole)
          _tmpRole = __converters.toEmployeeRole(_tmp)
          val _tmpPinHash: String
          _tmpPinHash = _stmt.getText(_columnIndexOfPinHash)
          val _tmpPinSalt: String
          _tmpPinSalt = _stmt.getText(_columnIndexOfPinSalt)
          val _tmpCanAccessTreasury: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCanAccessTreasury).toInt()
          _tmpCanAccessTreasury = _tmp_1 != 0
          val _tmpCanEditCommissions: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCanEditCommissions).toInt()
          _tmpCanEditCommissions = _tmp_2 != 0
          val _tmpCanReverseTransactions: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfCanReverseTransactions).toInt()
          _tmpCanReverseTransactions = _tmp_3 != 0
          val _tmpCanManageLines: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCanManageLines).toInt()
          _tmpCanManageLines = _tmp_4 != 0
          val _tmpCanExportReports: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanExportReports).toInt()
          _tmpCanExportReports = _tmp_5 != 0
          val _tmpCanAccessBackup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfCanAccessBackup).toInt()
          _tmpCanAccessBackup = _tmp_6 != 0
          val _tmpCanAccessSettings: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCanAccessSettings).toInt()
          _tmpCanAccessSettings = _tmp_7 != 0
          val _tmpIsActive: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_8 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result =
              EmployeeEntity(_tmpId,_tmpFullName,_tmpUsername,_tmpRole,_tmpPinHash,_tmpPinSalt,_tmpCanAccessTreasury,_tmpCanEditCommissions,_tmpCanReverseTransactions,_tmpCanManageLines,_tmpCanExportReports,_tmpCanAccessBackup,_tmpCanAccessSettings,_tmpIsActive,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countActiveManagers(role: EmployeeRole): Long {
    val _sql: String = "SELECT COUNT(*) FROM employees WHERE role = ? AND isActive = 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __converters.fromEmployeeRole(role))
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDailyTracking(lineId: Long, dayKey: String):
      DailyLimitTrackingEntity? {
    val _sql: String =
        "SELECT * FROM daily_limit_tracking WHERE lineId = ? AND dayKey = ? LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lineId)
        _argIndex = 2
        _stmt.bindText(_argIndex, dayKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferTotalPiasters")
        val _columnIndexOfReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveTotalPiasters")
        val _columnIndexOfTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferLimitPiasters")
        val _columnIndexOfReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveLimitPiasters")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyLimitTrackingEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpTransferTotalPiasters: Long
          _tmpTransferTotalPiasters = _stmt.getLong(_columnIndexOfTransferTotalPiasters)
          val _tmpReceiveTotalPiasters: Long
          _tmpReceiveTotalPiasters = _stmt.getLong(_columnIndexOfReceiveTotalPiasters)
          val _tmpTransferLimitPiasters: Long
          _tmpTransferLimitPiasters = _stmt.getLong(_columnIndexOfTransferLimitPiasters)
          val _tmpReceiveLimitPiasters: Long
          _tmpReceiveLimitPiasters = _stmt.getLong(_columnIndexOfReceiveLimitPiasters)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              DailyLimitTrackingEntity(_tmpId,_tmpLineId,_tmpDayKey,_tmpTransferTotalPiasters,_tmpReceiveTotalPiasters,_tmpTransferLimitPiasters,_tmpReceiveLimitPiasters,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllDailyTrackingOnce(): List<DailyLimitTrackingEntity> {
    val _sql: String = "SELECT * FROM daily_limit_tracking ORDER BY dayKey DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferTotalPiasters")
        val _columnIndexOfReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveTotalPiasters")
        val _columnIndexOfTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferLimitPiasters")
        val _columnIndexOfReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveLimitPiasters")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyLimitTrackingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyLimitTrackingEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpTransferTotalPiasters: Long
          _tmpTransferTotalPiasters = _stmt.getLong(_columnIndexOfTransferTotalPiasters)
          val _tmpReceiveTotalPiasters: Long
          _tmpReceiveTotalPiasters = _stmt.getLong(_columnIndexOfReceiveTotalPiasters)
          val _tmpTransferLimitPiasters: Long
          _tmpTransferLimitPiasters = _stmt.getLong(_columnIndexOfTransferLimitPiasters)
          val _tmpReceiveLimitPiasters: Long
          _tmpReceiveLimitPiasters = _stmt.getLong(_columnIndexOfReceiveLimitPiasters)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              DailyLimitTrackingEntity(_tmpId,_tmpLineId,_tmpDayKey,_tmpTransferTotalPiasters,_tmpReceiveTotalPiasters,_tmpTransferLimitPiasters,_tmpReceiveLimitPiasters,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMonthlyTracking(lineId: Long, monthKey: String):
      MonthlyLimitTrackingEntity? {
    val _sql: String =
        "SELECT * FROM monthly_limit_tracking WHERE lineId = ? AND monthKey = ? LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lineId)
        _argIndex = 2
        _stmt.bindText(_argIndex, monthKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _columnIndexOfTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferTotalPiasters")
        val _columnIndexOfReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveTotalPiasters")
        val _columnIndexOfTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferLimitPiasters")
        val _columnIndexOfReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveLimitPiasters")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MonthlyLimitTrackingEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          val _tmpTransferTotalPiasters: Long
          _tmpTransferTotalPiasters = _stmt.getLong(_columnIndexOfTransferTotalPiasters)
          val _tmpReceiveTotalPiasters: Long
          _tmpReceiveTotalPiasters = _stmt.getLong(_columnIndexOfReceiveTotalPiasters)
          val _tmpTransferLimitPiasters: Long
          _tmpTransferLimitPiasters = _stmt.getLong(_columnIndexOfTransferLimitPiasters)
          val _tmpReceiveLimitPiasters: Long
          _tmpReceiveLimitPiasters = _stmt.getLong(_columnIndexOfReceiveLimitPiasters)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              MonthlyLimitTrackingEntity(_tmpId,_tmpLineId,_tmpMonthKey,_tmpTransferTotalPiasters,_tmpReceiveTotalPiasters,_tmpTransferLimitPiasters,_tmpReceiveLimitPiasters,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllMonthlyTrackingOnce(): List<MonthlyLimitTrackingEntity> {
    val _sql: String = "SELECT * FROM monthly_limit_tracking ORDER BY monthKey DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _columnIndexOfTransferTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferTotalPiasters")
        val _columnIndexOfReceiveTotalPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveTotalPiasters")
        val _columnIndexOfTransferLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "transferLimitPiasters")
        val _columnIndexOfReceiveLimitPiasters: Int = getColumnIndexOrThrow(_stmt,
            "receiveLimitPiasters")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MonthlyLimitTrackingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MonthlyLimitTrackingEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          val _tmpTransferTotalPiasters: Long
          _tmpTransferTotalPiasters = _stmt.getLong(_columnIndexOfTransferTotalPiasters)
          val _tmpReceiveTotalPiasters: Long
          _tmpReceiveTotalPiasters = _stmt.getLong(_columnIndexOfReceiveTotalPiasters)
          val _tmpTransferLimitPiasters: Long
          _tmpTransferLimitPiasters = _stmt.getLong(_columnIndexOfTransferLimitPiasters)
          val _tmpReceiveLimitPiasters: Long
          _tmpReceiveLimitPiasters = _stmt.getLong(_columnIndexOfReceiveLimitPiasters)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              MonthlyLimitTrackingEntity(_tmpId,_tmpLineId,_tmpMonthKey,_tmpTransferTotalPiasters,_tmpReceiveTotalPiasters,_tmpTransferLimitPiasters,_tmpReceiveLimitPiasters,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllNotifications(): Flow<List<AppNotificationEntity>> {
    val _sql: String = "SELECT * FROM app_notifications ORDER BY timestamp DESC, id DESC"
    return createFlow(db, false, arrayOf("app_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSeverity: Int = getColumnIndexOrThrow(_stmt, "severity")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _result: MutableList<AppNotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppNotificationEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpType: NotificationType
          val _tmp: String = _stmt.getText(_columnIndexOfType)
          _tmpType = __converters.toNotificationType(_tmp)
          val _tmpSeverity: NotificationSeverity
          val _tmp_1: String = _stmt.getText(_columnIndexOfSeverity)
          _tmpSeverity = __converters.toNotificationSeverity(_tmp_1)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpLineId: Long?
          if (_stmt.isNull(_columnIndexOfLineId)) {
            _tmpLineId = null
          } else {
            _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          }
          val _tmpTxId: Long?
          if (_stmt.isNull(_columnIndexOfTxId)) {
            _tmpTxId = null
          } else {
            _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          }
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          _item =
              AppNotificationEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpSeverity,_tmpTitle,_tmpMessage,_tmpLineId,_tmpTxId,_tmpIsRead,_tmpDayKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllNotificationsOnce(): List<AppNotificationEntity> {
    val _sql: String = "SELECT * FROM app_notifications ORDER BY timestamp DESC, id DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSeverity: Int = getColumnIndexOrThrow(_stmt, "severity")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _result: MutableList<AppNotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppNotificationEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpType: NotificationType
          val _tmp: String = _stmt.getText(_columnIndexOfType)
          _tmpType = __converters.toNotificationType(_tmp)
          val _tmpSeverity: NotificationSeverity
          val _tmp_1: String = _stmt.getText(_columnIndexOfSeverity)
          _tmpSeverity = __converters.toNotificationSeverity(_tmp_1)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpLineId: Long?
          if (_stmt.isNull(_columnIndexOfLineId)) {
            _tmpLineId = null
          } else {
            _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          }
          val _tmpTxId: Long?
          if (_stmt.isNull(_columnIndexOfTxId)) {
            _tmpTxId = null
          } else {
            _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          }
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          _item =
              AppNotificationEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpSeverity,_tmpTitle,_tmpMessage,_tmpLineId,_tmpTxId,_tmpIsRead,_tmpDayKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeUnreadNotificationCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM app_notifications WHERE isRead = 0"
    return createFlow(db, false, arrayOf("app_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRecentAuditLogs(): Flow<List<AuditLogEntity>> {
    val _sql: String = "SELECT * FROM audit_logs ORDER BY timestamp DESC, id DESC LIMIT 500"
    return createFlow(db, false, arrayOf("audit_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfOldValueJson: Int = getColumnIndexOrThrow(_stmt, "oldValueJson")
        val _columnIndexOfNewValueJson: Int = getColumnIndexOrThrow(_stmt, "newValueJson")
        val _result: MutableList<AuditLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditLogEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          val _tmpEntityType: String
          _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          val _tmpEntityId: Long?
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null
          } else {
            _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId)
          }
          val _tmpSummary: String
          _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          val _tmpOldValueJson: String
          _tmpOldValueJson = _stmt.getText(_columnIndexOfOldValueJson)
          val _tmpNewValueJson: String
          _tmpNewValueJson = _stmt.getText(_columnIndexOfNewValueJson)
          _item =
              AuditLogEntity(_tmpId,_tmpTimestamp,_tmpEmployeeId,_tmpEmployeeName,_tmpActionType,_tmpEntityType,_tmpEntityId,_tmpSummary,_tmpOldValueJson,_tmpNewValueJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllAuditLogsOnce(): List<AuditLogEntity> {
    val _sql: String = "SELECT * FROM audit_logs ORDER BY timestamp DESC, id DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfOldValueJson: Int = getColumnIndexOrThrow(_stmt, "oldValueJson")
        val _columnIndexOfNewValueJson: Int = getColumnIndexOrThrow(_stmt, "newValueJson")
        val _result: MutableList<AuditLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditLogEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          val _tmpEntityType: String
          _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          val _tmpEntityId: Long?
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null
          } else {
            _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId)
          }
          val _tmpSummary: String
          _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          val _tmpOldValueJson: String
          _tmpOldValueJson = _stmt.getText(_columnIndexOfOldValueJson)
          val _tmpNewValueJson: String
          _tmpNewValueJson = _stmt.getText(_columnIndexOfNewValueJson)
          _item =
              AuditLogEntity(_tmpId,_tmpTimestamp,_tmpEmployeeId,_tmpEmployeeName,_tmpActionType,_tmpEntityType,_tmpEntityId,_tmpSummary,_tmpOldValueJson,_tmpNewValueJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSettings(): Flow<AppSettingsEntity?> {
    val _sql: String = "SELECT * FROM app_settings WHERE id = 1"
    return createFlow(db, false, arrayOf("app_settings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currencySymbol")
        val _columnIndexOfDefaultEmployeeName: Int = getColumnIndexOrThrow(_stmt,
            "defaultEmployeeName")
        val _columnIndexOfWarningThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "warningThresholdPercent")
        val _columnIndexOfNearLimitThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "nearLimitThresholdPercent")
        val _columnIndexOfCriticalThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "criticalThresholdPercent")
        val _columnIndexOfAutoLockMinutes: Int = getColumnIndexOrThrow(_stmt, "autoLockMinutes")
        val _columnIndexOfBiometricEnabled: Int = getColumnIndexOrThrow(_stmt, "biometricEnabled")
        val _columnIndexOfPinLockEnabled: Int = getColumnIndexOrThrow(_stmt, "pinLockEnabled")
        val _columnIndexOfNotifyDailyTransferLimit: Int = getColumnIndexOrThrow(_stmt,
            "notifyDailyTransferLimit")
        val _columnIndexOfNotifyMonthlyLimit: Int = getColumnIndexOrThrow(_stmt,
            "notifyMonthlyLimit")
        val _columnIndexOfNotifyMaxWalletBalance: Int = getColumnIndexOrThrow(_stmt,
            "notifyMaxWalletBalance")
        val _columnIndexOfNotifyLowBalance: Int = getColumnIndexOrThrow(_stmt, "notifyLowBalance")
        val _columnIndexOfNotifyDrawerVariance: Int = getColumnIndexOrThrow(_stmt,
            "notifyDrawerVariance")
        val _columnIndexOfNotifyDailyCloseReminder: Int = getColumnIndexOrThrow(_stmt,
            "notifyDailyCloseReminder")
        val _columnIndexOfNotifySmsMismatch: Int = getColumnIndexOrThrow(_stmt, "notifySmsMismatch")
        val _columnIndexOfAutoDailyBackupEnabled: Int = getColumnIndexOrThrow(_stmt,
            "autoDailyBackupEnabled")
        val _columnIndexOfLastBackupTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "lastBackupTimestamp")
        val _columnIndexOfDarkThemePreference: Int = getColumnIndexOrThrow(_stmt,
            "darkThemePreference")
        val _result: AppSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpShopName: String
          _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          val _tmpDefaultEmployeeName: String
          _tmpDefaultEmployeeName = _stmt.getText(_columnIndexOfDefaultEmployeeName)
          val _tmpWarningThresholdPercent: Int
          _tmpWarningThresholdPercent = _stmt.getLong(_columnIndexOfWarningThresholdPercent).toInt()
          val _tmpNearLimitThresholdPercent: Int
          _tmpNearLimitThresholdPercent = _stmt.getLong(_columnIndexOfNearLimitThresholdPercent).toInt()
          val _tmpCriticalThresholdPercent: Int
          _tmpCriticalThresholdPercent = _stmt.getLong(_columnIndexOfCriticalThresholdPercent).toInt()
          val _tmpAutoLockMinutes: Int
          _tmpAutoLockMinutes = _stmt.getLong(_columnIndexOfAutoLockMinutes).toInt()
          val _tmpBiometricEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBiometricEnabled).toInt()
          _tmpBiometricEnabled = _tmp != 0
          val _tmpPinLockEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinLockEnabled).toInt()
          _tmpPinLockEnabled = _tmp_1 != 0
          val _tmpNotifyDailyTransferLimit: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNotifyDailyTransferLimit).toInt()
          _tmpNotifyDailyTransferLimit = _tmp_2 != 0
          val _tmpNotifyMonthlyLimit: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfNotifyMonthlyLimit).toInt()
          _tmpNotifyMonthlyLimit = _tmp_3 != 0
          val _tmpNotifyMaxWalletBalance: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfNotifyMaxWalletBalance).toInt()
          _tmpNotifyMaxWalletBalance = _tmp_4 != 0
          val _tmpNotifyLowBalance: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfNotifyLowBalance).toInt()
          _tmpNotifyLowBalance = _tmp_5 != 0
          val _tmpNotifyDrawerVariance: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfNotifyDrawerVariance).toInt()
          _tmpNotifyDrawerVariance = _tmp_6 != 0
          val _tmpNotifyDailyCloseReminder: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfNotifyDailyCloseReminder).toInt()
          _tmpNotifyDailyCloseReminder = _tmp_7 != 0
          val _tmpNotifySmsMismatch: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfNotifySmsMismatch).toInt()
          _tmpNotifySmsMismatch = _tmp_8 != 0
          val _tmpAutoDailyBackupEnabled: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfAutoDailyBackupEnabled).toInt()
          _tmpAutoDailyBackupEnabled = _tmp_9 != 0
          val _tmpLastBackupTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfLastBackupTimestamp)) {
            _tmpLastBackupTimestamp = null
          } else {
            _tmpLastBackupTimestamp = _stmt.getLong(_columnIndexOfLastBackupTimestamp)
          }
          val _tmpDarkThemePreference: Int
          _tmpDarkThemePreference = _stmt.getLong(_columnIndexOfDarkThemePreference).toInt()
          _result =
              AppSettingsEntity(_tmpId,_tmpShopName,_tmpCurrencySymbol,_tmpDefaultEmployeeName,_tmpWarningThresholdPercent,_tmpNearLimitThresholdPercent,_tmpCriticalThresholdPercent,_tmpAutoLockMinutes,_tmpBiometricEnabled,_tmpPinLockEnabled,_tmpNotifyDailyTransferLimit,_tmpNotifyMonthlyLimit,_tmpNotifyMaxWalletBalance,_tmpNotifyLowBalance,_tmpNotifyDrawerVariance,_tmpNotifyDailyCloseReminder,_tmpNotifySmsMismatch,_tmpAutoDailyBackupEnabled,_tmpLastBackupTimestamp,_tmpDarkThemePreference)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSettingsOnce(): AppSettingsEntity? {
    val _sql: String = "SELECT * FROM app_settings WHERE id = 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currencySymbol")
        val _columnIndexOfDefaultEmployeeName: Int = getColumnIndexOrThrow(_stmt,
            "defaultEmployeeName")
        val _columnIndexOfWarningThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "warningThresholdPercent")
        val _columnIndexOfNearLimitThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "nearLimitThresholdPercent")
        val _columnIndexOfCriticalThresholdPercent: Int = getColumnIndexOrThrow(_stmt,
            "criticalThresholdPercent")
        val _columnIndexOfAutoLockMinutes: Int = getColumnIndexOrThrow(_stmt, "autoLockMinutes")
        val _columnIndexOfBiometricEnabled: Int = getColumnIndexOrThrow(_stmt, "biometricEnabled")
        val _columnIndexOfPinLockEnabled: Int = getColumnIndexOrThrow(_stmt, "pinLockEnabled")
        val _columnIndexOfNotifyDailyTransferLimit: Int = getColumnIndexOrThrow(_stmt,
            "notifyDailyTransferLimit")
        val _columnIndexOfNotifyMonthlyLimit: Int = getColumnIndexOrThrow(_stmt,
            "notifyMonthlyLimit")
        val _columnIndexOfNotifyMaxWalletBalance: Int = getColumnIndexOrThrow(_stmt,
            "notifyMaxWalletBalance")
        val _columnIndexOfNotifyLowBalance: Int = getColumnIndexOrThrow(_stmt, "notifyLowBalance")
        val _columnIndexOfNotifyDrawerVariance: Int = getColumnIndexOrThrow(_stmt,
            "notifyDrawerVariance")
        val _columnIndexOfNotifyDailyCloseReminder: Int = getColumnIndexOrThrow(_stmt,
            "notifyDailyCloseReminder")
        val _columnIndexOfNotifySmsMismatch: Int = getColumnIndexOrThrow(_stmt, "notifySmsMismatch")
        val _columnIndexOfAutoDailyBackupEnabled: Int = getColumnIndexOrThrow(_stmt,
            "autoDailyBackupEnabled")
        val _columnIndexOfLastBackupTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "lastBackupTimestamp")
        val _columnIndexOfDarkThemePreference: Int = getColumnIndexOrThrow(_stmt,
            "darkThemePreference")
        val _result: AppSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpShopName: String
          _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          val _tmpDefaultEmployeeName: String
          _tmpDefaultEmployeeName = _stmt.getText(_columnIndexOfDefaultEmployeeName)
          val _tmpWarningThresholdPercent: Int
          _tmpWarningThresholdPercent = _stmt.getLong(_columnIndexOfWarningThresholdPercent).toInt()
          val _tmpNearLimitThresholdPercent: Int
          _tmpNearLimitThresholdPercent = _stmt.getLong(_columnIndexOfNearLimitThresholdPercent).toInt()
          val _tmpCriticalThresholdPercent: Int
          _tmpCriticalThresholdPercent = _stmt.getLong(_columnIndexOfCriticalThresholdPercent).toInt()
          val _tmpAutoLockMinutes: Int
          _tmpAutoLockMinutes = _stmt.getLong(_columnIndexOfAutoLockMinutes).toInt()
          val _tmpBiometricEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBiometricEnabled).toInt()
          _tmpBiometricEnabled = _tmp != 0
          val _tmpPinLockEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinLockEnabled).toInt()
          _tmpPinLockEnabled = _tmp_1 != 0
          val _tmpNotifyDailyTransferLimit: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNotifyDailyTransferLimit).toInt()
          _tmpNotifyDailyTransferLimit = _tmp_2 != 0
          val _tmpNotifyMonthlyLimit: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfNotifyMonthlyLimit).toInt()
          _tmpNotifyMonthlyLimit = _tmp_3 != 0
          val _tmpNotifyMaxWalletBalance: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfNotifyMaxWalletBalance).toInt()
          _tmpNotifyMaxWalletBalance = _tmp_4 != 0
          val _tmpNotifyLowBalance: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfNotifyLowBalance).toInt()
          _tmpNotifyLowBalance = _tmp_5 != 0
          val _tmpNotifyDrawerVariance: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfNotifyDrawerVariance).toInt()
          _tmpNotifyDrawerVariance = _tmp_6 != 0
          val _tmpNotifyDailyCloseReminder: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfNotifyDailyCloseReminder).toInt()
          _tmpNotifyDailyCloseReminder = _tmp_7 != 0
          val _tmpNotifySmsMismatch: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfNotifySmsMismatch).toInt()
          _tmpNotifySmsMismatch = _tmp_8 != 0
          val _tmpAutoDailyBackupEnabled: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfAutoDailyBackupEnabled).toInt()
          _tmpAutoDailyBackupEnabled = _tmp_9 != 0
          val _tmpLastBackupTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfLastBackupTimestamp)) {
            _tmpLastBackupTimestamp = null
          } else {
            _tmpLastBackupTimestamp = _stmt.getLong(_columnIndexOfLastBackupTimestamp)
          }
          val _tmpDarkThemePreference: Int
          _tmpDarkThemePreference = _stmt.getLong(_columnIndexOfDarkThemePreference).toInt()
          _result =
              AppSettingsEntity(_tmpId,_tmpShopName,_tmpCurrencySymbol,_tmpDefaultEmployeeName,_tmpWarningThresholdPercent,_tmpNearLimitThresholdPercent,_tmpCriticalThresholdPercent,_tmpAutoLockMinutes,_tmpBiometricEnabled,_tmpPinLockEnabled,_tmpNotifyDailyTransferLimit,_tmpNotifyMonthlyLimit,_tmpNotifyMaxWalletBalance,_tmpNotifyLowBalance,_tmpNotifyDrawerVariance,_tmpNotifyDailyCloseReminder,_tmpNotifySmsMismatch,_tmpAutoDailyBackupEnabled,_tmpLastBackupTimestamp,_tmpDarkThemePreference)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteExpenseByTxId(txId: Long): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM expenses WHERE txId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, txId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun markNotificationRead(id: Long): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE app_notifications SET isRead = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun markAllNotificationsRead(): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE app_notifications SET isRead = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
