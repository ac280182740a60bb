/*
 * Builds the app-wide objects on first use and, at process start, registers notification channels,
 * schedules daily work and seeds the database on a background coroutine. The database, preferences
 * store, repository, export manager and backup manager are lazy singletons held on this
 * Application instance. The repository and backup manager are handed the same lazily built
 * database.
 */
package com.example

import android.app.Application
import androidx.work.Configuration
import com.example.data.local.DatabaseSeeder
import com.example.data.local.LinkCashDatabase
import com.example.data.preferences.SecurityPreferencesDataStore
import com.example.data.repository.BackupManager
import com.example.data.repository.DailyWorkScheduler
import com.example.data.repository.ExportManager
import com.example.data.repository.NotificationHelper
import com.example.data.repository.WalletRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LinkCashApplication : Application(), Configuration.Provider {

    /** WorkManager's default setup, for hosts that start no manifest initializer before onCreate. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /** Application-scoped coroutine scope for background seeding operations. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Local database — initialized lazily. */
    val database: LinkCashDatabase by lazy { LinkCashDatabase.getInstance(this) }

    /** DataStore for security preferences. */
    val securityPrefs: SecurityPreferencesDataStore by lazy { SecurityPreferencesDataStore(this) }

    /** Core repository for all database operations. */
    val repository: WalletRepository by lazy { WalletRepository(database, this) }

    /** Export manager. */
    val exportManager: ExportManager by lazy { ExportManager(this) }

    /** Backup & restore manager. */
    val backupManager: BackupManager by lazy { BackupManager(this, database) }

    override fun onCreate() {
        // Channels are created before the daily work is scheduled, so they exist by the time that
        // work may post to them.
        super.onCreate()

        // Register notification channels
        NotificationHelper.createChannels(this)

        // Schedule the daily background work
        DailyWorkScheduler.schedule(this)

        // Seed initial data in the background
        appScope.launch {
            // Both steps run in sequence in one coroutine, so the period refresh starts only after
            // seeding has returned and can see the seeded rows.
            DatabaseSeeder.ensureSeeded(database)
            // Refresh line period windows on startup
            repository.refreshAllLinePeriods()
        }
    }
}
