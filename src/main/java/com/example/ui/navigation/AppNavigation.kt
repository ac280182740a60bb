/*
 * Builds the app's root Compose UI: it shows a splash, first-manager setup, login or the main app
 * according to the authentication state exposed by AppStateViewModel. Once an employee is signed
 * in, a nested shell owns a NavController, collects every shared data stream from the view model
 * once, and hands the current values to each destination as plain parameters. Screen callbacks
 * either move through the back stack or call view model actions, and some of those actions pop the
 * screen only from their completion lambda. Tab visibility and per-screen permissions come from
 * the signed-in employee's role and flags, with managers always allowed.
 */
package com.example.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.TransactionType
import com.example.ui.screens.LicenseGate
import com.example.ui.screens.BackupScreen
import com.example.ui.screens.EmployeesScreen
import com.example.ui.screens.SettingsScreen
import com.example.ui.screens.DashboardScreen
import com.example.ui.screens.LimitsMonitoringScreen
import com.example.ui.screens.NotificationsAndAuditScreen
import com.example.ui.screens.ReportsScreen
import com.example.ui.screens.InitialManagerSetupScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.SplashScreen
import com.example.ui.screens.RecordTransactionScreen
import com.example.ui.screens.TransactionDetailScreen
import com.example.ui.screens.TransactionsLogScreen
import com.example.ui.screens.ProfitsAndCommissionsScreen
import com.example.ui.screens.TreasuryScreen
import com.example.ui.screens.AddEditLineScreen
import com.example.ui.screens.WalletsAndLinesScreen
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState

/**
 * Root entry point: collects auth state, settings and one-shot UI messages from the view model and
 * chooses which top-level screen to compose.
 */
@Composable
fun LinkCashRoot(
    viewModel: AppStateViewModel
) {
    // Lifecycle-aware collection stops reading these flows while the owner is below STARTED, and
    // resumes with the latest value when it returns.
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val snackMessage by viewModel.uiMessage.collectAsStateWithLifecycle()
    // The host state is remembered, so a snackbar that is showing survives recomposition of this
    // function.
    val snackHostState = remember { SnackbarHostState() }

    // Keyed on the message, so each new message restarts the effect and cancels any snackbar still
    // waiting from the previous one.
    LaunchedEffect(snackMessage) {
        if (!snackMessage.isNullOrBlank()) {
            // The non-null assertion holds because of the blank check above. showSnackbar suspends
            // until the snackbar is dismissed or times out, so the message is cleared only after
            // it has been shown.
            snackHostState.showSnackbar(snackMessage!!)
            // Clearing the message sets the key back to an empty value, so the same text can
            // trigger the effect again if it is emitted later.
            viewModel.clearMessage()
        }
    }

    // The whole scaffold, snackbar host included, is passed as LicenseGate's content.
    LicenseGate {
        // Zero content insets mean this outer scaffold adds no system-bar padding of its own. With
        // no bars here, innerPadding stays zero and the inner Scaffold in the shell lays out its
        // own bars.
        Scaffold(
            snackbarHost = { SnackbarHost(snackHostState) },
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // Copying the delegated value into a local lets the compiler smart-cast it, which
                // the Locked and Authenticated branches need to read employees, lastEmployeeId and
                // employee.
                when (val state = authState) {
                    AuthSessionState.Splash -> {
                        // Shown while the view model is still working out which session state
                        // applies.
                        SplashScreen()
                    }
                    AuthSessionState.NeedsInitialSetup -> {
                        // The screen collects name, username, PIN, its confirmation and the
                        // opening cash; it compares PIN and confirmation itself and passes the
                        // opening cash drawer amount in piasters.
                        InitialManagerSetupScreen { name, username, pin, openingDrawerPiasters ->
                            viewModel.createInitialManager(name, username, pin, openingDrawerPiasters)
                        }
                    }
                    is AuthSessionState.Locked -> {
                        // The biometric option follows the global setting, while the employee list
                        // and last-used id come from the Locked state itself.
                        LoginScreen(
                            employees = state.employees,
                            lastEmployeeId = state.lastEmployeeId,
                            allowBiometrics = settings.biometricEnabled,
                            onLoginWithPin = { employeeId, pin -> viewModel.loginWithPin(employeeId, pin) },
                            onLoginWithBiometric = { employeeId -> viewModel.loginWithBiometric(employeeId) }
                        )
                    }
                    is AuthSessionState.Authenticated -> {
                        // The shell is composed only in the Authenticated branch. When the state
                        // leaves it, for example after lockNow, the shell leaves composition and
                        // its remembered NavController and back stack are dropped, so the next
                        // login starts again at the dashboard.
                        AuthenticatedAppShell(viewModel, state.employee)
                    }
                }
            }
        }
    }
}

