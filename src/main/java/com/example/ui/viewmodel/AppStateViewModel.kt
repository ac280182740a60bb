/*
 * Holds the app-wide state for the Android UI: it turns repository and preference flows into
 * StateFlows, runs the login and lock session, and passes UI actions to the repository, export
 * manager and backup manager. Each action starts a coroutine in viewModelScope and reports its
 * outcome as text in uiMessage. Construction seeds the database, refreshes line periods, waits,
 * and then makes a forced lock check. Until that check runs, authState stays Splash. _authState is
 * the shared session. currentEmployee reads it to get the acting employee's id and name, and when
 * no session exists a fixed fallback name is used instead.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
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
import com.example.data.local.entity.WalletType
import com.example.data.preferences.LocalPrefsState
import com.example.data.preferences.SecurityPreferencesDataStore
import com.example.data.repository.BackupManager
import com.example.data.repository.BackupPreview
import com.example.data.repository.ExportManager
import com.example.data.repository.ReportTableData
import com.example.data.repository.RepositoryResult
import com.example.data.repository.TransactionRequest
import com.example.data.repository.WalletRepository
import com.example.data.repository.restoreFromVerifiedJson
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import com.example.domain.accounting.ReportBuilder
import com.example.domain.accounting.ReportKind
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Application-wide state holder. Exposes repository data as StateFlows,
 * the active authentication session, and the operations invoked by the UI.
 */
class AppStateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException at construction if the Application is not a
     * LinkCashApplication.
     */
    private val app = application as LinkCashApplication
    /**
     * These dependencies are public, so screens and helper functions can reach them through this
     * ViewModel.
     */
    val repository: WalletRepository = app.repository
    val exportManager: ExportManager = app.exportManager
    val backupManager: BackupManager = app.backupManager
    val securityPrefs: SecurityPreferencesDataStore = app.securityPrefs

    // ─── Authentication Session & UI State ────────────────────────────────────
    private val _authState = MutableStateFlow<AuthSessionState>(AuthSessionState.Splash)
    /**
     * This is the read-only view of the session. Only this class assigns _authState.
     */
    val authState: StateFlow<AuthSessionState> = _authState.asStateFlow()

    /**
     * It is internal rather than private, so other code in the module that receives this ViewModel
     * can post text directly. A null value means there is no message, and clearMessage resets it
     * to null.
     */
    internal val _uiMessage = MutableStateFlow<String?>(null)
    val uiMessage: StateFlow<String?> = _uiMessage.asStateFlow()

    // Shared SMS staging
    private val _pendingSharedSms = MutableStateFlow<String?>(null)
    /**
     * Holds shared SMS text until the UI consumes it. A null value means nothing is pending.
     */
    val pendingSharedSms: StateFlow<String?> = _pendingSharedSms.asStateFlow()

    // ─── Reactive Database Flows ──────────────────────────────────────────────
    val prefsState: StateFlow<LocalPrefsState> = securityPrefs.prefsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LocalPrefsState())

    /**
     * Every flow below is shared with WhileSubscribed(5000). Upstream collection starts with the
     * first subscriber and stops 5 s after the last one leaves. Before the first emission, .value
     * returns the initial default, such as an empty list or 0.
     */
    val providers: StateFlow<List<TelecomProviderEntity>> = repository.providersFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val lines: StateFlow<List<WalletLineEntity>> = repository.linesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val transactions: StateFlow<List<FinancialTransactionEntity>> = repository.transactionsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val commissionRules: StateFlow<List<CommissionRuleEntity>> = repository.commissionRulesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * A missing settings row becomes a default CommissionSettingsEntity, so collectors never see
     * null.
     */
    val commissionSettings: StateFlow<CommissionSettingsEntity> = repository.commissionSettingsFlow
        .map { it ?: CommissionSettingsEntity() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CommissionSettingsEntity())

    val feeRules: StateFlow<List<ProviderFeeRuleEntity>> = repository.feeRulesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val cashDrawerEntries: StateFlow<List<CashDrawerEntryEntity>> = repository.cashDrawerEntriesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This is 0L until the repository's first emission, so a zero here can mean either "not loaded
     * yet" or "empty drawer".
     */
    val cashDrawerBalance: StateFlow<Long> = repository.cashDrawerBalanceFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val totalWalletBalance: StateFlow<Long> = repository.totalWalletBalanceFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val expenses: StateFlow<List<ExpenseEntity>> = repository.expensesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val employees: StateFlow<List<EmployeeEntity>> = repository.employeesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val notifications: StateFlow<List<AppNotificationEntity>> = repository.notificationsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This is 0 until the first emission, even when unread notifications already exist.
     */
    val unreadNotificationCount: StateFlow<Int> = repository.unreadNotificationCountFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val auditLogs: StateFlow<List<AuditLogEntity>> = repository.auditLogsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The inner flow maps each row through settingsOrDefault and already defaults to
     * AppSettingsEntity(). The MutableStateFlow(Unit) partner never changes, so combine emits
     * exactly when the settings emit.
     */
    val settings: StateFlow<AppSettingsEntity> = combine(
        repository.settingsFlow
            .map(::settingsOrDefault).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppSettingsEntity()),
        MutableStateFlow(Unit)
    ) { current, _ -> current }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppSettingsEntity())

    // Combined dashboard summary flow
    val dashboardSummary: StateFlow<DashboardSummary> = combine(
        cashDrawerBalance,
        totalWalletBalance,
        lines,
        transactions,
        expenses
    ) { drawer, totalWallets, allLines, trans, allExpenses ->
        buildDashboardSummary(drawer, totalWallets, allLines, trans, allExpenses)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DashboardSummary())

    /**
     * Runs once per ViewModel instance. authState stays Splash until initializeSession reaches its
     * lock check.
     */
    init {
        // Kick off background seeding and initial evaluations
        initializeSession()
    }

    /**
     * The steps are sequential inside one coroutine. Seeding, then the period refresh, then an 850
     * ms pause, then a forced lock check. As a result, Splash lasts at least 850 ms plus the
     * database work.
     */
    private fun initializeSession() {
        viewModelScope.launch {
            // Seeding runs first so the employee query in evaluateLockState sees the seeded rows.
            DatabaseSeeder.ensureSeeded(app.database)
            repository.refreshAllLinePeriods()

            // After the pause, the check is forced. If PIN lock is on and active employees exist,
            // startup always ends in Locked.
            delay(850)
            evaluateLockState(forceCheck = true)
        }
    }

    /**
     * Determines if the app should be locked based on:
     * 1. Whether any active employees exist (if none, drop to setup wizard).
     * 2. Whether PIN lock is enabled, a check is forced or no session is active.
     */
    suspend fun evaluateLockState(forceCheck: Boolean = false) {
        // Only active employees count. Inactive ones can neither be picked for auto-login nor
        // appear on the lock screen.
        val allEmployees = repository.getAllEmployeesOnce().filter { it.isActive }
        // Settings are read directly from the DAO for the same reason as prefs: the settings
        // StateFlow can still hold its default AppSettingsEntity() at startup.
        val settingsEntity = app.database.operationsAndAdminDao().getSettingsOnce() ?: AppSettingsEntity()
        // Read from the store: at start nothing collects prefsState yet, so it still holds defaults.
        val prefs = securityPrefs.prefsFlow.first()

        // This check comes before the PIN logic. With no active employees, the state becomes
        // NeedsInitialSetup even if a session is currently Authenticated.
        if (allEmployees.isEmpty()) {
            _authState.value = AuthSessionState.NeedsInitialSetup
            return
        }

        // This applies only when PIN lock is off and no session exists. If PIN lock is off but a
        // session already exists, control falls through, so a forced check still yields Locked.
        if (!settingsEntity.pinLockEnabled && _authState.value !is AuthSessionState.Authenticated) {
            // Auto-login with last active employee if PIN is disabled
            val defaultEmp = allEmployees.find { it.id == prefs.lastActiveEmployeeId } ?: allEmployees.first()
            // Example: if lastActiveEmployeeId is 7 but employee 7 is inactive or missing, the
            // find fails and the first active employee is signed in. first() cannot throw here,
            // because the empty case returned earlier.
            _authState.value = AuthSessionState.Authenticated(defaultEmp)
            return
        }

        // Lock when forced or when no session is active
        if (forceCheck || _authState.value !is AuthSessionState.Authenticated) {
            // Locked carries the active employees and the stored last-active id, so the lock
            // screen can preselect that employee.
            _authState.value = AuthSessionState.Locked(allEmployees, prefs.lastActiveEmployeeId)
        }
    }

    /**
     * Stores wall-clock milliseconds. onAppMovedToForeground measures the time away from this
     * value.
     */
    fun onAppMovedToBackground() {
        viewModelScope.launch {
            securityPrefs.recordBackgroundTimestamp(System.currentTimeMillis())
        }
    }

    /**
     * Line periods are refreshed on every return to the foreground. Only an Authenticated session
     * is then checked for auto-lock.
     */
    fun onAppMovedToForeground() {
        viewModelScope.launch {
            repository.refreshAllLinePeriods()
            val state = _authState.value
            if (state !is AuthSessionState.Authenticated) return@launch
            // These are StateFlow snapshots, not direct store reads. If nothing is collecting
            // settings or prefsState, they may still hold their initial defaults.
            val settingsEntity = settings.value
            val prefs = prefsState.value

            // A timestamp of 0 or less means no background time was recorded, so no lock is
            // applied.
            if (settingsEntity.pinLockEnabled && prefs.lastBackgroundTimestampMs > 0L) {
                // Integer division truncates to whole minutes. Example: 299,000 ms away gives 4,
                // so with autoLockMinutes = 5 the session stays open. At 300,000 ms it gives 5 and
                // the session locks. With autoLockMinutes = 0, any return locks.
                val elapsedMin = (System.currentTimeMillis() - prefs.lastBackgroundTimestampMs) / 60_000L
                if (elapsedMin >= settingsEntity.autoLockMinutes) {
                    val allEmployees = repository.getAllEmployeesOnce().filter { it.isActive }
                    // The lock screen preselects the employee who was signed in, not the stored
                    // last-active id.
                    _authState.value = AuthSessionState.Locked(allEmployees, state.employee.id)
                }
            }
        }
    }

    /**
     * Does nothing when there are no active employees. It never switches to NeedsInitialSetup;
     * only evaluateLockState does that.
     */
    fun lockNow() {
        viewModelScope.launch {
            val allEmployees = repository.getAllEmployeesOnce().filter { it.isActive }
            if (allEmployees.isNotEmpty()) {
                // prefsState.value may be the default LocalPrefsState if that flow has no
                // collector at this moment.
                _authState.value = AuthSessionState.Locked(allEmployees, prefsState.value.lastActiveEmployeeId)
            }
        }
    }

    // ─── Authentication & Setup Operations ───────────────────────────────────
    fun createInitialManager(fullName: String, username: String, pin: String, openingDrawerPiasters: Long) {
        // On success, the new manager's id is stored before the session opens, so later lock
        // screens preselect them. On error, the session is left as it was.
        viewModelScope.launch {
            when (val res = repository.createInitialManager(fullName, username, pin, openingDrawerPiasters)) {
                is RepositoryResult.Success -> {
                    val emp = res.data
                    securityPrefs.setLastActiveEmployeeId(emp.id)
                    _authState.value = AuthSessionState.Authenticated(emp)
                    _uiMessage.value = "مرحبًا ${emp.fullName}! تم تهيئة النظام بنجاح."
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    /**
     * employeeId may be null. The repository decides how a null id is matched against the PIN.
     */
    fun loginWithPin(employeeId: Long?, pin: String) {
        viewModelScope.launch {
            // A failed PIN only posts the repository's message. authState is not changed, so the
            // lock screen remains.
            when (val res = repository.authenticateByPin(employeeId, pin)) {
                is RepositoryResult.Success -> {
                    val emp = res.data
                    securityPrefs.setLastActiveEmployeeId(emp.id)
                    _authState.value = AuthSessionState.Authenticated(emp)
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    /**
     * Opens a session without checking any credential in this method.
     */
    fun loginWithBiometric(employeeId: Long?) {
        viewModelScope.launch {
            val allEmployees = repository.getAllEmployeesOnce().filter { it.isActive }
            // The employee is chosen by id. If the id is null or does not match an active
            // employee, the first active employee is used. If there are no active employees at
            // all, the coroutine returns and the state is unchanged.
            val emp = allEmployees.find { it.id == employeeId } ?: allEmployees.firstOrNull() ?: return@launch
            securityPrefs.setLastActiveEmployeeId(emp.id)
            _authState.value = AuthSessionState.Authenticated(emp)
        }
    }

    /**
     * Passing null clears the staged SMS.
     */
    fun setPendingSharedSms(text: String?) {
        _pendingSharedSms.value = text
    }

    fun clearMessage() {
        _uiMessage.value = null
    }

    fun showMessage(msg: String) {
        _uiMessage.value = msg
    }

    /**
     * Returns null in the Splash, Locked and NeedsInitialSetup states. Callers then pass a null id
     * and the fixed fallback actor name.
     */
    fun currentEmployee(): EmployeeEntity? {
        return (_authState.value as? AuthSessionState.Authenticated)?.employee
    }

    // ─── Line Management Operations ──────────────────────────────────────────
    fun saveLine(
        existing: WalletLineEntity?,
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
        onSaved: () -> Unit
    ) {
        // The acting employee is captured when the call is made, before the coroutine starts.
        val emp = currentEmployee()
        val empName = emp?.fullName ?: "المدير"

            viewModelScope.launch {
            // The work is delegated to saveWalletLine together with this ViewModel and onSaved.
            // Whether onSaved runs and which message appears is decided there.
            saveWalletLine(
                existing, this@AppStateViewModel, providerId, phoneNumber, lineName, ownerName, walletType,
                openingBalancePiasters, dailyReceiveLimitPiasters, dailyTransferLimitPiasters,
                monthlyReceiveLimitPiasters, monthlyTransferLimitPiasters, maxWalletBalancePiasters,
                lowBalanceThresholdPiasters, dailyResetHour, monthlyResetDay, notes, actor = empName, onSaved = onSaved
            )
        }
    }

    fun toggleLineSuspended(lineId: Long, suspend: Boolean) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // empName is recorded as the actor. The success text depends on the requested suspend
            // flag, not on the line's previous state.
            when (val res = repository.toggleLineSuspended(lineId, suspend, empName)) {
                is RepositoryResult.Success -> {
                    _uiMessage.value = if (suspend) "تم إيقاف الخط." else "تم إعادة تفعيل الخط."
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    fun archiveLine(lineId: Long, archive: Boolean) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // Archiving and restoring use the same repository call, switched by the archive flag.
            when (val res = repository.archiveLine(lineId, archive, empName)) {
                is RepositoryResult.Success -> {
                    _uiMessage.value = if (archive) "تمت أرشفة الخط مع حفظ كافة سجلاته." else "تم استعادة الخط من الأرشيف."
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    // ─── Transactions ────────────────────────────────────────────────────────
    fun recordTransaction(
        request: TransactionRequest,
        onSuccess: (FinancialTransactionEntity) -> Unit
    ) {
        viewModelScope.launch {
            // The request already carries everything the repository needs. This method only turns
            // the result into a message and a callback.
            when (val res = repository.recordTransaction(request)) {
                is RepositoryResult.Success -> {
                    // Only the first warning is shown. Example: with two warnings, only the first
                    // is appended on a new line and the second is dropped from the message.
                    val warningMsg = if (res.warnings.isNotEmpty()) "\n${res.warnings.first()}" else ""
                    _uiMessage.value = "تم تسجيل العملية ${res.data.txNumber} بنجاح.$warningMsg"
                    // The callback runs after the message is set, and only on success.
                    onSuccess(res.data)
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    fun reverseTransaction(txId: Long, reason: String, onDone: () -> Unit) {
        val emp = currentEmployee()
        // The action is blocked only when a session exists and the employee neither has
        // canReverseTransactions nor is a MANAGER. With no session, emp is null and the call
        // continues with a null id and the fallback name.
        if (emp != null && !emp.canReverseTransactions && emp.role != EmployeeRole.MANAGER) {
            _uiMessage.value = "ليس لديك صلاحية إلغاء العمليات."
            return
        }

        viewModelScope.launch {
            when (val res = repository.reverseTransaction(txId, reason, emp?.id, emp?.fullName ?: "المدير")) {
                is RepositoryResult.Success -> {
                    // On success the repository returns a new reversing entry; its txNumber is
                    // what the message shows.
                    _uiMessage.value = "تم إنشاء القيد العكسي ${res.data.txNumber} وحفظ العملية الأصلية في السجل."
                    onDone()
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    // ─── Drawer Operations ───────────────────────────────────────────────────
    fun recordDrawerMovement(
        type: CashDrawerEntryType,
        amountPiasters: Long,
        notes: String,
        onDone: () -> Unit = {}
    ) {
        val emp = currentEmployee()
        viewModelScope.launch {
            // Amount and type go to the repository unchanged. Any validation, such as for negative
            // amounts or an insufficient balance, happens there and comes back as an Error
            // message.
            when (val res = repository.recordCashDrawerMovement(
                entryType = type,
                amountPiasters = amountPiasters,
                notes = notes,
                employeeId = emp?.id,
                employeeName = emp?.fullName ?: "المدير"
            )) {
                is RepositoryResult.Success -> {
                    _uiMessage.value = "تم تسجيل حركة الخزنة بنجاح."
                    onDone()
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    fun performDrawerInventory(
        actualPiasters: Long,
        applySettlement: Boolean,
        notes: String,
        onDone: () -> Unit = {}
    ) {
        val emp = currentEmployee()
        viewModelScope.launch {
            when (val res = repository.performDrawerInventoryCount(
                actualCountPiasters = actualPiasters,
                applySettlementAdjustment = applySettlement,
                notes = notes,
                employeeId = emp?.id,
                employeeName = emp?.fullName ?: "المدير"
            )) {
                is RepositoryResult.Success -> {
                    // The repository returns the count difference in piasters. Zero gets the
                    // "matches" message; any other value, of either sign, is formatted with
                    // MoneyUtils.formatEgp.
                    val diff = res.data
                    _uiMessage.value = if (diff == 0L) {
                        "تم الجرد بنجاح: الخزنة مطابقة تمامًا بدون عجز أو زيادة."
                    } else {
                        "تم تسجيل الجرد: الفرق ${MoneyUtils.formatEgp(diff)}."
                    }
                    onDone()
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    // ─── Providers, Commissions & Settings Configs ──────────────────────────
    fun saveProvider(
        existing: TelecomProviderEntity?,
        nameAr: String,
        nameEn: String,
        code: String,
        colorHex: String,
        dailyRec: Long,
        dailyTr: Long,
        monthlyRec: Long,
        monthlyTr: Long,
        maxBal: Long,
        countInternal: Boolean,
        resetHour: Int,
        resetDay: Int,
        feeFixedPiasters: Long = existing?.defaultTransferFeeFixedPiasters ?: 0L,
        feePercentBps: Int = existing?.defaultTransferFeePercentBps ?: 50,
        minFeePiasters: Long = existing?.defaultMinTransferFeePiasters ?: 100L,
        maxFeePiasters: Long = existing?.defaultMaxTransferFeePiasters ?: 1500L,
        commissionPercentBps: Int = existing?.defaultCommissionPercentBps ?: 100,
        onDone: () -> Unit
    ) {
        // For a new provider, the fee and commission parameters default to these values: fixed fee
        // 0, percent field 50, minimum 100, maximum 1500, commission field 100. For an existing
        // provider, they default to its stored values.
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // The arguments are positional, so their order must match addOrUpdateProvider exactly.
            // Note that empName sits between resetDay and the fee arguments.
            when (val res = repository.addOrUpdateProvider(
                existing, nameAr, nameEn, code, colorHex, dailyRec, dailyTr, monthlyRec, monthlyTr, maxBal, countInternal, resetHour, resetDay, empName,
                feeFixedPiasters, feePercentBps, minFeePiasters, maxFeePiasters, commissionPercentBps
            )) {
                is RepositoryResult.Success -> {
                    _uiMessage.value = "تم حفظ الشركة بنجاح."
                    onDone()
                }
                is RepositoryResult.Error -> {
                    _uiMessage.value = res.message
                }
            }
        }
    }

    fun saveCommissionRule(
        rule: CommissionRuleEntity,
        onDone: () -> Unit = {}
    ) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // No result is inspected here. The success message and onDone follow as soon as the
            // call returns, and an exception thrown by the repository skips both.
            repository.saveCommissionRule(rule, empName)
            _uiMessage.value = "تم حفظ قاعدة العمولة."
            onDone()
        }
    }

    fun deleteCommissionRule(id: Long) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // As with saves, the message is posted without checking any result.
            repository.deleteCommissionRule(id, empName)
            _uiMessage.value = "تم حذف قاعدة العمولة."
        }
    }

    fun saveFeeRule(rule: ProviderFeeRuleEntity, onDone: () -> Unit = {}) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // Fee rules follow the same pattern as commission rules: save, confirm, then run the
            // callback.
            repository.saveFeeRule(rule, empName)
            _uiMessage.value = "تم حفظ قاعدة رسوم الشركة."
            onDone()
        }
    }

    fun deleteFeeRule(id: Long) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // The delete is recorded under empName, with no result check.
            repository.deleteFeeRule(id, empName)
            _uiMessage.value = "تم حذف قاعدة الرسوم."
        }
    }

    // Employment configs
    fun saveEmployee(
        existing: EmployeeEntity?,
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
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            // The acting employee is read inside the coroutine, at launch time, and passed as-is
            // (null when no session exists).
            val manager = currentEmployee()
            when (val res = repository.saveEmployee(
                existing, fullName, username, role, newPin, canAccessTreasury,
                canEditCommissions, canReverseTransactions, canManageLines,
                canExportReports, canAccessBackup, canAccessSettings, isActive,
                manager
            )) {
                is RepositoryResult.Success -> {
                    _uiMessage.value = "تم حفظ بيانات الموظف."
                    onDone()
                }
                is RepositoryResult.Error -> {
                    // Repository failures, such as a duplicate username or a weak PIN, arrive only
                    // as this message. onDone then does not run.
                    _uiMessage.value = res.message
                }
            }
        }
    }

    fun updateSettings(newSettings: AppSettingsEntity) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // The repository row is written first, then the lock, biometric, backup and theme
            // fields are copied into the preferences store. Both must be updated so that the
            // readers of each source agree.
            repository.updateSettings(newSettings, empName)
            securityPrefs.updateSecuritySettings(
                newSettings.pinLockEnabled,
                newSettings.biometricEnabled,
                newSettings.autoLockMinutes
            )
            securityPrefs.setAutoDailyBackup(newSettings.autoDailyBackupEnabled)
            securityPrefs.setDarkThemeMode(newSettings.darkThemePreference)
            _uiMessage.value = "تم حفظ الإعدادات."
        }
    }

    fun saveCommissionSettings(settings: CommissionSettingsEntity) {
        val empName = currentEmployee()?.fullName ?: "المدير"
        viewModelScope.launch {
            // Like the other configuration saves, this shows its confirmation without checking any
            // result.
            repository.saveCommissionSettings(settings, empName)
            _uiMessage.value = "تم حفظ قواعد العمولة."
        }
    }

    // ─── Notifications Management ─────────────────────────────────────────────
    fun markNotificationRead(id: Long) {
        viewModelScope.launch {
            // This is fire-and-forget. unreadNotificationCount updates through the repository
            // flow.
            repository.markNotificationRead(id)
        }
    }

    fun markAllNotificationsRead() {
        viewModelScope.launch {
            repository.markAllNotificationsRead()
        }
    }

    /**
     * The alert is keyed by the day that PeriodDateUtils derives from the current time.
     */
    fun reportSmsMismatch(message: String) {
        viewModelScope.launch {
            // computeDayKey receives the current time in milliseconds. Any reset-hour rules are
            // handled inside that function.
            val dayKey = PeriodDateUtils.computeDayKey(System.currentTimeMillis())
            repository.createSmsMismatchAlert(message, dayKey)
        }
    }

    // ─── Reports (Builders & Exporters) ──────────────────────────────────────
    fun buildReport(
        kind: ReportKind,
        startMs: Long,
        endMs: Long,
        selectedLineId: Long?
    ): ReportTableData {
        // This runs synchronously on snapshots of the StateFlows. If those flows have no
        // collector, they still hold empty lists, and the report comes out empty.
        return ReportBuilder.build(
            kind = kind,
            transactions = transactions.value,
            lines = lines.value,
            providers = providers.value,
            expenses = expenses.value,
            drawerEntries = cashDrawerEntries.value,
            startMs = startMs,
            endMs = endMs,
            selectedLineId = selectedLineId
        )
    }

    /**
     * Any failure ends up in result. A null stream becomes an IllegalStateException, getOrThrow
     * rethrows export errors, and use closes the stream in every case.
     */
    fun exportReportToUri(report: ReportTableData, uri: Uri, isPdf: Boolean) {
        viewModelScope.launch {
            val resolver = getApplication<Application>().contentResolver
            val result = runCatching {
                resolver.openOutputStream(uri)?.use { stream ->
                    if (isPdf) {
                        exportManager.writePdfToStream(report, stream).getOrThrow()
                    } else {
                        exportManager.writeExcelToStream(report, stream).getOrThrow()
                    }
                } ?: throw IllegalStateException("تعذر فتح الملف للكتابة.")
            }
            // The failure text includes the exception message, which may be null.
            _uiMessage.value = if (result.isSuccess) {
                "تم تصدير التقرير بصيغة ${if (isPdf) "PDF" else "Excel"} بنجاح."
            } else {
                "فشل التصدير: ${result.exceptionOrNull()?.message}"
            }
        }
    }

    // ─── Backup Controls ──────────────────────────────────────────────────────
    fun setBackupFolder(uri: Uri) {
        // The URI is stored as a string. createBackupToSelectedFolder parses it back with
        // Uri.parse.
        viewModelScope.launch {
            securityPrefs.setBackupFolderUri(uri.toString())
            _uiMessage.value = "تم تحديد مجلد النسخ الاحتياطي بنجاح."
        }
    }

    fun createBackupToUri(uri: Uri, password: String) {
        viewModelScope.launch {
            // Only after a successful write is the settings row updated, with lastBackupTimestamp
            // set to now. The copy is made from the current settings snapshot.
            val res = backupManager.writeEncryptedBackupToUri(uri, password)
            if (res.isSuccess) {
                // Update settings metadata
                val currentSettings = settings.value.copy(lastBackupTimestamp = System.currentTimeMillis())
                val empName = currentEmployee()?.fullName ?: "المدير"
                repository.updateSettings(currentSettings, empName)
                _uiMessage.value = "تم إنشاء النسخة الاحتياطية المشفرة بنجاح."
            } else {
                // The manager's exception message is preferred, and a fixed text is used when none
                // exists.
                _uiMessage.value = res.exceptionOrNull()?.message ?: "فشل إنشاء النسخة الاحتياطية."
            }
        }
    }

    fun createBackupToSelectedFolder(password: String) {
        // A blank stored folder stops the call before any coroutine starts, so the prompt appears
        // immediately.
        val folder = prefsState.value.backupFolderUri
        if (folder.isBlank()) {
            _uiMessage.value = "يرجى اختيار مجلد النسخ الاحتياطي أولاً."
            return
        }
        viewModelScope.launch {
            // The folder variant writes into the stored tree URI. On success, getOrNull supplies
            // the saved result that the message shows.
            val res = backupManager.writeEncryptedBackupToFolderUri(Uri.parse(folder), password)
            if (res.isSuccess) {
                // Update settings metadata
                val currentSettings = settings.value.copy(lastBackupTimestamp = System.currentTimeMillis())
                val empName = currentEmployee()?.fullName ?: "المدير"
                repository.updateSettings(currentSettings, empName)
                _uiMessage.value = "تم حفظ النسخة المشفرة: ${res.getOrNull()}"
            } else {
                _uiMessage.value = res.exceptionOrNull()?.message ?: "فشل حفظ النسخة الاحتياطية."
            }
        }
    }

    /**
     * inspectBackupFromUri receives this ViewModel and reports through onResult. Its preview
     * supplies the decryptedJson that restoreBackup needs, so inspection must come first.
     */
    fun inspectBackup(uri: Uri, password: String, onResult: (Result<BackupPreview>) -> Unit) {
        viewModelScope.launch {
            inspectBackupFromUri(this@AppStateViewModel, uri, password, onResult)
        }
    }

    /**
     * Restores the database from a verified backup and re-evaluates the lock state.
     */
    fun restoreBackup(preview: BackupPreview) {
        viewModelScope.launch {
            // restoreFromVerifiedJson is the imported extension on BackupManager. It gets JSON
            // that was already decrypted during inspection, so no password is needed here.
            val restoreRes = backupManager.restoreFromVerifiedJson(preview.decryptedJson)
            if (restoreRes.isSuccess) {
                // After a successful restore, a forced lock check runs. It leads to
                // NeedsInitialSetup when the restored data has no active employees, and otherwise
                // to Locked, because the open session falls through to the forced check.
                _uiMessage.value = "تمت استعادة جميع البيانات بنجاح."
                // After restore, force re-eval lock state
                evaluateLockState(forceCheck = true)
            } else {
                _uiMessage.value = "فشل الاستعادة: ${restoreRes.exceptionOrNull()?.message}"
            }
        }
    }
}
