/*
 * Immutable snapshot of locally stored settings, where each field's default is what a fresh
 * instance takes, such as PIN lock on and biometrics off.
 */
package com.example.data.preferences

data class LocalPrefsState(
    val lastActiveEmployeeId: Long = -1,
    val lastBackgroundTimestampMs: Long = 0L,
    val pinLockEnabled: Boolean = true,
    val biometricEnabled: Boolean = false,
    val autoLockMinutes: Int = 5,
    val backupFolderUri: String = "",
    val autoDailyBackupEnabled: Boolean = false,
    val darkThemeMode: Int = 0
)
