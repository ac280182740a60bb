/*
 * Holds one employee's identity, role, salted PIN hash, per-feature permission flags and active
 * state.
 */
package com.example.data.local.entity

/**
 * Unless given, only canAccessTreasury and canExportReports among the permission flags start true,
 * role is EMPLOYEE, and createdAt is taken at construction.
 */
data class EmployeeEntity(
    val id: Long = 0,
    val fullName: String,
    val username: String,
    val role: EmployeeRole = EmployeeRole.EMPLOYEE,
    val pinHash: String,
    val pinSalt: String,
    // ── Permission flags ────────────────────────────────────────────────────
    val canAccessTreasury: Boolean = true,
    val canEditCommissions: Boolean = false,
    val canReverseTransactions: Boolean = false,
    val canManageLines: Boolean = false,
    val canExportReports: Boolean = true,
    val canAccessBackup: Boolean = false,
    val canAccessSettings: Boolean = false,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
