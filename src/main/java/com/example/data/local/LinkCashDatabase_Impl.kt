package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.OperationsAndAdminDao_Impl
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.ProviderAndWalletDao_Impl
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.dao.TransactionAndRuleDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LinkCashDatabase_Impl : LinkCashDatabase() {
  private val _providerAndWalletDao: Lazy<ProviderAndWalletDao> = lazy {
    ProviderAndWalletDao_Impl(this)
  }

  private val _transactionAndRuleDao: Lazy<TransactionAndRuleDao> = lazy {
    TransactionAndRuleDao_Impl(this)
  }

  private val _operationsAndAdminDao: Lazy<OperationsAndAdminDao> = lazy {
    OperationsAndAdminDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "41cf1c5dc1466e93e11306fa824d526b", "809bd33e690dd9c42d7e15185c4c0c2e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `telecom_providers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameAr` TEXT NOT NULL, `nameEn` TEXT NOT NULL, `code` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `defaultDailyReceiveLimitPiasters` INTEGER NOT NULL, `defaultDailyTransferLimitPiasters` INTEGER NOT NULL, `defaultMonthlyReceiveLimitPiasters` INTEGER NOT NULL, `defaultMonthlyTransferLimitPiasters` INTEGER NOT NULL, `defaultMaxWalletBalancePiasters` INTEGER NOT NULL, `defaultTransferFeeFixedPiasters` INTEGER NOT NULL, `defaultTransferFeePercentBps` INTEGER NOT NULL, `defaultMinTransferFeePiasters` INTEGER NOT NULL, `defaultMaxTransferFeePiasters` INTEGER NOT NULL, `defaultCommissionPercentBps` INTEGER NOT NULL, `countInternalTransfersInLimits` INTEGER NOT NULL, `dailyResetHour` INTEGER NOT NULL, `monthlyResetDay` INTEGER NOT NULL, `isBuiltIn` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_telecom_providers_code` ON `telecom_providers` (`code`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wallets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerId` INTEGER NOT NULL, `walletLabel` TEXT NOT NULL, `walletType` TEXT NOT NULL, `maxBalanceLimitPiasters` INTEGER NOT NULL, `cycleStartDay` INTEGER NOT NULL, `dailyResetHour` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`providerId`) REFERENCES `telecom_providers`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallets_providerId` ON `wallets` (`providerId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_lines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerId` INTEGER NOT NULL, `walletId` INTEGER NOT NULL, `phoneNumber` TEXT NOT NULL, `lineName` TEXT NOT NULL, `ownerName` TEXT NOT NULL, `walletType` TEXT NOT NULL, `openingBalancePiasters` INTEGER NOT NULL, `currentBalancePiasters` INTEGER NOT NULL, `dailyReceiveLimitPiasters` INTEGER NOT NULL, `dailyTransferLimitPiasters` INTEGER NOT NULL, `monthlyReceiveLimitPiasters` INTEGER NOT NULL, `monthlyTransferLimitPiasters` INTEGER NOT NULL, `maxWalletBalancePiasters` INTEGER NOT NULL, `dailyReceiveTotalPiasters` INTEGER NOT NULL, `dailyTransferTotalPiasters` INTEGER NOT NULL, `monthlyReceiveTotalPiasters` INTEGER NOT NULL, `monthlyTransferTotalPiasters` INTEGER NOT NULL, `lowBalanceThresholdPiasters` INTEGER NOT NULL, `cycleStartDateEpochMs` INTEGER NOT NULL, `dailyResetHour` INTEGER NOT NULL, `monthlyResetDay` INTEGER NOT NULL, `lastDailyResetDayKey` TEXT NOT NULL, `lastMonthlyResetMonthKey` TEXT NOT NULL, `status` TEXT NOT NULL, `isSuspended` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `notes` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`providerId`) REFERENCES `telecom_providers`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`walletId`) REFERENCES `wallets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_lines_phoneNumber` ON `wallet_lines` (`phoneNumber`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_lines_providerId` ON `wallet_lines` (`providerId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_lines_walletId` ON `wallet_lines` (`walletId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_lines_status` ON `wallet_lines` (`status`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `financial_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txNumber` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `lineId` INTEGER NOT NULL, `targetLineId` INTEGER, `txType` TEXT NOT NULL, `amountPiasters` INTEGER NOT NULL, `customerPhone` TEXT NOT NULL, `customerName` TEXT NOT NULL, `customerKind` TEXT NOT NULL DEFAULT 'NORMAL', `referenceNumber` TEXT NOT NULL, `customerCommissionPiasters` INTEGER NOT NULL, `providerFeePiasters` INTEGER NOT NULL, `operationCostPiasters` INTEGER NOT NULL, `netProfitPiasters` INTEGER NOT NULL, `commissionOverrideReason` TEXT NOT NULL, `affectsCashDrawer` INTEGER NOT NULL, `employeeId` INTEGER, `employeeName` TEXT NOT NULL, `notes` TEXT NOT NULL, `status` TEXT NOT NULL, `reversedTxId` INTEGER, `reversalReason` TEXT NOT NULL, `smsFingerprint` TEXT, `dayKey` TEXT NOT NULL, `monthKey` TEXT NOT NULL, FOREIGN KEY(`providerId`) REFERENCES `telecom_providers`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`lineId`) REFERENCES `wallet_lines`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_financial_transactions_txNumber` ON `financial_transactions` (`txNumber`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_providerId` ON `financial_transactions` (`providerId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_lineId` ON `financial_transactions` (`lineId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_targetLineId` ON `financial_transactions` (`targetLineId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_txType` ON `financial_transactions` (`txType`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_timestamp` ON `financial_transactions` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_dayKey` ON `financial_transactions` (`dayKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_monthKey` ON `financial_transactions` (`monthKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_smsFingerprint` ON `financial_transactions` (`smsFingerprint`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_status` ON `financial_transactions` (`status`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_employeeId` ON `financial_transactions` (`employeeId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `accounting_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `accountType` TEXT NOT NULL, `lineId` INTEGER, `debitPiasters` INTEGER NOT NULL, `creditPiasters` INTEGER NOT NULL, `balanceAfterPiasters` INTEGER NOT NULL, `description` TEXT NOT NULL, `employeeName` TEXT NOT NULL, FOREIGN KEY(`txId`) REFERENCES `financial_transactions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounting_entries_txId` ON `accounting_entries` (`txId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounting_entries_accountType` ON `accounting_entries` (`accountType`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounting_entries_lineId` ON `accounting_entries` (`lineId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounting_entries_timestamp` ON `accounting_entries` (`timestamp`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `commission_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerId` INTEGER, `txType` TEXT, `ruleName` TEXT NOT NULL, `minAmountPiasters` INTEGER NOT NULL, `maxAmountPiasters` INTEGER NOT NULL, `fixedCommissionPiasters` INTEGER NOT NULL, `percentageBasisPoints` INTEGER NOT NULL, `minCommissionPiasters` INTEGER NOT NULL, `maxCommissionPiasters` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_commission_rules_providerId_txType` ON `commission_rules` (`providerId`, `txType`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `commission_settings` (`id` INTEGER NOT NULL, `receivePerThousandPiasters` INTEGER NOT NULL, `merchantReceivePerThousandPiasters` INTEGER NOT NULL DEFAULT 500, `freeTransferThresholdPiasters` INTEGER NOT NULL, `belowThresholdTransferFeePiasters` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `provider_fee_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerId` INTEGER, `txType` TEXT, `ruleName` TEXT NOT NULL, `minAmountPiasters` INTEGER NOT NULL, `maxAmountPiasters` INTEGER NOT NULL, `fixedFeePiasters` INTEGER NOT NULL, `percentageBasisPoints` INTEGER NOT NULL, `minFeePiasters` INTEGER NOT NULL, `maxFeePiasters` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_fee_rules_providerId_txType` ON `provider_fee_rules` (`providerId`, `txType`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cash_drawer_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `entryType` TEXT NOT NULL, `signedAmountPiasters` INTEGER NOT NULL, `expectedBalanceAfterPiasters` INTEGER NOT NULL, `actualCountPiasters` INTEGER, `variancePiasters` INTEGER, `relatedTxId` INTEGER, `employeeId` INTEGER, `employeeName` TEXT NOT NULL, `notes` TEXT NOT NULL, `dayKey` TEXT NOT NULL, `monthKey` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cash_drawer_entries_timestamp` ON `cash_drawer_entries` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cash_drawer_entries_entryType` ON `cash_drawer_entries` (`entryType`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cash_drawer_entries_relatedTxId` ON `cash_drawer_entries` (`relatedTxId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `amountPiasters` INTEGER NOT NULL, `paidFromDrawer` INTEGER NOT NULL, `txId` INTEGER, `employeeName` TEXT NOT NULL, `notes` TEXT NOT NULL, `dayKey` TEXT NOT NULL, `monthKey` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_expenses_timestamp` ON `expenses` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_expenses_dayKey` ON `expenses` (`dayKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_expenses_monthKey` ON `expenses` (`monthKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `employees` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullName` TEXT NOT NULL, `username` TEXT NOT NULL, `role` TEXT NOT NULL, `pinHash` TEXT NOT NULL, `pinSalt` TEXT NOT NULL, `canAccessTreasury` INTEGER NOT NULL, `canEditCommissions` INTEGER NOT NULL, `canReverseTransactions` INTEGER NOT NULL, `canManageLines` INTEGER NOT NULL, `canExportReports` INTEGER NOT NULL, `canAccessBackup` INTEGER NOT NULL, `canAccessSettings` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_employees_username` ON `employees` (`username`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_limit_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lineId` INTEGER NOT NULL, `dayKey` TEXT NOT NULL, `transferTotalPiasters` INTEGER NOT NULL, `receiveTotalPiasters` INTEGER NOT NULL, `transferLimitPiasters` INTEGER NOT NULL, `receiveLimitPiasters` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`lineId`) REFERENCES `wallet_lines`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_limit_tracking_lineId_dayKey` ON `daily_limit_tracking` (`lineId`, `dayKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `monthly_limit_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lineId` INTEGER NOT NULL, `monthKey` TEXT NOT NULL, `transferTotalPiasters` INTEGER NOT NULL, `receiveTotalPiasters` INTEGER NOT NULL, `transferLimitPiasters` INTEGER NOT NULL, `receiveLimitPiasters` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`lineId`) REFERENCES `wallet_lines`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_monthly_limit_tracking_lineId_monthKey` ON `monthly_limit_tracking` (`lineId`, `monthKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `severity` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `lineId` INTEGER, `txId` INTEGER, `isRead` INTEGER NOT NULL, `dayKey` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_notifications_timestamp` ON `app_notifications` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_notifications_isRead` ON `app_notifications` (`isRead`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_notifications_type` ON `app_notifications` (`type`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `employeeId` INTEGER, `employeeName` TEXT NOT NULL, `actionType` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityId` INTEGER, `summary` TEXT NOT NULL, `oldValueJson` TEXT NOT NULL, `newValueJson` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audit_logs_timestamp` ON `audit_logs` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audit_logs_entityType_entityId` ON `audit_logs` (`entityType`, `entityId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_settings` (`id` INTEGER NOT NULL, `shopName` TEXT NOT NULL, `currencySymbol` TEXT NOT NULL, `defaultEmployeeName` TEXT NOT NULL, `warningThresholdPercent` INTEGER NOT NULL, `nearLimitThresholdPercent` INTEGER NOT NULL, `criticalThresholdPercent` INTEGER NOT NULL, `autoLockMinutes` INTEGER NOT NULL, `biometricEnabled` INTEGER NOT NULL, `pinLockEnabled` INTEGER NOT NULL, `notifyDailyTransferLimit` INTEGER NOT NULL, `notifyMonthlyLimit` INTEGER NOT NULL, `notifyMaxWalletBalance` INTEGER NOT NULL, `notifyLowBalance` INTEGER NOT NULL, `notifyDrawerVariance` INTEGER NOT NULL, `notifyDailyCloseReminder` INTEGER NOT NULL, `notifySmsMismatch` INTEGER NOT NULL, `autoDailyBackupEnabled` INTEGER NOT NULL, `lastBackupTimestamp` INTEGER, `darkThemePreference` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41cf1c5dc1466e93e11306fa824d526b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `telecom_providers`")
        connection.execSQL("DROP TABLE IF EXISTS `wallets`")
        connection.execSQL("DROP TABLE IF EXISTS `wallet_lines`")
        connection.execSQL("DROP TABLE IF EXISTS `financial_transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `accounting_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `commission_rules`")
        connection.execSQL("DROP TABLE IF EXISTS `commission_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `provider_fee_rules`")
        connection.execSQL("DROP TABLE IF EXISTS `cash_drawer_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `expenses`")
        connection.execSQL("DROP TABLE IF EXISTS `employees`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_limit_tracking`")
        connection.execSQL("DROP TABLE IF EXISTS `monthly_limit_tracking`")
        connection.execSQL("DROP TABLE IF EXISTS `app_notifications`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `app_settings`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsTelecomProviders: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTelecomProviders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("nameAr", TableInfo.Column("nameAr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("nameEn", TableInfo.Column("nameEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("code", TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("colorHex", TableInfo.Column("colorHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultDailyReceiveLimitPiasters", TableInfo.Column("defaultDailyReceiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultDailyTransferLimitPiasters", TableInfo.Column("defaultDailyTransferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultMonthlyReceiveLimitPiasters", TableInfo.Column("defaultMonthlyReceiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultMonthlyTransferLimitPiasters", TableInfo.Column("defaultMonthlyTransferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultMaxWalletBalancePiasters", TableInfo.Column("defaultMaxWalletBalancePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultTransferFeeFixedPiasters", TableInfo.Column("defaultTransferFeeFixedPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultTransferFeePercentBps", TableInfo.Column("defaultTransferFeePercentBps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultMinTransferFeePiasters", TableInfo.Column("defaultMinTransferFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultMaxTransferFeePiasters", TableInfo.Column("defaultMaxTransferFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("defaultCommissionPercentBps", TableInfo.Column("defaultCommissionPercentBps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("countInternalTransfersInLimits", TableInfo.Column("countInternalTransfersInLimits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("dailyResetHour", TableInfo.Column("dailyResetHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("monthlyResetDay", TableInfo.Column("monthlyResetDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("isBuiltIn", TableInfo.Column("isBuiltIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelecomProviders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTelecomProviders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTelecomProviders: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTelecomProviders.add(TableInfo.Index("index_telecom_providers_code", true, listOf("code"), listOf("ASC")))
        val _infoTelecomProviders: TableInfo = TableInfo("telecom_providers", _columnsTelecomProviders, _foreignKeysTelecomProviders, _indicesTelecomProviders)
        val _existingTelecomProviders: TableInfo = TableInfo.read(connection, "telecom_providers")
        if (!_infoTelecomProviders.equals(_existingTelecomProviders)) {
          return ValidationResult(false, """
              |telecom_providers(com.example.data.local.entity.TelecomProviderEntity).
              | Expected:
              |${_infoTelecomProviders}
              | Found:
              |${_existingTelecomProviders}
              """.trimMargin())
        }
        val _columnsWallets: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWallets.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("providerId", TableInfo.Column("providerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("walletLabel", TableInfo.Column("walletLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("walletType", TableInfo.Column("walletType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("maxBalanceLimitPiasters", TableInfo.Column("maxBalanceLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("cycleStartDay", TableInfo.Column("cycleStartDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("dailyResetHour", TableInfo.Column("dailyResetHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWallets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysWallets.add(TableInfo.ForeignKey("telecom_providers", "RESTRICT", "NO ACTION", listOf("providerId"), listOf("id")))
        val _indicesWallets: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWallets.add(TableInfo.Index("index_wallets_providerId", false, listOf("providerId"), listOf("ASC")))
        val _infoWallets: TableInfo = TableInfo("wallets", _columnsWallets, _foreignKeysWallets, _indicesWallets)
        val _existingWallets: TableInfo = TableInfo.read(connection, "wallets")
        if (!_infoWallets.equals(_existingWallets)) {
          return ValidationResult(false, """
              |wallets(com.example.data.local.entity.WalletEntity).
              | Expected:
              |${_infoWallets}
              | Found:
              |${_existingWallets}
              """.trimMargin())
        }
        val _columnsWalletLines: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWalletLines.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("providerId", TableInfo.Column("providerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("walletId", TableInfo.Column("walletId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("lineName", TableInfo.Column("lineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("ownerName", TableInfo.Column("ownerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("walletType", TableInfo.Column("walletType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("openingBalancePiasters", TableInfo.Column("openingBalancePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("currentBalancePiasters", TableInfo.Column("currentBalancePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("dailyReceiveLimitPiasters", TableInfo.Column("dailyReceiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("dailyTransferLimitPiasters", TableInfo.Column("dailyTransferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("monthlyReceiveLimitPiasters", TableInfo.Column("monthlyReceiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("monthlyTransferLimitPiasters", TableInfo.Column("monthlyTransferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("maxWalletBalancePiasters", TableInfo.Column("maxWalletBalancePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("dailyReceiveTotalPiasters", TableInfo.Column("dailyReceiveTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("dailyTransferTotalPiasters", TableInfo.Column("dailyTransferTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("monthlyReceiveTotalPiasters", TableInfo.Column("monthlyReceiveTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("monthlyTransferTotalPiasters", TableInfo.Column("monthlyTransferTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("lowBalanceThresholdPiasters", TableInfo.Column("lowBalanceThresholdPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("cycleStartDateEpochMs", TableInfo.Column("cycleStartDateEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("dailyResetHour", TableInfo.Column("dailyResetHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("monthlyResetDay", TableInfo.Column("monthlyResetDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("lastDailyResetDayKey", TableInfo.Column("lastDailyResetDayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("lastMonthlyResetMonthKey", TableInfo.Column("lastMonthlyResetMonthKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("isSuspended", TableInfo.Column("isSuspended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletLines.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWalletLines: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysWalletLines.add(TableInfo.ForeignKey("telecom_providers", "RESTRICT", "NO ACTION", listOf("providerId"), listOf("id")))
        _foreignKeysWalletLines.add(TableInfo.ForeignKey("wallets", "CASCADE", "NO ACTION", listOf("walletId"), listOf("id")))
        val _indicesWalletLines: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWalletLines.add(TableInfo.Index("index_wallet_lines_phoneNumber", true, listOf("phoneNumber"), listOf("ASC")))
        _indicesWalletLines.add(TableInfo.Index("index_wallet_lines_providerId", false, listOf("providerId"), listOf("ASC")))
        _indicesWalletLines.add(TableInfo.Index("index_wallet_lines_walletId", false, listOf("walletId"), listOf("ASC")))
        _indicesWalletLines.add(TableInfo.Index("index_wallet_lines_status", false, listOf("status"), listOf("ASC")))
        val _infoWalletLines: TableInfo = TableInfo("wallet_lines", _columnsWalletLines, _foreignKeysWalletLines, _indicesWalletLines)
        val _existingWalletLines: TableInfo = TableInfo.read(connection, "wallet_lines")
        if (!_infoWalletLines.equals(_existingWalletLines)) {
          return ValidationResult(false, """
              |wallet_lines(com.example.data.local.entity.WalletLineEntity).
              | Expected:
              |${_infoWalletLines}
              | Found:
              |${_existingWalletLines}
              """.trimMargin())
        }
        val _columnsFinancialTransactions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFinancialTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("txNumber", TableInfo.Column("txNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("providerId", TableInfo.Column("providerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("lineId", TableInfo.Column("lineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("targetLineId", TableInfo.Column("targetLineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("txType", TableInfo.Column("txType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("amountPiasters", TableInfo.Column("amountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("customerPhone", TableInfo.Column("customerPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("customerName", TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("customerKind", TableInfo.Column("customerKind", "TEXT", true, 0, "'NORMAL'", TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("referenceNumber", TableInfo.Column("referenceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("customerCommissionPiasters", TableInfo.Column("customerCommissionPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("providerFeePiasters", TableInfo.Column("providerFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("operationCostPiasters", TableInfo.Column("operationCostPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("netProfitPiasters", TableInfo.Column("netProfitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("commissionOverrideReason", TableInfo.Column("commissionOverrideReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("affectsCashDrawer", TableInfo.Column("affectsCashDrawer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("employeeId", TableInfo.Column("employeeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("employeeName", TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("reversedTxId", TableInfo.Column("reversedTxId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("reversalReason", TableInfo.Column("reversalReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("smsFingerprint", TableInfo.Column("smsFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("dayKey", TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinancialTransactions.put("monthKey", TableInfo.Column("monthKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFinancialTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysFinancialTransactions.add(TableInfo.ForeignKey("telecom_providers", "RESTRICT", "NO ACTION", listOf("providerId"), listOf("id")))
        _foreignKeysFinancialTransactions.add(TableInfo.ForeignKey("wallet_lines", "RESTRICT", "NO ACTION", listOf("lineId"), listOf("id")))
        val _indicesFinancialTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_txNumber", true, listOf("txNumber"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_providerId", false, listOf("providerId"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_lineId", false, listOf("lineId"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_targetLineId", false, listOf("targetLineId"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_txType", false, listOf("txType"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_dayKey", false, listOf("dayKey"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_monthKey", false, listOf("monthKey"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_smsFingerprint", false, listOf("smsFingerprint"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_status", false, listOf("status"), listOf("ASC")))
        _indicesFinancialTransactions.add(TableInfo.Index("index_financial_transactions_employeeId", false, listOf("employeeId"), listOf("ASC")))
        val _infoFinancialTransactions: TableInfo = TableInfo("financial_transactions", _columnsFinancialTransactions, _foreignKeysFinancialTransactions, _indicesFinancialTransactions)
        val _existingFinancialTransactions: TableInfo = TableInfo.read(connection, "financial_transactions")
        if (!_infoFinancialTransactions.equals(_existingFinancialTransactions)) {
          return ValidationResult(false, """
              |financial_transactions(com.example.data.local.entity.FinancialTransactionEntity).
              | Expected:
              |${_infoFinancialTransactions}
              | Found:
              |${_existingFinancialTransactions}
              """.trimMargin())
        }
        val _columnsAccountingEntries: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAccountingEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("txId", TableInfo.Column("txId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("accountType", TableInfo.Column("accountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("lineId", TableInfo.Column("lineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("debitPiasters", TableInfo.Column("debitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("creditPiasters", TableInfo.Column("creditPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("balanceAfterPiasters", TableInfo.Column("balanceAfterPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountingEntries.put("employeeName", TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccountingEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAccountingEntries.add(TableInfo.ForeignKey("financial_transactions", "CASCADE", "NO ACTION", listOf("txId"), listOf("id")))
        val _indicesAccountingEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAccountingEntries.add(TableInfo.Index("index_accounting_entries_txId", false, listOf("txId"), listOf("ASC")))
        _indicesAccountingEntries.add(TableInfo.Index("index_accounting_entries_accountType", false, listOf("accountType"), listOf("ASC")))
        _indicesAccountingEntries.add(TableInfo.Index("index_accounting_entries_lineId", false, listOf("lineId"), listOf("ASC")))
        _indicesAccountingEntries.add(TableInfo.Index("index_accounting_entries_timestamp", false, listOf("timestamp"), listOf("ASC")))
        val _infoAccountingEntries: TableInfo = TableInfo("accounting_entries", _columnsAccountingEntries, _foreignKeysAccountingEntries, _indicesAccountingEntries)
        val _existingAccountingEntries: TableInfo = TableInfo.read(connection, "accounting_entries")
        if (!_infoAccountingEntries.equals(_existingAccountingEntries)) {
          return ValidationResult(false, """
              |accounting_entries(com.example.data.local.entity.AccountingEntryEntity).
              | Expected:
              |${_infoAccountingEntries}
              | Found:
              |${_existingAccountingEntries}
              """.trimMargin())
        }
        val _columnsCommissionRules: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCommissionRules.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("providerId", TableInfo.Column("providerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("txType", TableInfo.Column("txType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("ruleName", TableInfo.Column("ruleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("minAmountPiasters", TableInfo.Column("minAmountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("maxAmountPiasters", TableInfo.Column("maxAmountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("fixedCommissionPiasters", TableInfo.Column("fixedCommissionPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("percentageBasisPoints", TableInfo.Column("percentageBasisPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("minCommissionPiasters", TableInfo.Column("minCommissionPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("maxCommissionPiasters", TableInfo.Column("maxCommissionPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionRules.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCommissionRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCommissionRules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCommissionRules.add(TableInfo.Index("index_commission_rules_providerId_txType", false, listOf("providerId", "txType"), listOf("ASC", "ASC")))
        val _infoCommissionRules: TableInfo = TableInfo("commission_rules", _columnsCommissionRules, _foreignKeysCommissionRules, _indicesCommissionRules)
        val _existingCommissionRules: TableInfo = TableInfo.read(connection, "commission_rules")
        if (!_infoCommissionRules.equals(_existingCommissionRules)) {
          return ValidationResult(false, """
              |commission_rules(com.example.data.local.entity.CommissionRuleEntity).
              | Expected:
              |${_infoCommissionRules}
              | Found:
              |${_existingCommissionRules}
              """.trimMargin())
        }
        val _columnsCommissionSettings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCommissionSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionSettings.put("receivePerThousandPiasters", TableInfo.Column("receivePerThousandPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionSettings.put("merchantReceivePerThousandPiasters", TableInfo.Column("merchantReceivePerThousandPiasters", "INTEGER", true, 0, "500", TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionSettings.put("freeTransferThresholdPiasters", TableInfo.Column("freeTransferThresholdPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommissionSettings.put("belowThresholdTransferFeePiasters", TableInfo.Column("belowThresholdTransferFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCommissionSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCommissionSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCommissionSettings: TableInfo = TableInfo("commission_settings", _columnsCommissionSettings, _foreignKeysCommissionSettings, _indicesCommissionSettings)
        val _existingCommissionSettings: TableInfo = TableInfo.read(connection, "commission_settings")
        if (!_infoCommissionSettings.equals(_existingCommissionSettings)) {
          return ValidationResult(false, """
              |commission_settings(com.example.data.local.entity.CommissionSettingsEntity).
              | Expected:
              |${_infoCommissionSettings}
              | Found:
              |${_existingCommissionSettings}
              """.trimMargin())
        }
        val _columnsProviderFeeRules: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsProviderFeeRules.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("providerId", TableInfo.Column("providerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("txType", TableInfo.Column("txType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("ruleName", TableInfo.Column("ruleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("minAmountPiasters", TableInfo.Column("minAmountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("maxAmountPiasters", TableInfo.Column("maxAmountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("fixedFeePiasters", TableInfo.Column("fixedFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("percentageBasisPoints", TableInfo.Column("percentageBasisPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("minFeePiasters", TableInfo.Column("minFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("maxFeePiasters", TableInfo.Column("maxFeePiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderFeeRules.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProviderFeeRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProviderFeeRules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProviderFeeRules.add(TableInfo.Index("index_provider_fee_rules_providerId_txType", false, listOf("providerId", "txType"), listOf("ASC", "ASC")))
        val _infoProviderFeeRules: TableInfo = TableInfo("provider_fee_rules", _columnsProviderFeeRules, _foreignKeysProviderFeeRules, _indicesProviderFeeRules)
        val _existingProviderFeeRules: TableInfo = TableInfo.read(connection, "provider_fee_rules")
        if (!_infoProviderFeeRules.equals(_existingProviderFeeRules)) {
          return ValidationResult(false, """
              |provider_fee_rules(com.example.data.local.entity.ProviderFeeRuleEntity).
              | Expected:
              |${_infoProviderFeeRules}
              | Found:
              |${_existingProviderFeeRules}
              """.trimMargin())
        }
        val _columnsCashDrawerEntries: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCashDrawerEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("entryType", TableInfo.Column("entryType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("signedAmountPiasters", TableInfo.Column("signedAmountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("expectedBalanceAfterPiasters", TableInfo.Column("expectedBalanceAfterPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("actualCountPiasters", TableInfo.Column("actualCountPiasters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("variancePiasters", TableInfo.Column("variancePiasters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("relatedTxId", TableInfo.Column("relatedTxId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("employeeId", TableInfo.Column("employeeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("employeeName", TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("dayKey", TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCashDrawerEntries.put("monthKey", TableInfo.Column("monthKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCashDrawerEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCashDrawerEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCashDrawerEntries.add(TableInfo.Index("index_cash_drawer_entries_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesCashDrawerEntries.add(TableInfo.Index("index_cash_drawer_entries_entryType", false, listOf("entryType"), listOf("ASC")))
        _indicesCashDrawerEntries.add(TableInfo.Index("index_cash_drawer_entries_relatedTxId", false, listOf("relatedTxId"), listOf("ASC")))
        val _infoCashDrawerEntries: TableInfo = TableInfo("cash_drawer_entries", _columnsCashDrawerEntries, _foreignKeysCashDrawerEntries, _indicesCashDrawerEntries)
        val _existingCashDrawerEntries: TableInfo = TableInfo.read(connection, "cash_drawer_entries")
        if (!_infoCashDrawerEntries.equals(_existingCashDrawerEntries)) {
          return ValidationResult(false, """
              |cash_drawer_entries(com.example.data.local.entity.CashDrawerEntryEntity).
              | Expected:
              |${_infoCashDrawerEntries}
              | Found:
              |${_existingCashDrawerEntries}
              """.trimMargin())
        }
        val _columnsExpenses: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsExpenses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("amountPiasters", TableInfo.Column("amountPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("paidFromDrawer", TableInfo.Column("paidFromDrawer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("txId", TableInfo.Column("txId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("employeeName", TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("dayKey", TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpenses.put("monthKey", TableInfo.Column("monthKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExpenses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExpenses: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesExpenses.add(TableInfo.Index("index_expenses_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesExpenses.add(TableInfo.Index("index_expenses_dayKey", false, listOf("dayKey"), listOf("ASC")))
        _indicesExpenses.add(TableInfo.Index("index_expenses_monthKey", false, listOf("monthKey"), listOf("ASC")))
        val _infoExpenses: TableInfo = TableInfo("expenses", _columnsExpenses, _foreignKeysExpenses, _indicesExpenses)
        val _existingExpenses: TableInfo = TableInfo.read(connection, "expenses")
        if (!_infoExpenses.equals(_existingExpenses)) {
          return ValidationResult(false, """
              |expenses(com.example.data.local.entity.ExpenseEntity).
              | Expected:
              |${_infoExpenses}
              | Found:
              |${_existingExpenses}
              """.trimMargin())
        }
        val _columnsEmployees: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsEmployees.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("fullName", TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("username", TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("pinHash", TableInfo.Column("pinHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("pinSalt", TableInfo.Column("pinSalt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canAccessTreasury", TableInfo.Column("canAccessTreasury", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canEditCommissions", TableInfo.Column("canEditCommissions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canReverseTransactions", TableInfo.Column("canReverseTransactions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canManageLines", TableInfo.Column("canManageLines", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canExportReports", TableInfo.Column("canExportReports", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canAccessBackup", TableInfo.Column("canAccessBackup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("canAccessSettings", TableInfo.Column("canAccessSettings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmployees.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEmployees: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEmployees: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEmployees.add(TableInfo.Index("index_employees_username", true, listOf("username"), listOf("ASC")))
        val _infoEmployees: TableInfo = TableInfo("employees", _columnsEmployees, _foreignKeysEmployees, _indicesEmployees)
        val _existingEmployees: TableInfo = TableInfo.read(connection, "employees")
        if (!_infoEmployees.equals(_existingEmployees)) {
          return ValidationResult(false, """
              |employees(com.example.data.local.entity.EmployeeEntity).
              | Expected:
              |${_infoEmployees}
              | Found:
              |${_existingEmployees}
              """.trimMargin())
        }
        val _columnsDailyLimitTracking: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDailyLimitTracking.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("lineId", TableInfo.Column("lineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("dayKey", TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("transferTotalPiasters", TableInfo.Column("transferTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("receiveTotalPiasters", TableInfo.Column("receiveTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("transferLimitPiasters", TableInfo.Column("transferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("receiveLimitPiasters", TableInfo.Column("receiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyLimitTracking.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyLimitTracking: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysDailyLimitTracking.add(TableInfo.ForeignKey("wallet_lines", "CASCADE", "NO ACTION", listOf("lineId"), listOf("id")))
        val _indicesDailyLimitTracking: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDailyLimitTracking.add(TableInfo.Index("index_daily_limit_tracking_lineId_dayKey", true, listOf("lineId", "dayKey"), listOf("ASC", "ASC")))
        val _infoDailyLimitTracking: TableInfo = TableInfo("daily_limit_tracking", _columnsDailyLimitTracking, _foreignKeysDailyLimitTracking, _indicesDailyLimitTracking)
        val _existingDailyLimitTracking: TableInfo = TableInfo.read(connection, "daily_limit_tracking")
        if (!_infoDailyLimitTracking.equals(_existingDailyLimitTracking)) {
          return ValidationResult(false, """
              |daily_limit_tracking(com.example.data.local.entity.DailyLimitTrackingEntity).
              | Expected:
              |${_infoDailyLimitTracking}
              | Found:
              |${_existingDailyLimitTracking}
              """.trimMargin())
        }
        val _columnsMonthlyLimitTracking: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMonthlyLimitTracking.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("lineId", TableInfo.Column("lineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("monthKey", TableInfo.Column("monthKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("transferTotalPiasters", TableInfo.Column("transferTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("receiveTotalPiasters", TableInfo.Column("receiveTotalPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("transferLimitPiasters", TableInfo.Column("transferLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("receiveLimitPiasters", TableInfo.Column("receiveLimitPiasters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlyLimitTracking.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMonthlyLimitTracking: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMonthlyLimitTracking.add(TableInfo.ForeignKey("wallet_lines", "CASCADE", "NO ACTION", listOf("lineId"), listOf("id")))
        val _indicesMonthlyLimitTracking: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMonthlyLimitTracking.add(TableInfo.Index("index_monthly_limit_tracking_lineId_monthKey", true, listOf("lineId", "monthKey"), listOf("ASC", "ASC")))
        val _infoMonthlyLimitTracking: TableInfo = TableInfo("monthly_limit_tracking", _columnsMonthlyLimitTracking, _foreignKeysMonthlyLimitTracking, _indicesMonthlyLimitTracking)
        val _existingMonthlyLimitTracking: TableInfo = TableInfo.read(connection, "monthly_limit_tracking")
        if (!_infoMonthlyLimitTracking.equals(_existingMonthlyLimitTracking)) {
          return ValidationResult(false, """
              |monthly_limit_tracking(com.example.data.local.entity.MonthlyLimitTrackingEntity).
              | Expected:
              |${_infoMonthlyLimitTracking}
              | Found:
              |${_existingMonthlyLimitTracking}
              """.trimMargin())
        }
        val _columnsAppNotifications: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAppNotifications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("severity", TableInfo.Column("severity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("lineId", TableInfo.Column("lineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("txId", TableInfo.Column("txId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppNotifications.put("dayKey", TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAppNotifications.add(TableInfo.Index("index_app_notifications_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesAppNotifications.add(TableInfo.Index("index_app_notifications_isRead", false, listOf("isRead"), listOf("ASC")))
        _indicesAppNotifications.add(TableInfo.Index("index_app_notifications_type", false, listOf("type"), listOf("ASC")))
        val _infoAppNotifications: TableInfo = TableInfo("app_notifications", _columnsAppNotifications, _foreignKeysAppNotifications, _indicesAppNotifications)
        val _existingAppNotifications: TableInfo = TableInfo.read(connection, "app_notifications")
        if (!_infoAppNotifications.equals(_existingAppNotifications)) {
          return ValidationResult(false, """
              |app_notifications(com.example.data.local.entity.AppNotificationEntity).
              | Expected:
              |${_infoAppNotifications}
              | Found:
              |${_existingAppNotifications}
              """.trimMargin())
        }
        val _columnsAuditLogs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAuditLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("employeeId", TableInfo.Column("employeeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("employeeName", TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("entityType", TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("entityId", TableInfo.Column("entityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("oldValueJson", TableInfo.Column("oldValueJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLogs.put("newValueJson", TableInfo.Column("newValueJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAuditLogs.add(TableInfo.Index("index_audit_logs_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesAuditLogs.add(TableInfo.Index("index_audit_logs_entityType_entityId", false, listOf("entityType", "entityId"), listOf("ASC", "ASC")))
        val _infoAuditLogs: TableInfo = TableInfo("audit_logs", _columnsAuditLogs, _foreignKeysAuditLogs, _indicesAuditLogs)
        val _existingAuditLogs: TableInfo = TableInfo.read(connection, "audit_logs")
        if (!_infoAuditLogs.equals(_existingAuditLogs)) {
          return ValidationResult(false, """
              |audit_logs(com.example.data.local.entity.AuditLogEntity).
              | Expected:
              |${_infoAuditLogs}
              | Found:
              |${_existingAuditLogs}
              """.trimMargin())
        }
        val _columnsAppSettings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAppSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("shopName", TableInfo.Column("shopName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("currencySymbol", TableInfo.Column("currencySymbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("defaultEmployeeName", TableInfo.Column("defaultEmployeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("warningThresholdPercent", TableInfo.Column("warningThresholdPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("nearLimitThresholdPercent", TableInfo.Column("nearLimitThresholdPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("criticalThresholdPercent", TableInfo.Column("criticalThresholdPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("autoLockMinutes", TableInfo.Column("autoLockMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("biometricEnabled", TableInfo.Column("biometricEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("pinLockEnabled", TableInfo.Column("pinLockEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyDailyTransferLimit", TableInfo.Column("notifyDailyTransferLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyMonthlyLimit", TableInfo.Column("notifyMonthlyLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyMaxWalletBalance", TableInfo.Column("notifyMaxWalletBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyLowBalance", TableInfo.Column("notifyLowBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyDrawerVariance", TableInfo.Column("notifyDrawerVariance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifyDailyCloseReminder", TableInfo.Column("notifyDailyCloseReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("notifySmsMismatch", TableInfo.Column("notifySmsMismatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("autoDailyBackupEnabled", TableInfo.Column("autoDailyBackupEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("lastBackupTimestamp", TableInfo.Column("lastBackupTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("darkThemePreference", TableInfo.Column("darkThemePreference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppSettings: TableInfo = TableInfo("app_settings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings)
        val _existingAppSettings: TableInfo = TableInfo.read(connection, "app_settings")
        if (!_infoAppSettings.equals(_existingAppSettings)) {
          return ValidationResult(false, """
              |app_settings(com.example.data.local.entity.AppSettingsEntity).
              | Expected:
              |${_infoAppSettings}
              | Found:
              |${_existingAppSettings}
              """.trimMargin())
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "telecom_providers", "wallets", "wallet_lines", "financial_transactions", "accounting_entries", "commission_rules", "commission_settings", "provider_fee_rules", "cash_drawer_entries", "expenses", "employees", "daily_limit_tracking", "monthly_limit_tracking", "app_notifications", "audit_logs", "app_settings")
  }

  public override fun clearAllTables() {
    super.performClear(true, "wallets", "financial_transactions", "wallet_lines", "telecom_providers", "accounting_entries", "commission_rules", "commission_settings", "provider_fee_rules", "cash_drawer_entries", "expenses", "employees", "daily_limit_tracking", "monthly_limit_tracking", "app_notifications", "audit_logs", "app_settings")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ProviderAndWalletDao::class, ProviderAndWalletDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionAndRuleDao::class, TransactionAndRuleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OperationsAndAdminDao::class, OperationsAndAdminDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun providerAndWalletDao(): ProviderAndWalletDao = _providerAndWalletDao.value

  public override fun transactionAndRuleDao(): TransactionAndRuleDao = _transactionAndRuleDao.value

  public override fun operationsAndAdminDao(): OperationsAndAdminDao = _operationsAndAdminDao.value
}
