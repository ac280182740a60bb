/*
 * Handles employee PIN login, employee create and edit, and telecom provider create and edit on
 * top of the Room database and the admin DAO. Each method validates its input first and returns a
 * RepositoryResult.Error without touching storage when a required field is blank. The two save
 * methods then run their checks, the row write and an audit row inside a single db.withTransaction
 * block, so the change and its audit entry commit or fail together. Exceptions thrown inside that
 * block end up as an Error result carrying the exception message, and none reach the caller.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.entity.AuditAction
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.preferences.SecurityCrypto

/**
 * The adminDao is internal, so other code in the module can query the DAO directly without going
 * through this repository's checks.
 */
class WalletRepository(
    private val db: LinkCashDatabase,
    internal val adminDao: OperationsAndAdminDao,
) {



    /**
     * Verify a PIN against an ACTIVE employee. When employeeId is positive,
     * matches that specific active employee; otherwise matches the first
     * active employee.
     */
    suspend fun authenticateByPin(
        employeeId: Long?,
        pin: String
    ): RepositoryResult<EmployeeEntity> {
        // Every employee is loaded and only active ones are kept, so an inactive employee can
        // never be matched, even by an exact id.
        val employees = adminDao.getAllEmployeesOnce().filter { it.isActive }
        val acting = if (employeeId != null && employeeId > 0L) {
            // A positive id that belongs to an inactive or unknown employee yields null here and
            // ends in the "no active user" error. There is no fallback to another employee in that
            // case.
            employees.find { it.id == employeeId }
        } else {
            // Null/0 falls back to the first active employee.
            employees.firstOrNull()
        }
        if (acting == null) {
            return RepositoryResult.Error("لا يوجد مستخدم نشط.")
        }
        // The entered PIN is checked against the stored salt and hash. The plain PIN is never
        // compared or stored.
        if (!SecurityCrypto.verifyPin(pin, acting.pinSalt, acting.pinHash)) {
            return RepositoryResult.Error("الرقم السري غير صحيح.")
        }
        return RepositoryResult.Success(acting)
    }


    /**
     * The PIN and all permission flags are taken as given. A null employee means create, and a
     * non-null one means update that row. The actor is only used to name who made the change in
     * the audit log.
     */
    suspend fun saveEmployee(
        employee: EmployeeEntity?,
        fullName: String,
        username: String,
        role: EmployeeRole,
        newPin: String,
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
        // Blank name or username is rejected before any transaction opens, so nothing is written
        // and no audit row is created.
        if (fullName.isBlank() || username.isBlank()) {
            return RepositoryResult.Error("الاسم واسم الدخول مطلوبان.")
        }

        return try {
            // Everything below runs in one transaction. A throw from any DAO call rolls back both
            // the employee write and the audit insert.
            db.withTransaction {
                val now = System.currentTimeMillis()
                val id: Long
                if (employee == null) {
                    // Prevent enabling a cashier who can run sales without an
                    // approving manager committed alongside them. We require at
                    // least one other active manager present.
                    if (isActive && role != EmployeeRole.MANAGER) {
                        // The count is taken inside the transaction, so it reflects the same
                        // database state the insert will see. It counts active managers already
                        // stored. The new row is not in it yet.
                        val otherManagers = adminDao.countActiveManagers()
                        // otherManagers=0 covers: first employee is a manager anyway (fine),
                        // but if no managers exist yet and this row is a cashier, block.
                        if (otherManagers == 0L) {
                            // Returning an Error from the lambda ends the block normally rather
                            // than throwing. This is safe because no write has happened before
                            // this point.
                            return@withTransaction RepositoryResult.Error(
                                "لا يمكن تفعيل موظف بدون مدير نشط آخر؛ أضف مديراً نشطاً أولاً."
                            )
                        }
                    }
                    // Each created employee gets a freshly generated salt, so two employees with
                    // the same PIN store different hashes.
                    val salt = SecurityCrypto.generateSalt()
                    // The value returned by the insert becomes the id used in the audit row and in
                    // the Success result.
                    id = adminDao.insertEmployee(
                        EmployeeEntity(
                            fullName = fullName,
                            username = username,
                            role = role,
                            pinSalt = salt,
                            pinHash = SecurityCrypto.hashPin(newPin, salt),
                            isActive = isActive,
                            canAccessTreasury = canAccessTreasury,
                            canEditCommissions = canEditCommissions,
                            canReverseTransactions = canReverseTransactions,
                            canManageLines = canManageLines,
                            canExportReports = canExportReports,
                            canAccessBackup = canAccessBackup,
                            canAccessSettings = canAccessSettings,
                            createdAt = now
                        )
                    )
                } else {
                    // Never leave the system without an ACTIVE MANAGER. Reject BOTH
                    // demoting an active manager to a non-manager role AND
                    // deactivating an active manager.
                    val losingActiveManager =
                        employee.role == EmployeeRole.MANAGER && employee.isActive &&
                            (role != EmployeeRole.MANAGER || !isActive)
                    // For example, an active manager saved as a cashier, or kept as a manager but
                    // with isActive false, sets this flag. A manager who is already inactive never
                    // does.
                    if (losingActiveManager) {
                        val activeManagers = adminDao.countActiveManagers()
                        // The stored count still includes this employee, because they are still an
                        // active manager in the database. A count of 1 therefore means they are
                        // the only one, so the change is refused.
                        if (activeManagers <= 1L) {
                            return@withTransaction RepositoryResult.Error(
                                "لا يمكن تعطيل/خفض دور الموظف — هو المدير النشط الوحيد في النظام."
                            )
                        }
                    }
                    id = employee.id
                    // Keep the existing PIN unless a new one is provided.
                    val salt: String
                    val hash: String
                    // When the PIN is replaced, a new salt is generated as well. This keeps the
                    // salt and hash a matching pair.
                    if (newPin.isNotBlank()) {
                        salt = SecurityCrypto.generateSalt()
                        hash = SecurityCrypto.hashPin(newPin, salt)
                    } else {
                        // A blank newPin keeps the stored salt and hash unchanged, so editing only
                        // names or permissions does not reset the login PIN.
                        salt = employee.pinSalt
                        hash = employee.pinHash
                    }
                    // The update copies the loaded entity, so fields not listed here, such as
                    // createdAt and id, keep their stored values.
                    adminDao.updateEmployee(
                        employee.copy(
                            fullName = fullName,
                            username = username,
                            role = role,
                            pinSalt = salt,
                            pinHash = hash,
                            isActive = isActive,
                            canAccessTreasury = canAccessTreasury,
                            canEditCommissions = canEditCommissions,
                            canReverseTransactions = canReverseTransactions,
                            canManageLines = canManageLines,
                            canExportReports = canExportReports,
                            canAccessBackup = canAccessBackup,
                            canAccessSettings = canAccessSettings
                        )
                    )
                }
                // The audit row is written in the same transaction as the employee. With no actor
                // given, it is recorded under the name "system".
                adminDao.insertAudit(
                    AuditLogEntity(
                        entityType = "EMPLOYEE",
                        entityId = id,
                        actionType = if (employee == null) AuditAction.CREATE else AuditAction.UPDATE,
                        actorName = actor?.fullName ?: "system"
                    )
                )
                RepositoryResult.Success(id)
            }
        } catch (e: Exception) {
            // Any exception from the transaction, including a failed insert or update, is
            // converted into an error message with the exception text appended.
            RepositoryResult.Error("فشل حفظ بيانات الموظف: ${e.message}")
        }
    }


    /**
     * Limits, reset hour and reset day are stored exactly as passed, with no range check. Only the
     * minimum and maximum transfer fee defaults are adjusted before saving.
     */
    suspend fun addOrUpdateProvider(
        existing: TelecomProviderEntity?,
        nameAr: String,
        nameEn: String,
        code: String,
        colorHex: String,
        dailyReceiveLimitPiasters: Long,
        dailyTransferLimitPiasters: Long,
        monthlyReceiveLimitPiasters: Long,
        monthlyTransferLimitPiasters: Long,
        maxBalancePiasters: Long,
        countInternalInLimits: Boolean,
        dailyResetHour: Int,
        monthlyResetDay: Int,
        actorName: String,
        // Provider-level service defaults: the existing row's values, or the
        // create-time defaults for a new row.
        defaultTransferFeeFixedPiasters: Long = existing?.defaultTransferFeeFixedPiasters ?: 0L,
        defaultTransferFeePercentBps: Int = existing?.defaultTransferFeePercentBps ?: 50,
        defaultMinTransferFeePiasters: Long = existing?.defaultMinTransferFeePiasters ?: 100L,
        defaultMaxTransferFeePiasters: Long = existing?.defaultMaxTransferFeePiasters ?: 1500L,
        defaultCommissionPercentBps: Int = existing?.defaultCommissionPercentBps ?: 100
    ): RepositoryResult<Long> {
        // The English name may be blank. Only the Arabic name and the code are required.
        if (nameAr.isBlank() || code.isBlank()) {
            return RepositoryResult.Error("اسم الشركة والكود مطلوبان.")
        }
        // Keep the fee range valid: the minimum is never negative and the
        // maximum never falls below the minimum.
        val minFee = defaultMinTransferFeePiasters.coerceAtLeast(0L)
        // For example, with minimum -50 and maximum 30 the result is 0 and 30. With minimum 200
        // and maximum 150 it is 200 and 200.
        val maxFee = defaultMaxTransferFeePiasters.coerceAtLeast(minFee)
        return try {
            db.withTransaction {
                // A null existing value inserts a new row and takes the DAO's returned id.
                // Otherwise the existing row is updated and keeps its original id.
                val id = if (existing == null) {
                    adminDao.insertProvider(
                        TelecomProviderEntity(
                            arabicName = nameAr,
                            englishName = nameEn,
                            code = code,
                            colorHex = colorHex,
                            dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                            dailyTransferLimitPiasters = dailyTransferLimitPiasters,
                            monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                            monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                            maxBalancePiasters = maxBalancePiasters,
                            dailyResetHour = dailyResetHour,
                            monthlyResetDay = monthlyResetDay,
                            countInternalInLimits = countInternalInLimits,
                            defaultTransferFeeFixedPiasters = defaultTransferFeeFixedPiasters,
                            defaultTransferFeePercentBps = defaultTransferFeePercentBps,
                            defaultMinTransferFeePiasters = minFee,
                            defaultMaxTransferFeePiasters = maxFee,
                            defaultCommissionPercentBps = defaultCommissionPercentBps
                        )
                    )
                } else {
                    // The copy keeps every field of the existing row that is not listed here. Only
                    // the values passed to this method are overwritten.
                    val target = existing.copy(
                        arabicName = nameAr,
                        englishName = nameEn,
                        code = code,
                        colorHex = colorHex,
                        dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                        dailyTransferLimitPiasters = dailyTransferLimitPiasters,
                        monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                        monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                        maxBalancePiasters = maxBalancePiasters,
                        dailyResetHour = dailyResetHour,
                        monthlyResetDay = monthlyResetDay,
                        countInternalInLimits = countInternalInLimits,
                        defaultTransferFeeFixedPiasters = defaultTransferFeeFixedPiasters,
                        defaultTransferFeePercentBps = defaultTransferFeePercentBps,
                        defaultMinTransferFeePiasters = minFee,
                        defaultMaxTransferFeePiasters = maxFee,
                        defaultCommissionPercentBps = defaultCommissionPercentBps
                    )
                    adminDao.updateProvider(target)
                    existing.id
                }
                // The provider audit row records the actorName string directly. It commits only
                // together with the provider write.
                adminDao.insertAudit(
                    AuditLogEntity(
                        entityType = "PROVIDER",
                        entityId = id,
                        actionType = if (existing == null) AuditAction.CREATE else AuditAction.UPDATE,
                        actorName = actorName
                    )
                )
                RepositoryResult.Success(id)
            }
        } catch (e: Exception) {
            // Failures from the insert, the update or the audit write all end here, after the
            // transaction has rolled back, and the exception text is appended to the message.
            RepositoryResult.Error("تعذر حفظ الشركة (ربما الكود مكرر): ${e.message}")
        }
    }

}
