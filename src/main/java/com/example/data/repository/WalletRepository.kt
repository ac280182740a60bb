/*
 * Puts the database's three DAOs behind one repository that screens expose as observation streams,
 * one-shot reads and a first-run manager setup. createInitialManager checks its input before any
 * database work. It then runs every write inside one Room transaction: the empty-employee check,
 * the manager insert with a salted PIN hash, the settings update, an optional opening cash drawer
 * entry and an audit record. If any step throws, the earlier writes roll back. Money amounts are
 * Long piasters throughout.
 */
package com.example.data.repository

import android.content.Context
import androidx.room.withTransaction
import com.example.data.local.LinkCashDatabase
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.LimitAlertTier
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.data.preferences.SecurityCrypto
import com.example.domain.accounting.AccountingEngine
import com.example.domain.accounting.CommissionCalculator
import com.example.domain.accounting.LimitMonitor
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds an optional Context, used only to show system notifications, and the DAO that stores
 * notifications and audit rows. When the context is null, alerts are still stored in the app.
 */
class WalletRepository(
    private val db: LinkCashDatabase,
    private val appContext: Context? = null
) {
    /**
     * All three DAOs come from the same database, so their calls inside db.withTransaction join
     * that transaction.
     */
    internal val providerDao: ProviderAndWalletDao = db.providerAndWalletDao()
    private val txDao: TransactionAndRuleDao = db.transactionAndRuleDao()
    /**
     * The adminDao is internal, so other code in the module can query the DAO directly without going
     * through this repository's checks.
     */
    internal val adminDao: OperationsAndAdminDao = db.operationsAndAdminDao()

    // ========== المراقبة (Flows) ==========
    val providersFlow: Flow<List<TelecomProviderEntity>> = providerDao.observeAllProviders()
    val linesFlow: Flow<List<WalletLineEntity>> = providerDao.observeAllLines()
    val activeLinesFlow: Flow<List<WalletLineEntity>> = providerDao.observeActiveAndSuspendedLines()
    /**
     * The sum is a Long in piasters, the same unit as the cash drawer amounts written below.
     */
    val totalWalletBalanceFlow: Flow<Long> = providerDao.observeTotalWalletBalancePiasters()

    val transactionsFlow: Flow<List<FinancialTransactionEntity>> = txDao.observeAllTransactions()
    val commissionRulesFlow: Flow<List<CommissionRuleEntity>> = txDao.observeAllCommissionRules()
    val commissionSettingsFlow: Flow<CommissionSettingsEntity?> = txDao.observeCommissionSettings()
    val feeRulesFlow: Flow<List<ProviderFeeRuleEntity>> = txDao.observeAllFeeRules()

    val cashDrawerEntriesFlow: Flow<List<CashDrawerEntryEntity>> = adminDao.observeCashDrawerEntries()
    val cashDrawerBalanceFlow: Flow<Long> = adminDao.observeCurrentCashDrawerBalance()
    val expensesFlow: Flow<List<ExpenseEntity>> = adminDao.observeAllExpenses()
    val employeesFlow: Flow<List<EmployeeEntity>> = adminDao.observeAllEmployees()
    val notificationsFlow: Flow<List<AppNotificationEntity>> = adminDao.observeAllNotifications()
    val unreadNotificationCountFlow: Flow<Int> = adminDao.observeUnreadNotificationCount()
    val auditLogsFlow: Flow<List<AuditLogEntity>> = adminDao.observeRecentAuditLogs()
    val settingsFlow: Flow<AppSettingsEntity?> = adminDao.observeSettings()

    /**
     * Unlike the shared properties above, each call to these functions builds a new Flow for the
     * given id.
     */
    fun observeLine(lineId: Long): Flow<WalletLineEntity?> = providerDao.observeLineById(lineId)
    fun observeTransactionsForLine(lineId: Long): Flow<List<FinancialTransactionEntity>> = txDao.observeTransactionsByLine(lineId)
    fun observeTransaction(txId: Long): Flow<FinancialTransactionEntity?> = txDao.observeTransactionById(txId)
    fun observeAccountingEntries(txId: Long): Flow<List<AccountingEntryEntity>> = txDao.observeAccountingEntriesForTx(txId)

    /**
     * Returns a snapshot that does not update. Use employeesFlow when later changes must be seen.
     */
    suspend fun getAllEmployeesOnce(): List<EmployeeEntity> = adminDao.getAllEmployeesOnce()

    suspend fun createInitialManager(
        fullName: String,
        username: String,
        pin: String,
        openingCashDrawerPiasters: Long
    ): RepositoryResult<EmployeeEntity> {
        // This check runs before the transaction opens and tests only a non-blank name and a PIN
        // of at least 4 characters. For example, a PIN of "123" returns Error without touching the
        // database.
        if (fullName.isBlank() || pin.length < 4) {
            return RepositoryResult.Error("يرجى إدخال اسم المدير ورقم سري من 4 أرقام على الأقل.")
        }
        return db.withTransaction {
            // The check runs inside the transaction, so setup succeeds only while the employee
            // table is empty. Any later call returns Error.
            val existing = adminDao.getAllEmployeesOnce()
            if (existing.isNotEmpty()) {
                // This Error becomes the block's result before anything has been written.
                return@withTransaction RepositoryResult.Error("تم إعداد حساب المدير بالفعل.")
            }
            // The salt and the hash computed from it are both stored on the entity, so the same
            // inputs can be recomputed when the PIN is checked later.
            val salt = SecurityCrypto.generateSaltBase64()
            val hash = SecurityCrypto.hashPin(pin, salt)
            val manager = EmployeeEntity(
                fullName = fullName.trim(),
                username = username.trim().ifEmpty { "admin" },
                role = EmployeeRole.MANAGER,
                pinHash = hash,
                pinSalt = salt,
                canAccessTreasury = true,
                canEditCommissions = true,
                canReverseTransactions = true,
                canManageLines = true,
                canExportReports = true,
                canAccessBackup = true,
                canAccessSettings = true
            )
            val id = adminDao.insertEmployee(manager)
            // The copy carries the generated row id, so the returned entity matches the stored
            // row.
            val inserted = manager.copy(id = id)

            // إعداد الإعدادات الابتدائية بلاسم المدير
            val currentSettings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // Keeps any existing settings row and replaces only defaultEmployeeName. If no row
            // exists, AppSettingsEntity defaults are used.
            adminDao.upsertSettings(currentSettings.copy(defaultEmployeeName = inserted.fullName))

            // إعداد الرصيد الافتتاحي للخزنة وتسجيله في دفتر الحركة اليومي (بحبات القرش)
            if (openingCashDrawerPiasters > 0) {
                // A single timestamp feeds timestamp, dayKey and monthKey so the three values
                // always agree.
                val now = System.currentTimeMillis()
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        timestamp = now,
                        entryType = CashDrawerEntryType.OPENING,
                        signedAmountPiasters = openingCashDrawerPiasters,
                        expectedBalanceAfterPiasters = openingCashDrawerPiasters,
                        employeeId = id,
                        employeeName = inserted.fullName,
                        notes = "الرصيد الافتتاحي للخزنة عند بدء التشغيل",
                        dayKey = PeriodDateUtils.computeDayKey(now),
                        monthKey = PeriodDateUtils.computeMonthKey(now)
                    )
                )
            }

            // Called inside the transaction block, after the manager's id is known.
            logAudit(
                employeeId = id,
                employeeName = inserted.fullName,
                actionType = "CREATE_MANAGER",
                entityType = "Employee",
                entityId = id,
                summary = "إنشاء حساب المدير الرئيسي ${inserted.fullName}"
            )
            // The last expression is the transaction's result. A thrown exception rolls the
            // transaction back and propagates instead of returning Error.
            RepositoryResult.Success(inserted)
        }
    }

    /*
     * Handles employee PIN login, employee create and edit, and telecom provider create and edit on
     * top of the Room database and the admin DAO. Each method validates its input first and returns a
     * RepositoryResult.Error without touching storage when a required field is blank. The two save
     * methods then run their checks, the row write and an audit row inside a single db.withTransaction
     * block, so the change and its audit entry commit or fail together. Exceptions thrown inside that
     * block end up as an Error result carrying the exception message, and none reach the caller.
     */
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
     * The permission flags are taken as given. A null employee means create, and needs a PIN of at
     * least 4 characters; a non-null one means update that row, and a null or blank PIN keeps the
     * stored one, while a new one needs at least 4 characters too. The actor is only used to name
     * who made the change in the audit log.
     */
    suspend fun saveEmployee(
        employee: EmployeeEntity?,
        fullName: String,
        username: String,
        role: EmployeeRole,
        newPin: String?,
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
                    if (newPin.isNullOrBlank() || newPin.length < 4) {
                        return@withTransaction RepositoryResult.Error("الرقم السري للموظف الجديد يجب أن يكون 4 أرقام على الأقل.")
                    }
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
                    val salt = SecurityCrypto.generateSaltBase64()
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
                    // salt and hash a matching pair. A new PIN needs at least 4 characters, as a
                    // first one does, and a shorter one is refused before anything is written.
                    if (!newPin.isNullOrBlank()) {
                        if (newPin.length < 4) {
                            return@withTransaction RepositoryResult.Error("الرقم السري يجب أن يكون 4 أرقام على الأقل.")
                        }
                        salt = SecurityCrypto.generateSaltBase64()
                        hash = SecurityCrypto.hashPin(newPin, salt)
                    } else {
                        // A null or blank newPin keeps the stored salt and hash unchanged, so editing only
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
                logAudit(actor?.id, actor?.fullName ?: "system", if (employee == null) "CREATE_EMPLOYEE" else "UPDATE_EMPLOYEE",
                    "EMPLOYEE", id, "${if (employee == null) "إضافة موظف" else "تعديل صلاحيات الموظف"}: $fullName")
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
                    providerDao.insertProvider(
                        TelecomProviderEntity(
                            nameAr = nameAr,
                            nameEn = nameEn,
                            code = code,
                            colorHex = colorHex,
                            defaultDailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                            defaultDailyTransferLimitPiasters = dailyTransferLimitPiasters,
                            defaultMonthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                            defaultMonthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                            defaultMaxWalletBalancePiasters = maxBalancePiasters,
                            dailyResetHour = dailyResetHour,
                            monthlyResetDay = monthlyResetDay,
                            countInternalTransfersInLimits = countInternalInLimits,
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
                        nameAr = nameAr,
                        nameEn = nameEn,
                        code = code,
                        colorHex = colorHex,
                        defaultDailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                        defaultDailyTransferLimitPiasters = dailyTransferLimitPiasters,
                        defaultMonthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                        defaultMonthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                        defaultMaxWalletBalancePiasters = maxBalancePiasters,
                        dailyResetHour = dailyResetHour,
                        monthlyResetDay = monthlyResetDay,
                        countInternalTransfersInLimits = countInternalInLimits,
                        defaultTransferFeeFixedPiasters = defaultTransferFeeFixedPiasters,
                        defaultTransferFeePercentBps = defaultTransferFeePercentBps,
                        defaultMinTransferFeePiasters = minFee,
                        defaultMaxTransferFeePiasters = maxFee,
                        defaultCommissionPercentBps = defaultCommissionPercentBps
                    )
                    providerDao.updateProvider(target)
                    existing.id
                }
                // The provider audit row records the actorName string directly. It commits only
                // together with the provider write.
                logAudit(null, actorName, if (existing == null) "CREATE_PROVIDER" else "UPDATE_PROVIDER",
                    "PROVIDER", id, "حفظ إعدادات شركة: $nameAr")
                RepositoryResult.Success(id)
            }
        } catch (e: Exception) {
            // Failures from the insert, the update or the audit write all end here, after the
            // transaction has rolled back, and the exception text is appended to the message.
            RepositoryResult.Error("تعذر حفظ الشركة (ربما الكود مكرر): ${e.message}")
        }
    }

    /*
     * Registers a new wallet line for a provider. It validates the input first, then does all writes
     * in one Room transaction: it rejects a phone number that is already taken, inserts a container
     * wallet and then the line linked to it, seeds daily and monthly limit tracking rows for the
     * current period, and calls logAudit. All amounts are Long piasters. Failures come back as
     * RepositoryResult.Error with an Arabic message rather than as thrown exceptions.
     */
    /*
     * The database is used only to open transactions, and every read and write goes through the two
     * DAOs, so DAO calls made inside withTransaction commit or roll back together.
     */
    // --- Line Management ---
    suspend fun addWalletLine(
        providerId: Long,
        phoneNumber: String,
        lineName: String,
        ownerName: String,
        walletType: WalletType,
        openingBalancePiasters: Long,
        dailyReceiveLimitPiasters: Long,
        dailyTransferLimitPiasters: Long,
        monthlyReceiveLimitPiasters: Long,
        monthlyTransferLimitPiasters: Long,
        maxWalletBalancePiasters: Long,
        lowBalanceThresholdPiasters: Long,
        dailyResetHour: Int,
        monthlyResetDay: Int,
        notes: String,
        actorName: String
    ): RepositoryResult<Long> {
        // The same normalized, trimmed phone is used for the length check, the duplicate lookup,
        // the stored line and the audit text, so all of them compare one form. The check counts
        // characters only, so any ten characters pass.
        val cleanPhone = MoneyUtils.normalizeArabicDigits(phoneNumber).trim()
        if (cleanPhone.length < 10) return RepositoryResult.Error("يرجى إدخال رقم خط صحيح.")
        if (lineName.isBlank()) return RepositoryResult.Error("يرجى إدخال اسم أو وصف للخط.")
        // Only a strictly larger opening balance is rejected; with a maximum of 500000 piasters,
        // an opening balance of 500000 is accepted.
        if (openingBalancePiasters > maxWalletBalancePiasters) {
            return RepositoryResult.Error("الرصيد الافتتاحي يتجاوز الحد الأقصى لرصيد المحفظة.")
        }

        return try {
            db.withTransaction {
                // Check duplicate
                val existing = providerDao.getLineByPhone(cleanPhone)
                // return@withTransaction leaves only the lambda, so the transaction ends with
                // nothing inserted and this Error becomes the method's result.
                if (existing != null) return@withTransaction RepositoryResult.Error("رقم الخط مسجل بالفعل.")

                // One timestamp feeds the period keys and cycleStartDateEpochMs, so the line and its
                // tracking rows agree on which day and month are current.
                val now = System.currentTimeMillis()
                val todayKey = PeriodDateUtils.computeDayKey(now, dailyResetHour)
                val monthKey = PeriodDateUtils.computeMonthKey(now, monthlyResetDay, dailyResetHour)

                // Fetch system settings
                val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()

                // Create container Wallet first
                val walletEntity = WalletEntity(
                    providerId = providerId,
                    walletLabel = lineName.trim(),
                    walletType = walletType,
                    maxBalanceLimitPiasters = maxWalletBalancePiasters,
                    cycleStartDay = monthlyResetDay,
                    dailyResetHour = dailyResetHour
                )
                // The wallet must be inserted first because its generated id becomes the line's
                // walletId.
                val walletId = providerDao.insertWallet(walletEntity)

                // Create Line
                val lineEntity = WalletLineEntity(
                    providerId = providerId,
                    walletId = walletId,
                    phoneNumber = cleanPhone,
                    lineName = lineName.trim(),
                    ownerName = ownerName.trim().ifEmpty { actorName },
                    walletType = walletType,
                    openingBalancePiasters = openingBalancePiasters,
                    currentBalancePiasters = openingBalancePiasters,
                    dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
                    dailyTransferLimitPiasters = dailyTransferLimitPiasters,
                    monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
                    monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
                    maxWalletBalancePiasters = maxWalletBalancePiasters,
                    lowBalanceThresholdPiasters = lowBalanceThresholdPiasters,
                    cycleStartDateEpochMs = now,
                    dailyResetHour = dailyResetHour.coerceIn(0, 23),
                    monthlyResetDay = monthlyResetDay.coerceIn(1, 28),
                    lastDailyResetDayKey = todayKey,
                    lastMonthlyResetMonthKey = monthKey,
                    notes = notes.trim()
                ).let { completeLine ->
                    // Compute initial status
                    val status = LimitMonitor.computeLineStatus(completeLine, settings)
                    // Status is computed on the fully built entity before the insert, so the
                    // stored row has its status from the start. When no settings row exists, a
                    // default AppSettingsEntity is used.
                    completeLine.copy(status = status)
                }
                // The generated line id keys both tracking rows and the audit entry.
                val lineId = providerDao.insertLine(lineEntity)

                // Create tracking
                adminDao.upsertDailyTracking(
                    DailyLimitTrackingEntity(
                        lineId = lineId,
                        dayKey = todayKey,
                        transferLimitPiasters = dailyTransferLimitPiasters,
                        receiveLimitPiasters = dailyReceiveLimitPiasters
                    )
                )
                // Both tracking rows start with zero totals against the full limits, since nothing
                // has been sent or received yet in the new period.
                adminDao.upsertMonthlyTracking(
                    MonthlyLimitTrackingEntity(
                        lineId = lineId,
                        monthKey = monthKey,
                        transferLimitPiasters = monthlyTransferLimitPiasters,
                        receiveLimitPiasters = monthlyReceiveLimitPiasters
                    )
                )

                logAudit(null, actorName, "ADD_LINE", "WalletLine", lineId,
                    "إضافة خط جديد ${cleanPhone} برصيد افتتاحي ${MoneyUtils.formatEgp(openingBalancePiasters)}")

                RepositoryResult.Success(lineId)
            }
        } catch (e: Exception) {
            // An exception inside withTransaction rolls the transaction back, so no orphan wallet
            // or line is left.
            RepositoryResult.Error("فشل إضافة الخط: ${e.message}")
        }
    }

    /*
     * Reads and writes wallet lines through the provider DAO and keeps each line's limit counters and
     * status current. Saves pass a line through AccountingEngine limit recomputation before the
     * insert or update. Edits, suspend toggles and archive toggles all go
     * through updateWalletLine, which rolls the line's periods over and recomputes its status inside a
     * Room transaction. refreshAllLinePeriods does the same for every line at one instant and copies
     * changed counters into daily and monthly tracking rows. Each save calls logAudit, and missing
     * settings fall back to a default AppSettingsEntity.
     */
    private val accountingEngine = AccountingEngine()

    // ---------- قراءة الخطوط ----------
    fun allLinesFlow(): Flow<List<WalletLineEntity>> = providerDao.observeAllLines()
    fun linesForProviderFlow(providerId: Long): Flow<List<WalletLineEntity>> =
        providerDao.observeAllLines().map { lines -> lines.filter { it.providerId == providerId } }
    /**
     * Filters archived lines by includeArchived explicitly; the one-argument overload keeps the
     * DAO's own choice, which includes them.
     */
    fun linesForProviderFlow(providerId: Long, includeArchived: Boolean): Flow<List<WalletLineEntity>> =
        linesForProviderFlow(providerId).map { lines -> lines.filter { includeArchived || !it.isArchived } }
    suspend fun getLine(lineId: Long): WalletLineEntity? = providerDao.getLineById(lineId)
    suspend fun getProvider(providerId: Long): TelecomProviderEntity? = providerDao.getProviderById(providerId)
    /**
     * Returns a default-constructed AppSettingsEntity when no settings row exists.
     */
    suspend fun getSettings(): AppSettingsEntity = adminDao.getSettingsOnce() ?: AppSettingsEntity()

    // ---------- إنشاء / تحديث خط ----------
    suspend fun upsertWalletLine(line: WalletLineEntity, actorName: String): RepositoryResult<Long> {
        // Any exception from recomputation or the DAO becomes an Error carrying its
        // message, or a fixed fallback text when the message is null.
        return try {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // The recomputed copy is what gets stored.
            val safeLine = accountingEngine.recomputeLimitsOnLimitEdit(line, settings)
            val lineId: Long
            // An id of 0 marks a new row: insertLine returns the generated id; any other id
            // updates that row and is returned unchanged.
            if (line.id == 0L) {
                lineId = providerDao.insertLine(safeLine)
            } else {
                providerDao.updateLine(safeLine)
                lineId = line.id
            }
            logAudit(null, actorName, if (line.id == 0L) "CREATE_LINE" else "UPDATE_LINE", "WalletLine", lineId,
                "${if (line.id == 0L) "إضافة" else "تحديث"} خط محفظة: ${line.phoneNumber} (${line.walletType.labelAr})")
            RepositoryResult.Success(lineId)
        } catch (e: Exception) {
            RepositoryResult.Error(e.message ?: "تعذر حفظ الخط.")
        }
    }

    suspend fun updateWalletLine(line: WalletLineEntity, actorName: String): RepositoryResult<Unit> {
        // The body runs in one Room transaction, and exceptions are not caught here: they
        // propagate to the caller instead of becoming an Error result.
        return db.withTransaction {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // The period roll-over happens before the status is computed, so the status reflects
            // the current day and month counters rather than stale totals.
            val rolled = LimitMonitor.rollOverIfNeeded(line)
            val newStatus = LimitMonitor.computeLineStatus(rolled, settings)
            val final = rolled.copy(status = newStatus, updatedAt = System.currentTimeMillis())
            providerDao.updateLine(final)
            logAudit(null, actorName, "UPDATE_LINE", "WalletLine", line.id, "تحديث بيانات الخط ${line.phoneNumber} (${newStatus.labelAr})")
            RepositoryResult.Success(Unit)
        }
    }

    /**
     * A missing line returns Error without writing anything. Otherwise only isSuspended changes,
     * but the save through updateWalletLine also rolls periods over and recomputes the status.
     */
    suspend fun toggleLineSuspended(lineId: Long, suspend: Boolean, actorName: String): RepositoryResult<Unit> {
        val line = providerDao.getLineById(lineId) ?: return RepositoryResult.Error("الخط غير موجود.")
        return updateWalletLine(line.copy(isSuspended = suspend), actorName)
    }

    /**
     * Follows the same path as the suspend toggle, with isArchived as the flag.
     */
    suspend fun archiveLine(lineId: Long, archive: Boolean, actorName: String): RepositoryResult<Unit> {
        val line = providerDao.getLineById(lineId) ?: return RepositoryResult.Error("الخط غير موجود.")
        return updateWalletLine(line.copy(isArchived = archive), actorName)
    }

    /** يُكمل roll-over لكل الخطوط + صيانة سجلات التتبع اليومية والشهرية + تحديث الحالة. */
    suspend fun refreshAllLinePeriods(nowMs: Long = System.currentTimeMillis()) {
        // All lines are processed in one transaction, and every roll-over, updatedAt and tracking
        // row uses the same nowMs.
        db.withTransaction {
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            val lines = providerDao.getAllLinesOnce()
            lines.forEach { line ->
                val rolled = LimitMonitor.rollOverIfNeeded(line, nowMs)
                val newStatus = LimitMonitor.computeLineStatus(rolled, settings)
                // Data-class equality skips lines whose fields and status are unchanged, so
                // unchanged lines get no write and no tracking upsert.
                if (rolled != line || newStatus != line.status) {
                    providerDao.updateLine(rolled.copy(status = newStatus, updatedAt = nowMs))
                    // Records the rolled line's current-day totals and limits under its
                    // lastDailyResetDayKey.
                    adminDao.upsertDailyTracking(
                        DailyLimitTrackingEntity(
                            lineId = rolled.id,
                            dayKey = rolled.lastDailyResetDayKey,
                            transferTotalPiasters = rolled.dailyTransferTotalPiasters,
                            receiveTotalPiasters = rolled.dailyReceiveTotalPiasters,
                            transferLimitPiasters = rolled.dailyTransferLimitPiasters,
                            receiveLimitPiasters = rolled.dailyReceiveLimitPiasters,
                            updatedAt = nowMs
                        )
                    )
                    // Records the rolled line's current-month totals and limits under its
                    // lastMonthlyResetMonthKey.
                    adminDao.upsertMonthlyTracking(
                        MonthlyLimitTrackingEntity(
                            lineId = rolled.id,
                            monthKey = rolled.lastMonthlyResetMonthKey,
                            transferTotalPiasters = rolled.monthlyTransferTotalPiasters,
                            receiveTotalPiasters = rolled.monthlyReceiveTotalPiasters,
                            transferLimitPiasters = rolled.monthlyTransferLimitPiasters,
                            receiveLimitPiasters = rolled.monthlyReceiveLimitPiasters,
                            updatedAt = nowMs
                        )
                    )
                }
            }
        }
    }

    /*
     * Records one wallet-line money operation as a single Room database transaction, keeping the line
     * balance, the cash drawer, expenses, ledger entries, alerts and the audit log in step.
     * recordTransaction first rejects bad amounts. Inside the transaction it checks for duplicates,
     * loads and rolls over the source and target lines, and applies the operational limits and the
     * drawer shortfall rule before it writes anything. Per-type when blocks turn the request into
     * three numbers: a source-line balance delta, a target-line delta and a cash drawer delta. Those
     * same numbers feed the stored lines, the drawer entry and the ledger entries, so they must stay
     * consistent with one another.
     */
    /*
     * Keeps the database for its transaction scope and three DAOs; every write in recordTransaction
     * goes through these DAOs inside db.withTransaction, so the reads that produce sequence numbers
     * and balances and the writes that depend on them run as one unit.
     */
    // ================= المستودعات والمعاملات المالية =================

    suspend fun recordTransaction(request: TransactionRequest): RepositoryResult<FinancialTransactionEntity> {
        // Zero or negative amounts are refused before any database access. SERVICE_COMMISSION is
        // exempt because its value is the commission field, and BALANCE_SETTLEMENT is exempt
        // because its effect comes from settlementDeltaSignedPiasters.
        if (request.amountPiasters <= 0 && request.txType != TransactionType.SERVICE_COMMISSION && request.txType != TransactionType.BALANCE_SETTLEMENT) {
            return RepositoryResult.Error("المبلغ يجب أن يكون أكبر من صفر.")
        }
        // A service commission carries its value only in customerCommissionPiasters, so a
        // commission of zero or less would record nothing and is refused.
        if (request.txType == TransactionType.SERVICE_COMMISSION && request.customerCommissionPiasters <= 0) {
            return RepositoryResult.Error("يرجى إدخال قيمة عمولة الخدمة.")
        }

        // All reads and writes below share one Room transaction, and the lambda's last expression
        // or any return@withTransaction becomes the method's result. Every error return comes
        // before the first insert, so a rejected request writes no rows.
        return db.withTransaction {
            // When no settings row is stored, default-constructed settings are used for the limit
            // check, line status and alerts.
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()

            // 1. فحص التكرار (Fingerprint)
            if (!request.smsFingerprint.isNullOrBlank()) {
                // A non-blank SMS fingerprint that already exists means the same confirmation
                // message was recorded before, and the error quotes the earlier transaction
                // number.
                val existingSms = txDao.findBySmsFingerprint(request.smsFingerprint)
                if (existingSms != null) {
                    return@withTransaction RepositoryResult.Error("تم تسجيل رسالة التأكيد هذه مسبقًا برقم عملية ${existingSms.txNumber}.")
                }
            }

            // 2. فحص التكرار (Reference Number)
            if (request.referenceNumber.isNotBlank()) {
                // The reference is trimmed before the lookup, the same way it is trimmed when
                // stored below, so "123" with surrounding spaces matches a stored "123".
                val existingRef = txDao.findByReferenceNumber(request.referenceNumber.trim())
                if (existingRef != null) {
                    return@withTransaction RepositoryResult.Error("رقم المرجع ${request.referenceNumber} مسجل مسبقًا في العملية ${existingRef.txNumber}.")
                }
            }

            val rawLine = providerDao.getLineById(request.lineId)
                ?: return@withTransaction RepositoryResult.Error("الخط المحدد غير موجود.")
            // From here on, the line returned by rollOverIfNeeded for the request time, not the
            // stored row, is the base for the limit check, the period keys, every delta and the
            // row written back.
            val rolledLine = LimitMonitor.rollOverIfNeeded(rawLine, request.timestampMs)

            // The provider is found through the source line. Its settings govern the limit check
            // and whether internal transfers count toward the limits of both lines.
            val provider = providerDao.getProviderById(rolledLine.providerId)
                ?: return@withTransaction RepositoryResult.Error("شركة الاتصالات غير موجودة.")

            // A targetLineId that points to no line is an error for every type, while a null
            // targetLineId simply leaves the target null.
            val rawTargetLine = request.targetLineId?.let {
                providerDao.getLineById(it) ?: return@withTransaction RepositoryResult.Error("الخط المستلم غير موجود.")
            }
            val targetLine = rawTargetLine?.let { LimitMonitor.rollOverIfNeeded(it, request.timestampMs) }

            // Only INTERNAL_TRANSFER requires a target. A target supplied with any other type is
            // passed to the limit check and its id is stored, but its balance and totals are never
            // changed.
            if (request.txType == TransactionType.INTERNAL_TRANSFER && targetLine == null) {
                return@withTransaction RepositoryResult.Error("يرجى اختيار الخط المستلم للتحويل الداخلي.")
            }

            // 3. فحص الحدود التشغيلية وفرض الإيقاف (Hard Block)
            val skipLimitCheck = setOf(
                TransactionType.EXPENSE,
                TransactionType.SERVICE_COMMISSION,
                TransactionType.BALANCE_SETTLEMENT
            )
            // Expenses, service commissions and balance settlements skip the limit check. Every
            // other type must pass validateTransactionLimits with its amount and provider fee.
            if (request.txType !in skipLimitCheck) {
                val limitCheck = LimitMonitor.validateTransactionLimits(
                    sourceLine = rolledLine,
                    targetLine = targetLine,
                    provider = provider,
                    txType = request.txType,
                    amountPiasters = request.amountPiasters,
                    providerFeePiasters = request.providerFeePiasters,
                    settings = settings
                )
                // When the check blocks the request, LimitMonitor's reason is shown, or a generic
                // message if it gives none.
                if (!limitCheck.allowed) {
                    return@withTransaction RepositoryResult.Error(
                        limitCheck.blockingReason ?: "تجاوز الحد المسموح."
                    )
                }
            }

            val timestamp = request.timestampMs
            val dailyResetHour = rolledLine.dailyResetHour
            val monthlyResetDay = rolledLine.monthlyResetDay
            // Both period keys use the source line's reset hour and reset day. The transaction,
            // drawer entry and expense are therefore grouped into the source line's business day
            // and month, even for an internal transfer whose target resets differently.
            val dayKey = PeriodDateUtils.computeDayKey(timestamp, dailyResetHour)
            val monthKey = PeriodDateUtils.computeMonthKey(timestamp, monthlyResetDay, dailyResetHour)

            // --- حساب صافي الربح والمحافظ ---
            val netProfit = CommissionCalculator.computeNetProfit(
                txType = request.txType,
                customerCommissionPiasters = request.customerCommissionPiasters,
                providerFeePiasters = request.providerFeePiasters,
                operationCostPiasters = request.operationCostPiasters,
                amountPiasters = request.amountPiasters
            )

            // Signed change to the source line balance. Inflows add the amount, and outflows
            // subtract the amount plus the provider fee: a TRANSFER_OUT of 10000 with a 500 fee
            // gives -10500. A settlement applies its signed delta, or 0 when that is absent.
            // Expenses and service commissions leave the line balance unchanged.
            val balanceDelta = when (request.txType) {
                TransactionType.RECEIVE_IN -> request.amountPiasters
                TransactionType.CASH_DEPOSIT -> request.amountPiasters
                TransactionType.TRANSFER_OUT -> -(request.amountPiasters + request.providerFeePiasters)
                // شحن الموبايل وسداد الفواتير: السعر + الرسوم تُخصم من رصيد الخط
                TransactionType.MOBILE_RECHARGE -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.BILL_PAYMENT -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.CASH_WITHDRAWAL -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.INTERNAL_TRANSFER -> -(request.amountPiasters + request.providerFeePiasters)
                TransactionType.BALANCE_SETTLEMENT -> request.settlementDeltaSignedPiasters ?: 0L
                else -> 0L
            }

            // ما يُضاف إلى رصيد الخط المستلم
            val targetLineDelta = when (request.txType) {
                // The target of an internal transfer receives only the amount and the source line
                // bears the whole provider fee, so 10000 with a 500 fee moves -10500 and +10000.
                TransactionType.INTERNAL_TRANSFER -> request.amountPiasters
                else -> 0L
            }

            // --- حركة السيولة الصافية داخل درج الكاش ---
            val cashNetDelta = when (request.txType) {
                // A cash deposit takes cash out of the drawer to load the wallet, so the drawer
                // falls by the amount.
                TransactionType.CASH_DEPOSIT -> -request.amountPiasters
                TransactionType.TRANSFER_OUT -> {
                    // Signs are from the drawer's side. A customer paying cash for a transfer
                    // hands over the amount plus the commission; otherwise only the commission is
                    // collected in cash.
                    if (request.affectsCashDrawer) request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                // A withdrawal always adds the amount plus the commission, whatever
                // affectsCashDrawer says.
                TransactionType.CASH_WITHDRAWAL -> request.amountPiasters + request.customerCommissionPiasters
                // يدخل الدرج المبلغ كاملًا عند الدفع النقدي فقط، وإلا العمولة وحدها.
                TransactionType.MOBILE_RECHARGE, TransactionType.BILL_PAYMENT -> {
                    if (request.affectsCashDrawer) request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                TransactionType.RECEIVE_IN -> {
                    // A cash payout for a received transfer pays out the amount and keeps the
                    // commission: an amount of 20000 with a 300 commission gives -19700.
                    if (request.affectsCashDrawer) -request.amountPiasters + request.customerCommissionPiasters else request.customerCommissionPiasters
                }
                TransactionType.SERVICE_COMMISSION -> request.customerCommissionPiasters
                // An expense lowers the drawer only when it was paid from the drawer.
                TransactionType.EXPENSE -> if (request.affectsCashDrawer) -request.amountPiasters else 0L
                else -> 0L
            }

            // جلب الرصيد الحالي واحتساب العجز
            val currentCash = adminDao.getCurrentCashDrawerBalanceOnce()
            // This projected balance is used three times: in the shortfall check, as the drawer
            // entry's balanceAfter and in the ledger entries.
            val newCashBalance = currentCash + cashNetDelta

            // Only deposits and expenses are blocked by a shortfall. Other types that lower the
            // drawer, such as a cash payout for RECEIVE_IN, are still recorded when the balance
            // goes below zero.
            if (newCashBalance < 0 && (request.txType == TransactionType.CASH_DEPOSIT || request.txType == TransactionType.EXPENSE)) {
                return@withTransaction RepositoryResult.Error(
                    "رصيد الخزنة النقدية لا يكفي. المتاح بالخزنة: ${MoneyUtils.formatEgp(currentCash)}"
                )
            }

            // --- توليد رقم الحركة ---
            val txCountToday = txDao.countTransactionsOnDay(dayKey)
            val sequence = txCountToday + 1
            // The number is dayKey without dashes plus a sequence padded to four digits. With six
            // transactions already on the day, the suffix is 0007. padStart never truncates, so
            // the ten-thousandth transaction gets five digits. The count is read inside the
            // transaction, before this insert.
            val txNumber = "TX-${dayKey.replace("-", "")}-${sequence.toString().padStart(4, '0')}"

            // --- حفظ الحركة ---
            val tx = FinancialTransactionEntity(
                txNumber = txNumber,
                timestamp = timestamp,
                providerId = rolledLine.providerId,
                lineId = rolledLine.id,
                targetLineId = targetLine?.id,
                txType = request.txType,
                amountPiasters = request.amountPiasters,
                customerPhone = MoneyUtils.normalizeArabicDigits(request.customerPhone).trim(),
                customerName = request.customerName.trim(),
                customerKind = request.customerKind,
                referenceNumber = request.referenceNumber.trim(),
                customerCommissionPiasters = request.customerCommissionPiasters,
                providerFeePiasters = request.providerFeePiasters,
                operationCostPiasters = request.operationCostPiasters,
                netProfitPiasters = netProfit,
                commissionOverrideReason = request.commissionOverrideReason.trim(),
                affectsCashDrawer = request.affectsCashDrawer,
                employeeId = request.employeeId,
                employeeName = request.employeeName,
                notes = request.notes.trim(),
                status = TransactionStatus.COMPLETED,
                smsFingerprint = request.smsFingerprint,
                dayKey = dayKey,
                monthKey = monthKey
            )
            // The generated row id links the drawer entry, the expense, the ledger entries, the
            // alerts and the audit record. savedTx is the in-memory entity carrying that id, and
            // it is returned to the caller.
            val txId = txDao.insertTransaction(tx)
            val savedTx = tx.copy(id = txId)

            // --- تحديث دفاتر رصيد الخط وعداداته ---
            // التحويل الداخلي لا يُحتسب في الحدود إلا إذا فعّلت شركة الاتصالات ذلك
            val countsInLimits = if (request.txType == TransactionType.INTERNAL_TRANSFER) provider.countInternalTransfersInLimits else true

            // When countsInLimits is false, both counter deltas are zero, so an uncounted internal
            // transfer still moves the balance but not the totals.
            val dailyTransferDelta = if (!countsInLimits) 0L else when (request.txType) {
                TransactionType.TRANSFER_OUT, TransactionType.CASH_WITHDRAWAL,
                TransactionType.INTERNAL_TRANSFER, TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT -> request.amountPiasters
                else -> 0L
            }

            // Receives and cash deposits feed the receive totals, and the outflow types above feed
            // the transfer totals. Each delta is added to both the daily and the monthly total.
            val dailyReceiveDelta = if (!countsInLimits) 0L else when (request.txType) {
                TransactionType.RECEIVE_IN, TransactionType.CASH_DEPOSIT -> request.amountPiasters
                else -> 0L
            }

            val updatedLine = rolledLine.copy(
                currentBalancePiasters = rolledLine.currentBalancePiasters + balanceDelta,
                dailyReceiveTotalPiasters = rolledLine.dailyReceiveTotalPiasters + dailyReceiveDelta,
                dailyTransferTotalPiasters = rolledLine.dailyTransferTotalPiasters + dailyTransferDelta,
                monthlyReceiveTotalPiasters = rolledLine.monthlyReceiveTotalPiasters + dailyReceiveDelta,
                monthlyTransferTotalPiasters = rolledLine.monthlyTransferTotalPiasters + dailyTransferDelta,
                updatedAt = timestamp
            )
            // The status is recomputed from the already-updated balance and totals, so the saved
            // row's status reflects this transaction.
            val nextStatus = LimitMonitor.computeLineStatus(updatedLine, settings)
            val finalLine = updatedLine.copy(status = nextStatus)
            providerDao.updateLine(finalLine)

            // تحديث جداول المتابعة للخط المصدر
            syncTrackingTables(finalLine, timestamp)

            var finalTargetLine: WalletLineEntity? = null
            if (targetLine != null && request.txType == TransactionType.INTERNAL_TRANSFER) {
                // The target's receive totals follow the source line's provider flag, and its
                // transfer totals are left untouched.
                val targetDailyReceiveDelta = if (provider.countInternalTransfersInLimits) request.amountPiasters else 0L
                val updatedTarget = targetLine.copy(
                    currentBalancePiasters = targetLine.currentBalancePiasters + targetLineDelta,
                    dailyReceiveTotalPiasters = targetLine.dailyReceiveTotalPiasters + targetDailyReceiveDelta,
                    monthlyReceiveTotalPiasters = targetLine.monthlyReceiveTotalPiasters + targetDailyReceiveDelta,
                    updatedAt = timestamp
                )
                val targetNextStatus = LimitMonitor.computeLineStatus(updatedTarget, settings)
                finalTargetLine = updatedTarget.copy(status = targetNextStatus)
                providerDao.updateLine(finalTargetLine)

                // تحديث الجداول للخط المستلم
                syncTrackingTables(finalTargetLine, timestamp)
            }

            // --- تحديث درج الكاش الرئيسي ---
            if (cashNetDelta != 0L) {
                // Deposits, withdrawals and expenses get their own entry types. Every other type
                // is labelled CASH_IN or CASH_OUT by the sign of the net delta. A zero delta
                // writes no drawer entry at all.
                val entryType = when (request.txType) {
                    TransactionType.CASH_DEPOSIT -> CashDrawerEntryType.WALLET_DEPOSIT
                    TransactionType.CASH_WITHDRAWAL -> CashDrawerEntryType.WALLET_WITHDRAWAL
                    TransactionType.EXPENSE -> CashDrawerEntryType.EXPENSE_PAID
                    else -> if (cashNetDelta > 0) CashDrawerEntryType.CASH_IN else CashDrawerEntryType.CASH_OUT
                }
                // The entry stores the signed delta and the balance computed before the insert, so
                // its balanceAfter equals the balance read earlier plus its own amount.
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        timestamp = timestamp,
                        entryType = entryType,
                        signedAmountPiasters = cashNetDelta,
                        expectedBalanceAfterPiasters = newCashBalance,
                        relatedTxId = txId,
                        employeeId = request.employeeId,
                        employeeName = request.employeeName,
                        notes = "${request.txType.labelAr} - ${rolledLine.lineName} ($txNumber)",
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // --- تسجيل المصروفات في جدول المصاريف إذا لزم ---
            if (request.txType == TransactionType.EXPENSE) {
                // The expense row is written whether or not the drawer paid it, and
                // paidFromDrawer records which. A blank note gives the default title.
                adminDao.insertExpense(
                    ExpenseEntity(
                        timestamp = timestamp,
                        category = request.expenseCategory,
                        title = if (request.notes.isBlank()) "مصروف تشغيلي" else request.notes,
                        amountPiasters = request.amountPiasters,
                        paidFromDrawer = request.affectsCashDrawer,
                        txId = txId,
                        employeeName = request.employeeName,
                        notes = request.notes,
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // --- إثبات جميع القيود المحاسبية المزدوجة (Double-Entry) ---
            val entries = buildLedgerEntries(
                txId = txId,
                now = timestamp,
                request = request,
                sourceWalletDelta = balanceDelta,
                updatedSourceBalance = finalLine.currentBalancePiasters,
                targetLine = finalTargetLine,
                targetWalletDelta = targetLineDelta,
                cashDrawerDelta = cashNetDelta,
                newDrawerBalance = newCashBalance
            )
            // buildLedgerEntries receives the same deltas and resulting balances used above, so
            // the ledger, the lines and the drawer agree. An empty list skips the insert.
            if (entries.isNotEmpty()) {
                txDao.insertAccountingEntries(entries)
            }

            // --- فحص وتوليد التنبيهات بعد العملية ---
            val alerts = evaluateAndStoreAlerts(finalLine, settings, dayKey, txId)
            // Alerts are evaluated and stored for both lines, but only the source line's alerts
            // are returned to the caller.
            if (finalTargetLine != null) {
                evaluateAndStoreAlerts(finalTargetLine, settings, dayKey, txId)
            }

            // The audit summary identifies the source line by its phone number and gives the
            // amount formatted by MoneyUtils.formatEgp.
            logAudit(
                employeeId = request.employeeId,
                employeeName = request.employeeName,
                actionType = "RECORD_TX",
                entityType = "FinancialTransaction",
                entityId = txId,
                summary = "تسجيل ${request.txType.labelAr} بمبلغ ${MoneyUtils.formatEgp(request.amountPiasters)} (${rolledLine.phoneNumber})"
            )

            // Success carries the saved transaction with its generated id and the source line's
            // alerts.
            RepositoryResult.Success(savedTx, alerts)
        }
    }

    /*
     * Reverses a completed financial transaction by cancelling its effects on wallet lines, the cash
     * drawer and the accounting ledger, all inside one Room database transaction. The method reads the
     * original transaction's accounting entries and derives every balance change from them, so it does
     * not recompute fees or amounts. It then writes the line updates, a new REVERSAL transaction, a
     * cash drawer entry and mirrored ledger entries, and marks the original as REVERSED. Line status
     * comes from LimitMonitor, and day and month keys come from PeriodDateUtils.
     */
    /*
     * The database is used only for withTransaction. The three DAOs do all reads and writes, so they
     * must be backed by the same database for the transaction to cover them.
     */
    // Reverses a financial transaction: posts reversing entries and updates the affected lines,
    // cash drawer and accounting records inside one database transaction.
    suspend fun reverseTransaction(
        txId: Long,
        reason: String,
        employeeId: Long?,
        employeeName: String
    ): RepositoryResult<FinancialTransactionEntity> {
        // A blank reason is rejected before any database work starts, because the reason is stored
        // on both transactions and in the audit text.
        if (reason.isBlank()) return RepositoryResult.Error("يرجى كتابة سبب الإلغاء / القيد العكسي.")
        // Every early Error return below happens before the first write, so a rejected request
        // leaves the stored data unchanged.
        return db.withTransaction {
            val tx = txDao.getTransactionById(txId) ?: return@withTransaction RepositoryResult.Error("العملية غير موجودة.")
            // Both guards stop a transaction from being cancelled twice. They also stop a reversal
            // from being reversed, which would re-apply the original effects.
            if (tx.status == TransactionStatus.REVERSED) return@withTransaction RepositoryResult.Error("هذه العملية ملغاة بالفعل.")
            if (tx.txType == TransactionType.REVERSAL) return@withTransaction RepositoryResult.Error("لا يمكن عكس قيد عكسي.")

            // If no settings row exists, default settings are used, and they still feed the line
            // status computation.
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            val now = System.currentTimeMillis()

            // Reverse line balances
            val line = providerDao.getLineById(tx.lineId) ?: return@withTransaction RepositoryResult.Error("خط العملية الأصلي غير موجود.")
            // targetLine is null when the transaction has no target or the target line is missing.
            // In either case all target-side updates are skipped.
            val targetLine = tx.targetLineId?.let { providerDao.getLineById(it) }
            val provider = providerDao.getProviderById(tx.providerId)

            // Calculate balance changes from the original transaction entries
            val txEntries = txDao.getAllAccountingEntriesOnce().filter { it.txId == tx.id }
            
            // This is the net debit minus credit on the source line's wallet account. For a 500
            // transfer out that credited the wallet, the sum is -500, so subtracting it later
            // raises the balance by 500.
            val originalWalletDebit = txEntries.filter { 
                it.accountType == AccountingAccountType.WALLET_BALANCE && it.lineId == tx.lineId 
            }.sumOf { it.debitPiasters - it.creditPiasters }
            
            // This uses the same net sum, limited to the target line's wallet account. It stays 0
            // when there is no target, and the target update below depends on that.
            val originalTargetDiff = if (targetLine != null) {
                txEntries.filter { 
                    it.accountType == AccountingAccountType.WALLET_BALANCE && it.lineId == targetLine.id 
                }.sumOf { it.debitPiasters - it.creditPiasters }
            } else 0L

            // This sums every CASH_DRAWER entry of the transaction regardless of line, because
            // there is one cash drawer.
            val originalCashDiff = txEntries.filter { 
                it.accountType == AccountingAccountType.CASH_DRAWER 
            }.sumOf { it.debitPiasters - it.creditPiasters }

            // Reverse original line limits
            val transferOutTypes = listOf(
                TransactionType.TRANSFER_OUT, TransactionType.CASH_WITHDRAWAL, 
                TransactionType.INTERNAL_TRANSFER, TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT
            )
            val receiveInTypes = listOf(TransactionType.RECEIVE_IN, TransactionType.CASH_DEPOSIT)

            // An internal transfer lowers limit totals only if the provider counts internal
            // transfers in limits. A null provider counts as false. Every other type always
            // counts.
            val countsInLimits = if (tx.txType == TransactionType.INTERNAL_TRANSFER) {
                provider?.countInternalTransfersInLimits == true
            } else true

            // The amount is subtracted only if the line's daily period has not rolled over since
            // the transaction. After a reset, the old amount is no longer part of the running
            // total.
            val amountToReverseTransferOut = if (countsInLimits && tx.txType in transferOutTypes) {
                // Also stay mindful of resetting periods: only adjust if same day/month
                if (line.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
            } else 0L

            // This applies the same rule to the monthly transfer total, keyed by the month instead
            // of the day.
            val amountToReverseMonthlyOut = if (countsInLimits && tx.txType in transferOutTypes) {
                if (line.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
            } else 0L

            // Receive-side types lower the daily receive total under the same day-key condition.
            val amountToReverseReceiveIn = if (countsInLimits && tx.txType in receiveInTypes) {
                if (line.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
            } else 0L

            // This is the monthly receive counterpart of the previous check.
            val amountToReverseMonthlyIn = if (countsInLimits && tx.txType in receiveInTypes) {
                if (line.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
            } else 0L

            // All totals are floored at 0, so a total that was already reset or altered cannot go
            // negative.
            val reversedLine = line.copy(
                currentBalancePiasters = line.currentBalancePiasters - originalWalletDebit,
                dailyTransferTotalPiasters = (line.dailyTransferTotalPiasters - amountToReverseTransferOut).coerceAtLeast(0L),
                monthlyTransferTotalPiasters = (line.monthlyTransferTotalPiasters - amountToReverseMonthlyOut).coerceAtLeast(0L),
                dailyReceiveTotalPiasters = (line.dailyReceiveTotalPiasters - amountToReverseReceiveIn).coerceAtLeast(0L),
                monthlyReceiveTotalPiasters = (line.monthlyReceiveTotalPiasters - amountToReverseMonthlyIn).coerceAtLeast(0L),
                updatedAt = now
            )
            // The status is recomputed after the balance and totals change, because lowering them
            // can move the line back under its limits.
            val updatedLine = reversedLine.copy(status = LimitMonitor.computeLineStatus(reversedLine, settings))
            providerDao.updateLine(updatedLine)
            // Tracking tables are synced with the line exactly as it was saved.
            syncTrackingTables(updatedLine, now)

            // The target is changed only when its wallet balance actually moved in the original
            // ledger entries.
            var finalTargetLine: WalletLineEntity? = null
            if (targetLine != null && originalTargetDiff != 0L) {
                // Reverse target receive
                val amountToReverseTargetReceive = if (provider?.countInternalTransfersInLimits == true) {
                    // The target's receive totals drop only when the provider counts internal
                    // transfers and the target's period still matches the transaction's.
                    if (targetLine.lastDailyResetDayKey == tx.dayKey) tx.amountPiasters else 0L
                } else 0L

                val amountToReverseTargetMonthlyIn = if (provider?.countInternalTransfersInLimits == true) {
                    if (targetLine.lastMonthlyResetMonthKey == tx.monthKey) tx.amountPiasters else 0L
                } else 0L

                val reversedTarget = targetLine.copy(
                    currentBalancePiasters = targetLine.currentBalancePiasters - originalTargetDiff,
                    dailyReceiveTotalPiasters = (targetLine.dailyReceiveTotalPiasters - amountToReverseTargetReceive).coerceAtLeast(0L),
                    monthlyReceiveTotalPiasters = (targetLine.monthlyReceiveTotalPiasters - amountToReverseTargetMonthlyIn).coerceAtLeast(0L),
                    updatedAt = now
                )
                // The target's status is recomputed and synced in the same way as the source line.
                val updatedTarget = reversedTarget.copy(status = LimitMonitor.computeLineStatus(reversedTarget, settings))
                providerDao.updateLine(updatedTarget)
                syncTrackingTables(updatedTarget, now)
                finalTargetLine = updatedTarget
            }

            // Reverse cash drawer
            val cashBal = adminDao.getCurrentCashDrawerBalanceOnce()
            // The drawer balance is read before the reversal entry is inserted. Subtracting the
            // original net change gives the balance after reversal. For example, a balance of 2000
            // with an original diff of +300 gives 1700.
            val cashAfterReversal = cashBal - originalCashDiff
            
            // The reversal's own period keys use the current time with the source line's reset
            // hour and month day, not the original transaction's keys.
            val dayKey = PeriodDateUtils.computeDayKey(now, line.dailyResetHour)
            val monthKey = PeriodDateUtils.computeMonthKey(now, line.monthlyResetDay, line.dailyResetHour)

            val sequence = txDao.countTransactionsOnDay(dayKey) + 1
            // The number combines the day key with its hyphens removed and the day's count plus
            // one, padded to four digits. For example, a count of 6 gives the suffix 0007.
            val revTxNumber = "REV-${dayKey.replace("-", "")}-${sequence.toString().padStart(4, '0')}"

            // Create reversal financial transaction
            val revTx = FinancialTransactionEntity(
                txNumber = revTxNumber,
                providerId = tx.providerId,
                lineId = tx.lineId,
                targetLineId = tx.targetLineId,
                txType = TransactionType.REVERSAL,
                amountPiasters = tx.amountPiasters,
                customerPhone = tx.customerPhone,
                customerName = tx.customerName,
                referenceNumber = tx.txNumber,
                customerCommissionPiasters = -tx.customerCommissionPiasters,
                providerFeePiasters = -tx.providerFeePiasters,
                operationCostPiasters = -tx.operationCostPiasters,
                netProfitPiasters = -tx.netProfitPiasters,
                affectsCashDrawer = tx.affectsCashDrawer,
                employeeId = employeeId,
                employeeName = employeeName,
                notes = "عكس العملية ${tx.txNumber}: $reason",
                status = TransactionStatus.COMPLETED,
                reversedTxId = tx.id,
                reversalReason = reason,
                timestamp = now,
                dayKey = dayKey,
                monthKey = monthKey
            )
            // The generated id links the drawer entry and the reversing ledger entries to the new
            // transaction.
            val revTxId = txDao.insertTransaction(revTx)

            // Mark original tx as REVERSED
            txDao.updateTransaction(tx.copy(
                status = TransactionStatus.REVERSED,
                reversalReason = reason
            ))

            // Insert CashDrawerEntry for reversal (reverse physical cash)
            if (originalCashDiff != 0L) {
                // The drawer entry records the negated original diff. For example, an original
                // +300 is recorded as -300.
                val reverseDiff = -originalCashDiff
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        timestamp = now,
                        entryType = CashDrawerEntryType.REVERSAL,
                        signedAmountPiasters = reverseDiff,
                        expectedBalanceAfterPiasters = cashAfterReversal,
                        relatedTxId = revTxId,
                        employeeId = employeeId,
                        employeeName = employeeName,
                        notes = "عكس نقدي للعملية ${tx.txNumber}",
                        dayKey = dayKey,
                        monthKey = monthKey
                    )
                )
            }

            // If it was an expense, delete the expense
            if (tx.txType == TransactionType.EXPENSE) {
                // An expense transaction also has its expense record removed by the original
                // transaction's id.
                adminDao.deleteExpenseByTxId(tx.id)
            }

            // Insert reversing accounting entries
            val reversalEntries = txEntries.map { orig ->
                AccountingEntryEntity(
                    txId = revTxId,
                    timestamp = now,
                    accountType = orig.accountType,
                    lineId = orig.lineId,
                    debitPiasters = orig.creditPiasters,
                    creditPiasters = orig.debitPiasters,
                    balanceAfterPiasters = when (orig.accountType) {
                        // Wallet entries take the new balance of the line they belong to, drawer
                        // entries take the recomputed cash, and other account types record 0.
                        AccountingAccountType.WALLET_BALANCE -> finalTargetLine?.takeIf { orig.lineId == it.id }
                            ?.currentBalancePiasters ?: updatedLine.currentBalancePiasters
                        AccountingAccountType.CASH_DRAWER -> cashAfterReversal
                        else -> 0L
                    },
                    description = "قيد عكسي: ${orig.description}",
                    employeeName = employeeName
                )
            }
            // The insert is skipped when the original transaction had no ledger entries.
            if (reversalEntries.isNotEmpty()) {
                txDao.insertAccountingEntries(reversalEntries)
            }

            // The audit record is written inside the same database transaction as the changes it
            // describes.
            logAudit(employeeId, employeeName, "REVERSE_TX", "FinancialTransaction", tx.id, 
                "إلغاء العملية ${tx.txNumber} بقيد عكسي $revTxNumber - السبب: $reason")

            // revTx was built before insertion, so it is copied with the generated id before being
            // returned.
            RepositoryResult.Success(revTx.copy(id = revTxId))
        }
    }

    /*
     * Records cash drawer movements and drawer counts, and saves commission rules, writing an audit
     * entry after each write. Drawer methods read the current drawer balance and insert entries inside
     * one Room transaction, so the balance check and the inserted rows belong together. Amounts are
     * Long piasters, and every entry takes its dayKey and monthKey from the same timestamp as the
     * entry itself.
     */
    // CASH DRAWER & INVENTORY
    suspend fun recordCashDrawerMovement(
        entryType: CashDrawerEntryType,
        amountPiasters: Long,
        notes: String,
        employeeId: Long?,
        employeeName: String
    ): RepositoryResult<Long> {
        // Zero and negative amounts are rejected before any transaction opens, because the
        // direction of a movement comes from entryType, not from the sign.
        if (amountPiasters <= 0) return RepositoryResult.Error("المبلغ يجب أن يكون أكبر من صفر.")
        return db.withTransaction {
            val currentBalance = adminDao.getCurrentCashDrawerBalanceOnce()
            // The first group of types adds to the drawer and the second group subtracts from it.
            // Any other type falls through to else and is added as a positive amount.
            val appliedDelta = when (entryType) {
                CashDrawerEntryType.OPENING,
                CashDrawerEntryType.CASH_IN,
                CashDrawerEntryType.WALLET_WITHDRAWAL -> amountPiasters
                CashDrawerEntryType.CASH_OUT,
                CashDrawerEntryType.WALLET_DEPOSIT,
                CashDrawerEntryType.EXPENSE_PAID -> -amountPiasters
                else -> amountPiasters
            }
            val nextBalance = currentBalance + appliedDelta
            // Example: with a balance of 50,000, a CASH_OUT of 20,000 gives 30,000 and goes ahead.
            // A CASH_OUT of 60,000 gives -10,000, so the method returns an error quoting the
            // current balance and inserts nothing.
            if (nextBalance < 0) return@withTransaction RepositoryResult.Error("رصيد الخزنة لا يكفي (${MoneyUtils.formatEgp(currentBalance)}).")

            val ts = System.currentTimeMillis()
            // The stored amount is the signed delta, not the input, and
            // expectedBalanceAfterPiasters is the balance after this entry.
            val entry = CashDrawerEntryEntity(
                timestamp = ts,
                entryType = entryType,
                signedAmountPiasters = appliedDelta,
                expectedBalanceAfterPiasters = nextBalance,
                employeeId = employeeId,
                employeeName = employeeName,
                notes = notes.trim(),
                dayKey = PeriodDateUtils.computeDayKey(ts),
                monthKey = PeriodDateUtils.computeMonthKey(ts)
            )
            val id = adminDao.insertCashDrawerEntry(entry)
            // The action name is built from the enum name, and the detail text shows the unsigned
            // input amount.
            logAudit(employeeId, employeeName, "CASH_DRAWER_${entryType.name}", "CashDrawer", id, "${entryType.labelAr}: ${MoneyUtils.formatEgp(amountPiasters)}")
            RepositoryResult.Success(id)
        }
    }

    // Returns the variance between the counted and the expected drawer balance.
    suspend fun performDrawerInventoryCount(
        actualCountPiasters: Long,
        applySettlementAdjustment: Boolean,
        notes: String,
        employeeId: Long?,
        employeeName: String
    ): RepositoryResult<Long> {
        return db.withTransaction {
            val expected = adminDao.getCurrentCashDrawerBalanceOnce()
            // A positive diff means more cash was counted than expected, and a negative diff means
            // a shortage. Example: expected 10,000 and counted 9,500 give -500.
            val diff = actualCountPiasters - expected
            val ts = System.currentTimeMillis()
            val dayKey = PeriodDateUtils.computeDayKey(ts)
            val monthKey = PeriodDateUtils.computeMonthKey(ts)

            // The count row moves no money, since its amount is zero. It keeps the expected
            // balance as its balance after and records the counted figure and the variance in
            // separate fields.
            val countEntry = CashDrawerEntryEntity(
                timestamp = ts,
                entryType = CashDrawerEntryType.INVENTORY_COUNT,
                signedAmountPiasters = 0L,
                expectedBalanceAfterPiasters = expected,
                actualCountPiasters = actualCountPiasters,
                variancePiasters = diff,
                employeeId = employeeId,
                employeeName = employeeName,
                notes = if (notes.isBlank()) "جرد الخزنة اليومي" else notes,
                dayKey = dayKey,
                monthKey = monthKey
            )
            val countId = adminDao.insertCashDrawerEntry(countEntry)

            // 2. Automatic Settlement Adjustment
            if (applySettlementAdjustment && diff != 0L) {
                // This entry is added only when requested and when diff is non-zero. It carries
                // the variance as its amount and sets the balance after to the counted figure,
                // so the example gives an amount of -500 and a balance after of 9,500. Using ts
                // + 1 gives it a strictly later timestamp than the count row.
                val settlementEntry = CashDrawerEntryEntity(
                    timestamp = ts + 1,
                    entryType = CashDrawerEntryType.CASH_SETTLEMENT,
                    signedAmountPiasters = diff,
                    expectedBalanceAfterPiasters = actualCountPiasters,
                    actualCountPiasters = actualCountPiasters,
                    variancePiasters = diff,
                    employeeId = employeeId,
                    employeeName = employeeName,
                    notes = "تسوية فرق جرد الخزنة (${if (diff > 0) "زيادة" else "عجز"} ${MoneyUtils.formatEgp(abs(diff))})",
                    dayKey = dayKey,
                    monthKey = monthKey
                )
                adminDao.insertCashDrawerEntry(settlementEntry)
            }

            // 3. Variance notification
            val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            if (diff != 0L && settings.notifyDrawerVariance) {
                val msg = "تم رصد فرق في جرد الخزنة بمقدار ${MoneyUtils.formatEgp(diff)} (المتوقع ${MoneyUtils.formatEgp(expected)} والفعلي ${MoneyUtils.formatEgp(actualCountPiasters)})."
                // The notification uses the same dayKey as the drawer entries written in this
                // call.
                insertAndDispatchNotification(NotificationType.DRAWER_VARIANCE, NotificationSeverity.HIGH, "فرق في جرد الخزنة", msg, dayKey = dayKey)
            }

            logAudit(employeeId, employeeName, "DRAWER_INVENTORY", "CashDrawer", countId, "جرد الخزنة: الفعلي ${MoneyUtils.formatEgp(actualCountPiasters)} - الفرق ${MoneyUtils.formatEgp(diff)}")
            // Returns the signed variance, which is zero when the count matches, whether or not a
            // settlement entry was added.
            RepositoryResult.Success(diff)
        }
    }

    // COMMISSIONS
    suspend fun saveCommissionRule(rule: CommissionRuleEntity, actorName: String?): Long {
        // Unlike the drawer methods, this runs without a transaction. The audit entry takes the id
        // returned by the insert and a null employee id.
        val id = txDao.insertCommissionRule(rule)
        logAudit(null, actorName, "SAVE_COMMISSION_RULE", "CommissionRule", id, "تحديث قاعدة عمولة: ${rule.ruleName}")
        return id
    }

    /*
     * Wraps the two DAOs so that each admin change (commission settings, fee rules, commission rule
     * deletions and app settings) is written first and then passed to the audit log. Notification read
     * flags go straight to the DAO. SMS mismatch alerts are raised only when the settings allow them.
     * A wallet line's running daily and monthly totals can be copied into the limit-tracking tables.
     */
    // Commissions
    suspend fun saveCommissionSettings(settings: CommissionSettingsEntity, actorName: String) {
        // The commission settings are kept as a single row with id 1
        val normalized = settings.copy(id = 1)
        // Because the id is forced, every save replaces that one row rather than adding a new one.
        txDao.upsertCommissionSettings(normalized)
        // The audit entry uses entity id 1 to match the forced row id, and its summary formats the
        // saved piaster amounts with MoneyUtils.formatEgp.
        logAudit(
            employeeId = null,
            employeeName = actorName,
            actionType = "SAVE_COMMISSION_SETTINGS",
            entityType = "CommissionSettings",
            entityId = 1L,
            summary = "تحديث قواعد العمولة: استقبال عميل عادي ${MoneyUtils.formatEgp(normalized.receivePerThousandPiasters)} لكل ألف • تاجر ${MoneyUtils.formatEgp(normalized.merchantReceivePerThousandPiasters)} لكل ألف • تحويل مجاني من ${MoneyUtils.formatEgp(normalized.freeTransferThresholdPiasters)} • أقل من ذلك ${MoneyUtils.formatEgp(normalized.belowThresholdTransferFeePiasters)}"
        )
    }

    /**
     * The id returned by the insert is used both for the audit entry and as the return value, so
     * callers get the same id that was logged.
     */
    suspend fun saveFeeRule(rule: ProviderFeeRuleEntity, actorName: String): Long {
        val id = txDao.insertFeeRule(rule)
        logAudit(null, actorName, "SAVE_FEE_RULE", "ProviderFeeRule", id, "تحديث قاعدة رسوم: ${rule.ruleName}")
        return id
    }

    suspend fun deleteFeeRule(id: Long, actorName: String) {
        // The delete goes by id and the audit entry is written afterwards with that same id.
        txDao.deleteFeeRule(id)
        logAudit(null, actorName, "DELETE_FEE_RULE", "ProviderFeeRule", id, "حذف قاعدة رسوم #$id")
    }

    suspend fun deleteCommissionRule(id: Long, actorName: String) {
        txDao.deleteCommissionRule(id)
        logAudit(null, actorName, "DELETE_COMMISSION_RULE", "CommissionRule", id, "حذف قاعدة عمولة #$id")
    }

    // App Settings
    suspend fun updateSettings(settings: AppSettingsEntity, actorName: String) {
        // The audit entry names entity id 1 whatever id the passed settings carry.
        adminDao.upsertSettings(settings)
        logAudit(null, actorName, "UPDATE_SETTINGS", "AppSettings", 1L, "تحديث إعدادات التطبيق والتنبيهات")
    }

    // Notifications
    suspend fun markNotificationRead(id: Long) {
        adminDao.markNotificationRead(id)
    }

    suspend fun markAllNotificationsRead() {
        adminDao.markAllNotificationsRead()
    }

    // Audit
    suspend fun addAuditLog(employeeId: Long?, employeeName: String?, actionType: String, entityType: String, entityId: Long?, summary: String) {
        logAudit(employeeId, employeeName, actionType, entityType, entityId, summary)
    }

    suspend fun createSmsMismatchAlert(message: String, dayKey: String) {
        // If no settings row exists yet, a default AppSettingsEntity is used.
        val settings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
        // When alerts are switched off, the method returns before anything is inserted or
        // dispatched.
        if (!settings.notifySmsMismatch) return
        // The day key is stored with the alert.
        insertAndDispatchNotification(
            type = NotificationType.SMS_MISMATCH,
            severity = NotificationSeverity.WARNING,
            title = "عدم مطابقة رسالة تأكيد",
            message = message,
            dayKey = dayKey
        )
    }

    /**
     * Each upsert is keyed by the line id and the period key stored on the line, so the tracking
     * rows take the line's current totals and limits as they are.
     */
    private suspend fun syncTrackingTables(line: WalletLineEntity, now: Long) {
        adminDao.upsertDailyTracking(
            DailyLimitTrackingEntity(
                lineId = line.id,
                dayKey = line.lastDailyResetDayKey,
                transferTotalPiasters = line.dailyTransferTotalPiasters,
                receiveTotalPiasters = line.dailyReceiveTotalPiasters,
                transferLimitPiasters = line.dailyTransferLimitPiasters,
                receiveLimitPiasters = line.dailyReceiveLimitPiasters,
                updatedAt = now
            )
        )
        // The monthly row is filled in the same way, from the month key and monthly fields, with
        // the same timestamp as the daily row.
        adminDao.upsertMonthlyTracking(
            MonthlyLimitTrackingEntity(
                lineId = line.id,
                monthKey = line.lastMonthlyResetMonthKey,
                transferTotalPiasters = line.monthlyTransferTotalPiasters,
                receiveTotalPiasters = line.monthlyReceiveTotalPiasters,
                transferLimitPiasters = line.monthlyTransferLimitPiasters,
                receiveLimitPiasters = line.monthlyReceiveLimitPiasters,
                updatedAt = now
            )
        )
    }

    /*
     * Turns one applied wallet transaction into double-entry ledger rows, checks the source line
     * against its configured limits to raise in-app and system notifications, and writes audit rows.
     * Ledger rows are only built and returned, and storing them is left to the caller. Alerts and
     * audit rows go straight to adminDao. Each alert is inserted first and its generated id is then
     * reused for the system notification, so insertion must come before display. All amounts are Long
     * piasters, and the balances passed in are recorded as they stand.
     */
    // ============================================================
    // المساعدات الداخلية: دفتر الأستاذ / التنبيهات / Audit
    // ============================================================

    /**
     * بناء قيود دفتر الأستاذ لكل معاملة. لكل معاملة نُنشئ:
     *   • قيداً لحساب رصيد المحفظة (مدين/دائن بقيمة التاثير).
     *   • قيداً لموقف الخزينة عند وجود حركة غير صفرية.
     *   • قيود الإيرادات/المصروفات عند الحاجة (عمولة، رسوم، مصروف...).
     */
    private fun buildLedgerEntries(
        txId: Long,
        now: Long,
        request: TransactionRequest,
        sourceWalletDelta: Long,
        updatedSourceBalance: Long,
        targetLine: WalletLineEntity?,
        targetWalletDelta: Long,
        cashDrawerDelta: Long,
        newDrawerBalance: Long,
    ): List<AccountingEntryEntity> {
        // Rows are always appended in a fixed order: source wallet, target wallet, cash drawer,
        // then revenue and expense rows. This keeps the entries of every transaction in the same
        // sequence.
        val list = mutableListOf<AccountingEntryEntity>()

        // 1) حركة رصيد المحفظة للخط المصدر.
        if (sourceWalletDelta != 0L) {
            // Only reached for a non-zero delta, and the sign picks the column. A delta of -5000
            // gives debit 0 and credit 5000, while +5000 gives debit 5000 and credit 0, so stored
            // amounts are never negative.
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.WALLET_BALANCE,
                    debitPiasters = if (sourceWalletDelta > 0) sourceWalletDelta else 0L,
                    creditPiasters = if (sourceWalletDelta < 0) -sourceWalletDelta else 0L,
                    balanceAfterPiasters = updatedSourceBalance,
                    description = "تأثير المحفظة (${request.txType.labelAr})",
                    employeeName = request.employeeName,
                    lineId = request.lineId,
                ),
            )
        }
        // 1-ب) حركة محفظة الخط المستلم عند التحويل بين الخطوط.
        if (targetLine != null && targetWalletDelta != 0L) {
            // Needs both a non-null target line and a non-zero delta. The balance after is read
            // from targetLine exactly as passed, so its currentBalancePiasters should already
            // include targetWalletDelta.
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.WALLET_BALANCE,
                    debitPiasters = if (targetWalletDelta > 0) targetWalletDelta else 0L,
                    creditPiasters = if (targetWalletDelta < 0) -targetWalletDelta else 0L,
                    balanceAfterPiasters = targetLine.currentBalancePiasters,
                    description = "استقبال تحويل داخلي",
                    employeeName = request.employeeName,
                    lineId = targetLine.id,
                ),
            )
        }
        // 2) حركة الخزينة.
        if (cashDrawerDelta != 0L) {
            // The drawer row carries no lineId because it records the cash drawer, not a wallet
            // line. Its balance after is the newDrawerBalance supplied by the caller.
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.CASH_DRAWER,
                    debitPiasters = if (cashDrawerDelta > 0) cashDrawerDelta else 0L,
                    creditPiasters = if (cashDrawerDelta < 0) -cashDrawerDelta else 0L,
                    balanceAfterPiasters = newDrawerBalance,
                    description = "حركة الخزنة (${request.txType.labelAr})",
                    employeeName = request.employeeName,
                ),
            )
        }
        // 3) إيراد/مصروف إضافي.
        if (request.customerCommissionPiasters > 0L) {
            // Revenue and expense rows store balanceAfterPiasters as 0 because no running balance
            // is kept for these accounts here. A zero or negative amount adds no row.
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.CUSTOMER_COMMISSION_REVENUE,
                    debitPiasters = 0L,
                    creditPiasters = request.customerCommissionPiasters,
                    balanceAfterPiasters = 0L,
                    description = "عمولة محصلة من العميل",
                    employeeName = request.employeeName,
                ),
            )
        }
        // The provider fee is debited as an expense on its own row. It is independent of the
        // customer commission row, so both can appear for one transaction.
        if (request.providerFeePiasters > 0L) {
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.PROVIDER_FEE_EXPENSE,
                    debitPiasters = request.providerFeePiasters,
                    creditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "رسوم شركة الاتصالات",
                    employeeName = request.employeeName,
                ),
            )
        }
        // The operation cost is likewise its own expense row, added only when strictly positive.
        if (request.operationCostPiasters > 0L) {
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.OPERATION_COST_EXPENSE,
                    debitPiasters = request.operationCostPiasters,
                    creditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "تكلفة تشغيل العملية",
                    employeeName = request.employeeName,
                ),
            )
        }
        // An expense transaction books the full request amount as operating expense, on top of any
        // wallet or drawer rows already added. The description uses the notes, or the expense
        // category when the notes are blank.
        if (request.txType == TransactionType.EXPENSE) {
            list.add(
                AccountingEntryEntity(
                    txId = txId,
                    timestamp = now,
                    accountType = AccountingAccountType.OPERATING_EXPENSE,
                    debitPiasters = request.amountPiasters,
                    creditPiasters = 0L,
                    balanceAfterPiasters = 0L,
                    description = "مصروف: " + request.notes.ifBlank { request.expenseCategory },
                    employeeName = request.employeeName,
                ),
            )
        }
        return list
    }

    /**
     * فحص حدود الخط المصدر بعد تطبيق المعاملة وإنشاء تنبيهات مع مفتاح منع تكرار يومي.
     */
    private suspend fun evaluateAndStoreAlerts(
        line: WalletLineEntity,
        settings: AppSettingsEntity,
        dayKey: String,
        txId: Long,
    ): List<String> {
        // The snapshot is computed once from the line as passed, so the line should already
        // reflect this transaction. Each alert below is gated by its own settings flag, and
        // several alerts can fire for one transaction.
        val snap = LimitMonitor.evaluateLineSnapshot(line, settings)
        val messages = mutableListOf<String>()
        // تنبيه حد التحويل اليومي.
        if (settings.notifyDailyTransferLimit && snap.dailyTransferTier != LimitAlertTier.GREEN) {
            // toInt truncates, so 89.9 percent is shown as 89.
            val pct = snap.dailyTransferPercent.toInt()
            val msg = "الخط ${line.lineName} (${line.phoneNumber}) وصل إلى $pct% من الحد اليومي للتحويل. المتبقي: " +
                MoneyUtils.formatEgp(line.remainingDailyTransferPiasters)
            messages.add(msg)
            // Only the daily transfer alert varies its severity. A RED tier becomes CRITICAL, and
            // any other non-green tier becomes WARNING.
            insertAndDispatchNotification(
                type = NotificationType.DAILY_TRANSFER_LIMIT,
                severity = if (snap.dailyTransferTier == LimitAlertTier.RED)
                    NotificationSeverity.CRITICAL else NotificationSeverity.WARNING,
                title = "تنبيه حد التحويل اليومي",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه الحد الشهري.
        if (settings.notifyMonthlyLimit &&
            (snap.monthlyTransferTier != LimitAlertTier.GREEN || snap.monthlyReceiveTier != LimitAlertTier.GREEN)
        ) {
            // One monthly alert covers both the transfer and receive limits. It fires if either
            // tier is non-green and shows the larger percent, so 70 for transfer and 92 for
            // receive shows 92%.
            val pct = max(snap.monthlyTransferPercent, snap.monthlyReceivePercent).toInt()
            val msg = "الخط ${line.lineName} (${line.phoneNumber}) اقترب من الحد الشهري ($pct%)."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.MONTHLY_LIMIT,
                severity = NotificationSeverity.HIGH,
                title = "تنبيه الحد الشهري للمحفظة",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه الحد الأقصى لرصيد المحفظة.
        if (settings.notifyMaxWalletBalance && snap.walletBalanceTier != LimitAlertTier.GREEN) {
            val msg = "رصيد المحفظة ${line.lineName} وصل إلى ${snap.walletBalancePercent.toInt()}% من الحد الأقصى المسموح."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.MAX_WALLET_BALANCE,
                severity = NotificationSeverity.HIGH,
                title = "اقتراب الحد الأقصى للرصيد",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // تنبيه انخفاض رصيد الخط.
        if (settings.notifyLowBalance && line.currentBalancePiasters <= line.lowBalanceThresholdPiasters) {
            // The low-balance check compares raw piasters with the line's own threshold rather
            // than a snapshot tier. It uses less-than-or-equal, so a balance exactly at the
            // threshold still alerts.
            val msg = "انخفاض رصيد الخط ${line.lineName} (${line.phoneNumber}): المتاح ${MoneyUtils.formatEgp(line.currentBalancePiasters)}."
            messages.add(msg)
            insertAndDispatchNotification(
                type = NotificationType.LOW_BALANCE,
                severity = NotificationSeverity.WARNING,
                title = "تنبيه انخفاض رصيد الخط",
                message = msg, lineId = line.id, txId = txId, dayKey = dayKey,
            )
        }
        // Messages are returned in the order the alerts were stored, so the caller can show them
        // without reading the notifications back.
        return messages
    }

    /** إدراج تنبيه داخل التطبيق، وإرسال إشعار محلي فوري عند توفر السياق. */
    private suspend fun insertAndDispatchNotification(
        type: NotificationType,
        severity: NotificationSeverity,
        title: String,
        message: String,
        lineId: Long? = null,
        txId: Long? = null,
        dayKey: String,
    ) {
        // Every new alert starts unread. The dayKey and the optional line and transaction ids are
        // stored as given.
        val notification = AppNotificationEntity(
            type = type,
            severity = severity,
            title = title,
            message = message,
            lineId = lineId,
            txId = txId,
            isRead = false,
            dayKey = dayKey,
        )
        // The returned row id becomes the system notification id, so each stored alert gets its
        // own system notification rather than replacing an earlier one.
        val autoId = adminDao.insertNotification(notification)
        // إرسال إشعار نظام محلي فوري.
        if (appContext != null) {
            // Only reached with a non-null context. Without one, the alert stays stored in the app
            // and no system notification is shown.
            NotificationHelper.showLocalNotification(
                context = appContext,
                notificationId = autoId.toInt(),
                title = title,
                message = message,
            )
        }
    }

    /** تسجيل إجراء في سجل المراجعة. */
    internal suspend fun logAudit(
        employeeId: Long?,
        employeeName: String?,
        actionType: String,
        entityType: String,
        entityId: Long?,
        summary: String,
    ) {
        // Each call writes one audit row immediately through adminDao. The employee and entity
        // fields are nullable, so actions without a known employee or target entity can still be
        // logged.
        adminDao.insertAuditLog(
            AuditLogEntity(
                employeeId = employeeId,
                employeeName = employeeName ?: "النظام",
                actionType = actionType,
                entityType = entityType,
                entityId = entityId,
                summary = summary,
            ),
        )
    }
}
