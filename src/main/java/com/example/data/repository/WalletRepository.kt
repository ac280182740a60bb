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
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.preferences.SecurityCrypto
import com.example.domain.accounting.PeriodDateUtils
import kotlinx.coroutines.flow.Flow

class WalletRepository(
    private val db: LinkCashDatabase,
    private val appContext: Context? = null
) {
    /**
     * All three DAOs come from the same database, so their calls inside db.withTransaction join
     * that transaction.
     */
    private val providerDao: ProviderAndWalletDao = db.providerAndWalletDao()
    private val txDao: TransactionAndRuleDao = db.transactionAndRuleDao()
    private val adminDao: OperationsAndAdminDao = db.operationsAndAdminDao()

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
                pinSaltBase64 = salt,
                canViewDashboard = true,
                canViewTransactions = true,
                canCreateTransactions = true,
                canManageWallets = true,
                canManageEmployees = true,
                canViewExpenses = true,
                canViewProfitLoss = true,
                canViewReports = true
            )
            val id = adminDao.insertEmployee(manager)
            // The copy carries the generated row id, so the returned entity matches the stored
            // row.
            val inserted = manager.copy(id = id)

            // إعداد الإعدادات الابتدائية بلاسم المدير
            val currentSettings = adminDao.getSettingsOnce() ?: AppSettingsEntity()
            // Keeps any existing settings row and replaces only managerName. If no row exists,
            // AppSettingsEntity defaults are used.
            adminDao.upsertSettings(currentSettings.copy(managerName = inserted.fullName))

            // إعداد الرصيد الافتتاحي للخزنة وتسجيله في دفتر الحركة اليومي (بحبات القرش)
            if (openingCashDrawerPiasters > 0) {
                // A single timestamp feeds entryDate, dayKey and monthKey so the three values
                // always agree.
                val now = System.currentTimeMillis()
                adminDao.insertCashDrawerEntry(
                    CashDrawerEntryEntity(
                        entryDate = now,
                        type = CashDrawerEntryType.OPENING,
                        amount = openingCashDrawerPiasters,
                        balanceAfter = openingCashDrawerPiasters,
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
}
