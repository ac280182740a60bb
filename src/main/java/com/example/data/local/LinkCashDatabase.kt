/*
 * Defines the Room database for the app's sixteen tables, exposes its three DAOs and hands out
 * one shared instance per process. getInstance builds the database once with WAL journaling, the
 * chain of schema migrations up to version 6, and a callback that turns on foreign-key checks on
 * each open. The migrations run in order from the stored version, and each one moves the schema
 * forward one step.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity

/**
 * Raising version requires adding a matching Migration to getInstance, or opening an older
 * database throws.
 */
@Database(
    entities = [
        TelecomProviderEntity::class,
        WalletEntity::class,
        WalletLineEntity::class,
        FinancialTransactionEntity::class,
        CashDrawerEntryEntity::class,
        CommissionRuleEntity::class,
        ProviderFeeRuleEntity::class,
        AccountingEntryEntity::class,
        EmployeeEntity::class,
        ExpenseEntity::class,
        DailyLimitTrackingEntity::class,
        MonthlyLimitTrackingEntity::class,
        AppNotificationEntity::class,
        AuditLogEntity::class,
        CommissionSettingsEntity::class,
        AppSettingsEntity::class
    ],
    version = 6,
    exportSchema = true
)
/**
 * Registers the enum converters for every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class LinkCashDatabase : RoomDatabase() {
    abstract fun providerAndWalletDao(): ProviderAndWalletDao
    abstract fun transactionAndRuleDao(): TransactionAndRuleDao
    abstract fun operationsAndAdminDao(): OperationsAndAdminDao

    companion object {
        const val DATABASE_NAME = "link_cash_secure.db"

        /**
         * Volatile makes a newly assigned instance visible to other threads that read it outside
         * the lock in getInstance.
         */
        @Volatile
        private var INSTANCE: LinkCashDatabase? = null

        /** Migration adding indexes on financial_transactions status and employeeId. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this step from failing if the index is already present.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_status` ON `financial_transactions` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_transactions_employeeId` ON `financial_transactions` (`employeeId`)")
            }
        }

        /** Migration adding default fee fields to telecom_providers. */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing provider rows take these defaults; for example, 50 bps is a 0.5 percent
                // fee. NOT NULL columns added through ALTER TABLE must carry a default.
                db.execSQL("ALTER TABLE `telecom_providers` ADD COLUMN `defaultTransferFeeFixedPiasters` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `telecom_providers` ADD COLUMN `defaultTransferFeePercentBps` INTEGER NOT NULL DEFAULT 50")
                db.execSQL("ALTER TABLE `telecom_providers` ADD COLUMN `defaultMinTransferFeePiasters` INTEGER NOT NULL DEFAULT 100")
                db.execSQL("ALTER TABLE `telecom_providers` ADD COLUMN `defaultMaxTransferFeePiasters` INTEGER NOT NULL DEFAULT 1500")
                db.execSQL("ALTER TABLE `telecom_providers` ADD COLUMN `defaultCommissionPercentBps` INTEGER NOT NULL DEFAULT 100")
            }
        }

        /** Migration adding customerKind to transactions and creating the commission_settings table. */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing transactions are all marked 'NORMAL', because SQLite fills the new NOT
                // NULL column with its default.
                db.execSQL("ALTER TABLE `financial_transactions` ADD COLUMN `customerKind` TEXT NOT NULL DEFAULT 'NORMAL'")
                db.execSQL("CREATE TABLE IF NOT EXISTS `commission_settings` (`id` INTEGER NOT NULL, `normalReceiveBps` INTEGER NOT NULL, `merchantReceiveBps` INTEGER NOT NULL, `freeTransferThresholdPiasters` INTEGER NOT NULL, `belowThresholdTransferFeePiasters` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Seeds the single settings row with id 1; OR IGNORE leaves any row that already
                // holds that id untouched.
                db.execSQL("INSERT OR IGNORE INTO `commission_settings` (`id`, `normalReceiveBps`, `merchantReceiveBps`, `freeTransferThresholdPiasters`, `belowThresholdTransferFeePiasters`) VALUES (1, 100, 50, 100000, 500)")
            }
        }

        /** Migration: replace the bps-based receive commission columns with a per-thousand rate. */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Rebuild the table with the new schema, setting the receive rate to 1000 piasters per thousand.
                db.execSQL("CREATE TABLE IF NOT EXISTS `commission_settings_new` (`id` INTEGER NOT NULL, `receivePerThousandPiasters` INTEGER NOT NULL, `freeTransferThresholdPiasters` INTEGER NOT NULL, `belowThresholdTransferFeePiasters` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Copies each old row's id, threshold and fee but not its bps columns, so any
                // earlier receive rates are replaced by 1000.
                db.execSQL("INSERT OR REPLACE INTO `commission_settings_new` (`id`, `receivePerThousandPiasters`, `freeTransferThresholdPiasters`, `belowThresholdTransferFeePiasters`) SELECT `id`, 1000, `freeTransferThresholdPiasters`, `belowThresholdTransferFeePiasters` FROM `commission_settings`")
                // Adds row 1 with default values only if the old table had no such row, so the
                // settings row always exists after this step.
                db.execSQL("INSERT OR IGNORE INTO `commission_settings_new` (`id`, `receivePerThousandPiasters`, `freeTransferThresholdPiasters`, `belowThresholdTransferFeePiasters`) VALUES (1, 1000, 100000, 500)")
                // The old table is dropped before the rename to free its name; the two bps columns
                // disappear because the new table never had them.
                db.execSQL("DROP TABLE IF EXISTS `commission_settings`")
                db.execSQL("ALTER TABLE `commission_settings_new` RENAME TO `commission_settings`")
            }
        }

        /** Migration: add the merchant receive-per-thousand rate column. */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Rows already present, including row 1, get 500 for the merchant rate.
                db.execSQL("ALTER TABLE `commission_settings` ADD COLUMN `merchantReceivePerThousandPiasters` INTEGER NOT NULL DEFAULT 500")
            }
        }

        /** Callback enabling foreign key constraints whenever the database is opened. */
        private val integrityCallback = object : RoomDatabase.Callback() {
            // SQLite leaves foreign-key enforcement off by default, and the setting applies per
            // connection, so it is issued on every open instead of once at creation.
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                // Enable foreign key constraints for data integrity
                db.execSQL("PRAGMA foreign_keys=ON;")
            }
        }

        /**
         * Returns the singleton database instance.
         *
         * No destructive migration fallback is configured: if a migration is missing
         * for a schema version bump, Room throws at runtime instead of wiping data.
         */
        fun getInstance(context: Context): LinkCashDatabase {
            // Double-checked locking: once the instance is built, the fast path skips the lock,
            // and the second null check inside stops a second build when two threads race past the
            // first.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an Activity. A
                // database at version 3, for example, runs MIGRATION_3_4, MIGRATION_4_5 and
                // MIGRATION_5_6 in turn before it opens.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LinkCashDatabase::class.java,
                    DATABASE_NAME
                )
                    // Enable Write-Ahead Logging (WAL)
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    // Provide migrations registered in order from oldest to newest.
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                    // Enable foreign keys on open
                    .addCallback(integrityCallback)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
