/*
 * Holds the app's settings as one immutable record with defaults for every field: shop details,
 * three percentage thresholds for limit alerts, lock options, a toggle for each alert kind, backup
 * state and a theme choice. All fields are val, so changing a setting means building a new
 * instance, for example with copy.
 */
package com.example.data.local.entity

/**
 * The id defaults to 1, so every instance built without an id shares the same key. The thresholds
 * rise 70, 85, 95 by default, but nothing here checks that order. lastBackupTimestamp defaults to
 * null.
 */
data class AppSettingsEntity(
    val id: Int = 1, // Singleton

    // General settings
    val shopName: String = "متجر المثال",
    val currencySymbol: String = "ج.م",
    val defaultEmployeeName: String = "المدير",

    // Limit alerts (default percentages)
    val warningThresholdPercent: Int = 70,
    val nearLimitThresholdPercent: Int = 85,
    val criticalThresholdPercent: Int = 95,

    // Security
    val autoLockMinutes: Int = 5, // minutes
    val biometricEnabled: Boolean = false,
    val pinLockEnabled: Boolean = true,

    // Alerts & Notifications configuration
    val notifyDailyTransferLimit: Boolean = true,
    val notifyMonthlyLimit: Boolean = true,
    val notifyMaxWalletBalance: Boolean = true,
    val notifyLowBalance: Boolean = true,
    val notifyDrawerVariance: Boolean = true,
    val notifyDailyCloseReminder: Boolean = true,
    val notifySmsMismatch: Boolean = true,

    // Backups
    val autoDailyBackupEnabled: Boolean = false,
    val lastBackupTimestamp: Long? = null,

    // Theme preference
    val darkThemePreference: Int = 0
)
