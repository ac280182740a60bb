/*
 * Keeps app-local security, backup and theme settings in a Preferences DataStore reached through
 * context.dataStore, and exposes them together as one flow of LocalPrefsState. Each setter runs
 * its own edit transaction. Every read of the flow fills in a fixed default for any key that has
 * not been written yet.
 */
package com.example.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** One DataStore file per process, shared by every SecurityPreferencesDataStore instance. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "security_prefs")

class SecurityPreferencesDataStore(private val context: Context) {

    /**
     * These strings are the names the values are stored under, so renaming one leaves the earlier
     * value unread, and it then reads back as its default.
     */
    private object Keys {
        /**
         * Reads back as -1 until setLastActiveEmployeeId stores an id.
         */
        val LAST_EMPLOYEE_ID = longPreferencesKey("last_employee_id")
        val LAST_BACKGROUND_MS = longPreferencesKey("last_background_ms")
        /**
         * Unset until updateSecuritySettings runs, so on a fresh install PIN lock reads as enabled
         * and biometrics as disabled.
         */
        val PIN_LOCK_ENABLED = booleanPreferencesKey("pin_lock_enabled")
        val BIOMETRIC_ENABLED = booleanPreferencesKey("biometric_enabled")
        // Auto-lock timeout in minutes. Default 5.
        val AUTO_LOCK_MINUTES = intPreferencesKey("auto_lock_minutes")
        // Theme mode. Default 0.
        val DARK_THEME_MODE = intPreferencesKey("dark_theme_mode")

        // User-selected folder URI where daily backups land. Default "" (empty).
        val BACKUP_FOLDER_URI = stringPreferencesKey("backup_folder_uri")

        // Whether automatic daily backups are enabled.
        val AUTO_DAILY_BACKUP = booleanPreferencesKey("auto_daily_backup")
    }

    /**
     * A consistent snapshot of app-local prefs.
     */
    val prefsFlow: Flow<LocalPrefsState> = context.dataStore.data
        .map { prefs ->
            LocalPrefsState(
                lastActiveEmployeeId = prefs[Keys.LAST_EMPLOYEE_ID] ?: -1L,
                lastBackgroundTimestampMs = prefs[Keys.LAST_BACKGROUND_MS] ?: 0L,
                pinLockEnabled = prefs[Keys.PIN_LOCK_ENABLED] ?: true,
                biometricEnabled = prefs[Keys.BIOMETRIC_ENABLED] ?: false,
                autoLockMinutes = prefs[Keys.AUTO_LOCK_MINUTES] ?: 5,
                backupFolderUri = prefs[Keys.BACKUP_FOLDER_URI] ?: "",
                autoDailyBackupEnabled = prefs[Keys.AUTO_DAILY_BACKUP] ?: false,
                darkThemeMode = prefs[Keys.DARK_THEME_MODE] ?: 0
            )
        }

    suspend fun setLastActiveEmployeeId(id: Long) {
        context.dataStore.edit { prefs -> prefs[Keys.LAST_EMPLOYEE_ID] = id }
    }

    /**
     * Stores the caller's epoch-millisecond value unchanged, and nothing here compares it with the
     * clock or with autoLockMinutes.
     */
    suspend fun recordBackgroundTimestamp(epochMs: Long) {
        context.dataStore.edit { prefs -> prefs[Keys.LAST_BACKGROUND_MS] = epochMs }
    }

    /**
     * All three values are written in one edit, so collectors of prefsFlow never see a mix of old
     * and new security settings.
     */
    suspend fun updateSecuritySettings(pinLockEnabled: Boolean, biometricEnabled: Boolean, autoLockMinutes: Int) {
        context.dataStore.edit { prefs ->
            prefs[Keys.PIN_LOCK_ENABLED] = pinLockEnabled
            prefs[Keys.BIOMETRIC_ENABLED] = biometricEnabled
            prefs[Keys.AUTO_LOCK_MINUTES] = autoLockMinutes
        }
    }

    /** Folder URI for the daily-backup destination. */
    suspend fun setBackupFolderUri(uri: String) {
        // An empty string is stored as given and reads back the same as the unset default.
        context.dataStore.edit { prefs -> prefs[Keys.BACKUP_FOLDER_URI] = uri }
    }

    suspend fun setAutoDailyBackup(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[Keys.AUTO_DAILY_BACKUP] = enabled }
    }

    /**
     * Any Int is stored without a range check, and prefsFlow returns 0 while it is unset.
     */
    suspend fun setDarkThemeMode(mode: Int) {
        context.dataStore.edit { prefs -> prefs[Keys.DARK_THEME_MODE] = mode }
    }
}
