/*
 * Creates or updates an employee row, storing the PIN only as a salted hash from SecurityCrypto,
 * then writes an audit entry that names the acting employee. A non-null employee is rewritten
 * through a copy, while a null one means a new row that must come with a PIN. When actor is null,
 * the audit entry gets a null id and a fixed system name.
 */
package com.example.data.repository

import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.preferences.SecurityCrypto

/**
 * Saves an employee: PIN modification, role assignment, and permission flags.
 */
internal suspend fun WalletRepository.saveEmployeeBlock(
    employee: EmployeeEntity?,
    newPin: String?,
    fullName: String,
    username: String,
    role: EmployeeRole,
    canAccessTreasury: Boolean,
    canEditCommissions: Boolean,
    canReverseTransactions: Boolean,
    canManageLines: Boolean,
    canExportReports: Boolean,
    canAccessBackup: Boolean,
    canAccessSettings: Boolean,
    isActive: Boolean,
    actor: EmployeeEntity?
): RepositoryResult<Long> {
    val actorId = actor?.id
    val actorName = actor?.fullName ?: "النظام"

    if (employee != null) {
        // Modification of existing employee; a new PIN needs the same four characters as a first one
        if (!newPin.isNullOrBlank() && newPin.length < 4) {
            return RepositoryResult.Error("الرقم السري يجب أن يكون 4 أرقام على الأقل.")
        }
        val salt = if (!newPin.isNullOrBlank()) {
            SecurityCrypto.generateSaltBase64()
        } else {
            employee.pinSalt
        }
        val hash = if (!newPin.isNullOrBlank()) {
            SecurityCrypto.hashPin(newPin, salt)
        } else {
            employee.pinHash
        }
        // The copy keeps the existing id and every field not listed here, so only names, role,
        // PIN, permission flags and active state change.
        val updated = employee.copy(
            fullName = fullName.trim(),
            username = username.trim(),
            role = role,
            pinHash = hash,
            pinSalt = salt,
            canAccessTreasury = canAccessTreasury,
            canEditCommissions = canEditCommissions,
            canReverseTransactions = canReverseTransactions,
            canManageLines = canManageLines,
            canExportReports = canExportReports,
            canAccessBackup = canAccessBackup,
            canAccessSettings = canAccessSettings,
            isActive = isActive
        )
        adminDao.updateEmployee(updated)
        logAudit(actorId, actorName, "UPDATE_EMPLOYEE", "Employee", employee.id, "تعديل صلاحيات الموظف: $fullName")
        return RepositoryResult.Success(employee.id)
    } else {
        // Ensure new employee has a PIN
        if (newPin.isNullOrBlank() || newPin.length < 4) {
            return RepositoryResult.Error("الرقم السري للموظف الجديد يجب أن يكون 4 أرقام على الأقل.")
        }
        val salt = SecurityCrypto.generateSaltBase64()
        val hash = SecurityCrypto.hashPin(newPin, salt)
        val newEmployee = EmployeeEntity(
            fullName = fullName.trim(),
            username = username.trim(),
            role = role,
            pinHash = hash,
            pinSalt = salt,
            canAccessTreasury = canAccessTreasury,
            canEditCommissions = canEditCommissions,
            canReverseTransactions = canReverseTransactions,
            canManageLines = canManageLines,
            canExportReports = canExportReports,
            canAccessBackup = canAccessBackup,
            canAccessSettings = canAccessSettings,
            isActive = isActive
        )
        // The id returned by insertEmployee is the one that is audited and returned to the caller.
        val id = adminDao.insertEmployee(newEmployee)
        logAudit(actorId, actorName, "CREATE_EMPLOYEE", "Employee", id, "إضافة موظف: $fullName")
        return RepositoryResult.Success(id)
    }
}
