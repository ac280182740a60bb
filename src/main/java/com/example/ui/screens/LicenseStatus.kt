/*
 * Result of a license check; the defaults describe an unactivated, blocked state, and two derived
 * counts are recomputed on each read.
 */
package com.example.ui.screens

data class LicenseStatus(
    val kind: LicenseKind = LicenseKind.NONE,
    val licenseId: String = "",
    val days: Int = 0,
    val maxCustomers: Int = 0,
    val activatedAtMs: Long = 0L,
    val expiresAtMs: Long = 0L,
    val usedCustomers: Int = 0,
    val blocked: Boolean = true,
    val reason: String = "not_activated"
) {
    /**
     * Whole days left, rounded down and never negative; also 0 when there is no expiry.
     */
    val remainingDays: Int get() = if (expiresAtMs <= 0L) 0
        else (((expiresAtMs - System.currentTimeMillis()) / 86_400_000L).toInt().coerceAtLeast(0))
    /**
     * 0 when there is no cap, the same as when the cap is used up.
     */
    val remainingCustomers: Int get() = if (maxCustomers <= 0) 0 else (maxCustomers - usedCustomers).coerceAtLeast(0)
}