/**
 * Main signed-in UI: adaptive navigation chrome around a NavHost whose routes are all registered
 * here, each wired to shared state and view model actions.
 */
@Composable
private fun AuthenticatedAppShell(
    viewModel: AppStateViewModel,
    currentEmployee: com.example.data.local.entity.EmployeeEntity
) {
    // The controller lives only as long as this composable stays in composition.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Destination route is the registered pattern, such as "record_tx?type={type}", not the
    // filled-in path. Root tabs use plain routes, so they compare equal to tab routes, while
    // parameterised routes never match a tab.
    val currentDestination = navBackStackEntry?.destination?.route

    // Collect data streams to share across screens
    val providers by viewModel.providers.collectAsStateWithLifecycle()
    // Every stream is collected once at shell level, so screens get values rather than flows and
    // all visible screens read the same snapshot on each recomposition.
    val lines by viewModel.lines.collectAsStateWithLifecycle()
    val transactions by viewModel.transactions.collectAsStateWithLifecycle()
    val commissionRules by viewModel.commissionRules.collectAsStateWithLifecycle()
    val commSettings by viewModel.commissionSettings.collectAsStateWithLifecycle()
    val feeRules by viewModel.feeRules.collectAsStateWithLifecycle()
    val cashEntries by viewModel.cashDrawerEntries.collectAsStateWithLifecycle()
    val cashBalance by viewModel.cashDrawerBalance.collectAsStateWithLifecycle()
    val employees by viewModel.employees.collectAsStateWithLifecycle()
    val notifications by viewModel.notifications.collectAsStateWithLifecycle()
    val unreadNotifCount by viewModel.unreadNotificationCount.collectAsStateWithLifecycle()
    val auditLogs by viewModel.auditLogs.collectAsStateWithLifecycle()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    // prefsState is read only by the backup destination, together with settings.
    val prefsState by viewModel.prefsState.collectAsStateWithLifecycle()
    val dashboardSummary by viewModel.dashboardSummary.collectAsStateWithLifecycle()
    // Holds shared SMS text waiting to be turned into a transaction, and is also handed to the
    // record screen below.
    val pendingSharedSms by viewModel.pendingSharedSms.collectAsStateWithLifecycle()

    // Each time the pending text changes to a non-blank value, this pushes the record-transaction
    // route with TRANSFER_OUT. When the record screen clears it to null, the key changes again but
    // the blank check makes the effect do nothing.
    LaunchedEffect(pendingSharedSms) {
        if (!pendingSharedSms.isNullOrBlank()) {
            // Automatically route user to new transaction recorder
            navController.navigate(AppRoutes.recordTx(TransactionType.TRANSFER_OUT))
        }
    }

    // Manager role overrides every per-employee permission flag: each check below has the form
    // isManager || flag.
    val isManager = currentEmployee.role == EmployeeRole.MANAGER

    // Navigation items
    val bottomTabs = remember(currentEmployee) {
        // Tab order here is the order shown in both the bottom bar and the rail, and the list is
        // rebuilt only when currentEmployee changes.
        val tabs = mutableListOf<BottomNavTab>()
        tabs.add(BottomNavTab(AppRoutes.DASHBOARD, "الرئيسية", Icons.Filled.Dashboard))
        tabs.add(BottomNavTab(AppRoutes.WALLETS, "المحافظ", Icons.Filled.SimCard))
        tabs.add(BottomNavTab(AppRoutes.TRANSACTIONS, "العمليات", Icons.AutoMirrored.Filled.ReceiptLong))
        // Treasury tab only appears for managers or employees with canAccessTreasury. Example: a
        // non-manager without that flag gets four tabs.
        if (isManager || currentEmployee.canAccessTreasury) {
            tabs.add(BottomNavTab(AppRoutes.TREASURY, "الخزنة", Icons.Filled.AccountBalance))
        }
        // The settings tab is the hub from which employees, backup, notifications, limits and
        // reports are opened.
        tabs.add(BottomNavTab(AppRoutes.SETTINGS, "المزيد", Icons.Filled.MoreHoriz))
        tabs
    }

    // Navigation chrome is shown only on the tab roots. Pushed screens such as limits or tx_detail
    // hide both the bar and the rail.
    val isAtRootTabs = currentDestination in bottomTabs.map { it.route }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // 600dp width threshold picks between layouts: a 411dp-wide phone gets the bottom bar, and
        // an 800dp-wide tablet gets the side rail. Exactly one of them appears on a root tab.
        val isTabletLayout = maxWidth >= 600.dp

        Scaffold(
            bottomBar = {
                if (isAtRootTabs && !isTabletLayout) {
                    // Bottom bar branch, used only on narrow layouts.
                    NavigationBar {
                        bottomTabs.forEach { tab ->
                            val selected = currentDestination == tab.route
                            NavigationBarItem(
                                selected = selected,
                                onClick = {
                                    navController.navigate(tab.route) {
                                        // Tab switch pattern: everything above "dashboard" is
                                        // popped and saved, launchSingleTop stops a reselected tab
                                        // from stacking a duplicate, and restoreState brings back
                                        // that tab's saved stack. The dashboard therefore always
                                        // stays at the bottom, and Back from another tab returns
                                        // to it.
                                        popUpTo(AppRoutes.DASHBOARD) { saveState = true }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                },
                                icon = { Icon(tab.icon, contentDescription = tab.label) },
                                label = { Text(tab.label) }
                            )
                        }
                    }
                }
            }
        ) { navRailPadding ->
            Row(modifier = Modifier.fillMaxSize().padding(navRailPadding)) {
                // Rail branch for wide layouts, using the same navigation options as the bottom
                // bar so both layouts keep identical back-stack behaviour.
                if (isAtRootTabs && isTabletLayout) {
                    NavigationRail {
                        bottomTabs.forEach { tab ->
                            val selected = currentDestination == tab.route
                            NavigationRailItem(
                                selected = selected,
                                onClick = {
                                    navController.navigate(tab.route) {
                                        popUpTo(AppRoutes.DASHBOARD) { saveState = true }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                },
                                icon = { Icon(tab.icon, contentDescription = tab.label) },
                                label = { Text(tab.label) }
                            )
                        }
                    }
                }

                // weight(1f) gives the host all width left over beside the rail. On phones the
                // rail is absent, so the host takes the full row.
                NavHost(
                    navController = navController,
                    startDestination = AppRoutes.DASHBOARD,
                    modifier = Modifier.weight(1f).fillMaxSize()
                ) {
                    // 1. Dashboard
                    composable(AppRoutes.DASHBOARD) {
                        // Dashboard start destination. Its reconciliation action opens the reports
                        // route, and transaction shortcuts go to record_tx with the chosen type.
                        DashboardScreen(
                            shopName = settings.shopName,
                            entity = currentEmployee,
                            summary = dashboardSummary,
                            providers = providers,
                            lines = lines,
                            transactions = transactions,
                            unreadCount = unreadNotifCount,
                            onQuickAction = { type -> navController.navigate(AppRoutes.recordTx(type)) },
                            onOpenWallets = { navController.navigate(AppRoutes.WALLETS) },
                            onOpenReports = { navController.navigate(AppRoutes.REPORTS) }, // mapping to reports/recon
                            onOpenLimits = { navController.navigate(AppRoutes.LIMITS) },
                            onOpenProfits = { navController.navigate(AppRoutes.PROFITS) },
                            onOpenNotifications = { navController.navigate(AppRoutes.NOTIFICATIONS) },
                            onLockApp = { viewModel.lockNow() }
                        )
                    }

                    // 2. Wallets & Lines
                    composable(AppRoutes.WALLETS) {
                        // Add passes null to the route builder and edit passes the line id.
                        // Suspend and archive act directly on the view model without navigating.
                        WalletsAndLinesScreen(
                            providers = providers,
                            lines = lines,
                            settings = settings,
                            canManageLines = (isManager || currentEmployee.canManageLines),
                            onAddLine = { navController.navigate(AppRoutes.addEditLine(null)) },
                            onEditLine = { id -> navController.navigate(AppRoutes.addEditLine(id)) },
                            onToggleSuspend = { id, susp -> viewModel.toggleLineSuspended(id, susp) },
                            onArchiveLine = { id, arch -> viewModel.archiveLine(id, arch) }
                        )
                    }

                    // 2.1 Add/Edit Line
                    composable(
                        AppRoutes.ADD_EDIT_LINE,
                        arguments = listOf(navArgument("lineId") { type = NavType.LongType; defaultValue = -1L })
                    ) { backStackEntry ->
                        val lineId = backStackEntry.arguments?.getLong("lineId") ?: -1L
                        // A missing argument becomes -1, which matches no line, so editingLine is
                        // null and the screen works in add mode. Lookup uses the collected list,
                        // so an edited line shows its latest stored values.
                        val editingLine = lines.find { it.id == lineId }
                        AddEditLineScreen(
                            entity = editingLine,
                            providers = providers,
                            onBack = { navController.popBackStack() },
                            onSave = { providerId, phone, lineName, ownerName, walletType, opening, dailyReceive, dailyTransfer, monthlyReceive, monthlyTransfer, maxBalance, lowBalance, resetHour, resetDay, notes ->
                                viewModel.saveLine(editingLine, providerId, phone, lineName, ownerName, walletType, opening, dailyReceive, dailyTransfer, monthlyReceive, monthlyTransfer, maxBalance, lowBalance, resetHour, resetDay, notes) {
                                    // Popping happens in the completion lambda handed to saveLine,
                                    // not right after the call. The screen stays open unless the
                                    // view model invokes that lambda.
                                    navController.popBackStack()
                                }
                            }
                        )
                    }

                    // 3. Transactions Log
                    composable(AppRoutes.TRANSACTIONS) {
                        // New transaction from the log always starts as TRANSFER_OUT, and rows
                        // open tx_detail by id.
                        TransactionsLogScreen(
                            providers = providers,
                            lines = lines,
                            transactions = transactions,
                            onNewTransaction = { navController.navigate(AppRoutes.recordTx(TransactionType.TRANSFER_OUT)) },
                            onOpenTransactionDetail = { txId -> navController.navigate(AppRoutes.txDetail(txId)) }
                        )
                    }

                    // 4. Record Transaction Route
                    composable(
                        AppRoutes.RECORD_TX,
                        arguments = listOf(navArgument("type") { type = NavType.StringType; defaultValue = TransactionType.TRANSFER_OUT.name })
                    ) { backStackEntry ->
                        val typeStr = backStackEntry.arguments?.getString("type") ?: TransactionType.TRANSFER_OUT.name
                        // valueOf throws for a name that is not an enum constant, so an unknown
                        // string such as "X" falls back to TRANSFER_OUT instead of crashing the
                        // destination.
                        val safeTxType = try { TransactionType.valueOf(typeStr) } catch (_: Throwable) { TransactionType.TRANSFER_OUT }

                        // Receives both the initial type and any pending shared SMS text.
                        // onClearPendingSms resets the shared value to null, which stops the
                        // auto-routing effect from firing for that text again.
                        RecordTransactionScreen(
                            initialType = safeTxType,
                            pendingSharedSms = pendingSharedSms,
                            providers = providers,
                            lines = lines,
                            commissionRules = commissionRules,
                            feeRules = feeRules,
                            commSettings = commSettings,
                            allTransactions = transactions,
                            currentEmployee = currentEmployee,
                            onClearPendingSms = { viewModel.setPendingSharedSms(null) },
                            onReportSmsMismatch = { viewModel.reportSmsMismatch(it) },
                            onNavigateBack = { navController.popBackStack() },
                            onComplete = { req ->
                                viewModel.recordTransaction(req) {
                                    // As with line saving, leaving the screen depends on
                                    // recordTransaction calling this lambda.
                                    navController.popBackStack()
                                }
                            }
                        )
                    }

                    // 5. Transaction Detail
                    composable(AppRoutes.TX_DETAIL, arguments = listOf(navArgument("txId") { type = NavType.LongType })) { backEntry ->
                        val txId = backEntry.arguments?.getLong("txId") ?: -1L
                        // Both per-transaction streams start from placeholders, null and an empty
                        // list, so the detail screen must render before the first database
                        // emission.
                        val txDetailFlow = viewModel.repository.observeTransaction(txId).collectAsStateWithLifecycle(initialValue = null)
                        val accountingLogsFlow = viewModel.repository.observeAccountingEntries(txId).collectAsStateWithLifecycle(initialValue = emptyList())

                        // canReverse gates the reverse action, and a reversal pops back to the
                        // previous screen through the view model's completion callback.
                        TransactionDetailScreen(
                            transaction = txDetailFlow.value,
                            accountingEntries = accountingLogsFlow.value,
                            providers = providers,
                            lines = lines,
                            canReverse = (isManager || currentEmployee.canReverseTransactions),
                            onNavigateBack = { navController.popBackStack() },
                            onReverseTransaction = { id, reason ->
                                viewModel.reverseTransaction(id, reason) {
                                    navController.popBackStack()
                                }
                            }
                        )
                    }

                    // 6. Treasury Screen
                    composable(AppRoutes.TREASURY) {
                        // The cash balance and entry list come from the shell-level streams.
                        // Movements and inventory counts go straight to the view model without
                        // navigation.
                        TreasuryScreen(
                            cashBalance = cashBalance,
                            cashEntries = cashEntries,
                            onMovement = { type, amt, notes -> viewModel.recordDrawerMovement(type, amt, notes) },
                            onInventoryCount = { amt, settle, notes -> viewModel.performDrawerInventory(amt, settle, notes) }
                        )
                    }

                    // 7. Profits and Commissions Screen
                    composable(AppRoutes.PROFITS) {
                        // Rules and fee rules are saved or deleted through view model calls, and
                        // edits are allowed only for managers or employees with
                        // canEditCommissions.
                        ProfitsAndCommissionsScreen(
                            transactions = transactions,
                            providers = providers,
                            commissionRules = commissionRules,
                            feeRules = feeRules,
                            canEditCommissions = (isManager || currentEmployee.canEditCommissions),
                            onSaveRule = { viewModel.saveCommissionRule(it) },
                            onDeleteRule = { viewModel.deleteCommissionRule(it) },
                            onSaveFeeRule = { viewModel.saveFeeRule(it) },
                            onDeleteFeeRule = { viewModel.deleteFeeRule(it) },
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }

                    // 8. Reports and Reconciliation Screen
                    composable(AppRoutes.REPORTS) {
                        // Report building and URI export are delegated to the view model.
                        // onShareFile only passes its value to showMessage.
                        ReportsScreen(
                            lines = lines,
                            canExport = (isManager || currentEmployee.canExportReports),
                            exportManager = viewModel.exportManager,
                            onGenerateReport = { repType, from, to, lineId -> viewModel.buildReport(repType, from, to, lineId) },
                            onSaveToUri = { report, uri, isPdf -> viewModel.exportReportToUri(report, uri, isPdf) },
                            onShareFile = { viewModel.showMessage(it) },
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }

                    // 9. Limits & Monitoring Screen
                    composable(AppRoutes.LIMITS) {
                        // Read-only monitoring screen, with no actions other than going back.
                        LimitsMonitoringScreen(
                            providers = providers,
                            lines = lines,
                            settings = settings,
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }

                    // 10. Employees & Privileges Management
                    composable(AppRoutes.EMPLOYEES) {
                        // Route reachable only from settings, where the employees entry is
                        // manager-only. The save callback passes an empty completion lambda, so
                        // the screen stays open after saving.
                        EmployeesScreen(
                            employees = employees,
                            isManager = isManager,
                            onSaveEmployee = { existing, fullName, username, role, newPin, canAccessTreasury, canEditCommissions, canReverseTransactions, canManageLines, canExportReports, canAccessBackup, canAccessSettings, isActive ->
                                viewModel.saveEmployee(existing, fullName, username, role, newPin, canAccessTreasury, canEditCommissions, canReverseTransactions, canManageLines, canExportReports, canAccessBackup, canAccessSettings, isActive) {}
                            },
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }

                    // 11. Backups & Local Persistence
                    composable(AppRoutes.BACKUP) {
                        // Every backup is encrypted with the password typed on the screen; the
                        // settings hold no separate encryption switch.
                        BackupScreen(
                            settings = settings,
                            prefsState = prefsState,
                            onChooseFolder = { viewModel.setBackupFolder(it) },
                            onCreateManualBackup = { uri, passkey -> viewModel.createBackupToUri(uri, passkey) },
                            onCreateAutoBackup = { passkey -> viewModel.createBackupToSelectedFolder(passkey) },
                            onInspectBackupUri = { uri, passkey, callback -> viewModel.inspectBackup(uri, passkey, callback) },
                            onRestore = { viewModel.restoreBackup(it) },
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }

                    // 12. Settings Home Screen
                    composable(AppRoutes.SETTINGS) {
                        // Access to employees has no per-employee flag, so only managers get it.
                        // Provider saving passes an empty completion lambda, so the user stays on
                        // this screen.
                        SettingsScreen(
                            settings = settings,
                            commSettings = commSettings,
                            providers = providers,
                            canAccessSettings = (isManager || currentEmployee.canAccessSettings),
                            canAccessEmployees = isManager,
                            canAccessBackups = (isManager || currentEmployee.canAccessBackup),
                            onUpdateSettings = { viewModel.updateSettings(it) },
                            onUpdateCommSettings = { viewModel.saveCommissionSettings(it) },
                            onSaveProvider = { existing, nameAr, nameEn, code, colorHex, dailyReceive, dailyTransfer, monthlyReceive, monthlyTransfer, maxBalance, countInternal, resetHour, resetDay, feeFixed, feePercent, minFee, maxFee, commissionPercent ->
                                viewModel.saveProvider(existing, nameAr, nameEn, code, colorHex, dailyReceive, dailyTransfer, monthlyReceive, monthlyTransfer, maxBalance, countInternal, resetHour, resetDay, feeFixed, feePercent, minFee, maxFee, commissionPercent) {}
                            },
                            onNavigateToEmployees = { navController.navigate(AppRoutes.EMPLOYEES) },
                            onNavigateToBackups = { navController.navigate(AppRoutes.BACKUP) },
                            onNavigateToNotifications = { navController.navigate(AppRoutes.NOTIFICATIONS) },
                            onNavigateToLimits = { navController.navigate(AppRoutes.LIMITS) },
                            onNavigateToReports = { navController.navigate(AppRoutes.REPORTS) }
                        )
                    }

                    // 13. Notifications & Audit Center
                    composable(AppRoutes.NOTIFICATIONS) {
                        // Marking one or all notifications read goes to the view model. The unread
                        // count on the dashboard is collected from its own stream at shell level.
                        NotificationsAndAuditScreen(
                            notifications = notifications,
                            auditLogs = auditLogs,
                            onMarkReadClicked = { viewModel.markNotificationRead(it) },
                            onMarkAllReadClicked = { viewModel.markAllNotificationsRead() },
                            onNavigateBack = { navController.popBackStack() }
                        )
                    }
                }
            }
        }
    }
}
