/*
 * Drives the first-manager setup form, the PIN login screen and the biometric callback against a
 * real AppStateViewModel, over a database that is reset before each test. Each test first settles
 * the view model's authState: NeedsInitialSetup on an empty database, Locked once a manager
 * exists. It then acts through the composable or the callback and polls with await until authState
 * becomes Authenticated. Finally it checks which employee signed in and what the repository
 * stored. View model work runs in coroutines, so results are read only after await.
 */
package com.example.ui.screens

import com.example.ui.await
import com.example.ui.resetDatabase
import com.example.ui.settle
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.repository.RepositoryResult
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 7: first-manager setup, PIN login and biometric login, joined to the view model as the root joins them. */
@RunWith(RobolectricTestRunner::class)
class SessionScreensTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var app: LinkCashApplication

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The database is shared by the whole process, so each test starts from a freshly reset
        // one.
        resetDatabase(app)
    }

    /**
     * Goes straight through the repository with an opening drawer of 0. A result other than
     * Success fails the cast and so the test.
     */
    private fun createManager(): EmployeeEntity = runBlocking {
        (app.repository.createInitialManager("مدير المحل", "admin", "1234", 0L) as RepositoryResult.Success).data
    }

    /**
     * Returns null for every auth state except Authenticated, which makes it usable as an await
     * condition.
     */
    private fun signedIn(vm: AppStateViewModel) = (vm.authState.value as? AuthSessionState.Authenticated)?.employee

    @Test
    fun setupRefusesMismatchedConfirmationThenCreatesManagerAndSignsIn() {
        val vm = AppStateViewModel(app)
        // On an empty database, settling lands on NeedsInitialSetup, which is the state the setup
        // screen is shown for.
        assertEquals(AuthSessionState.NeedsInitialSetup, settle(vm))
        compose.setContent {
            LinkCashTheme {
                InitialManagerSetupScreen { name, username, pin, openingDrawerPiasters ->
                    vm.createInitialManager(name, username, pin, openingDrawerPiasters)
                }
            }
        }
        compose.onNodeWithTag("setup_full_name_input").performTextInput("أحمد علي")
        compose.onNodeWithTag("setup_username_input").performTextInput("ahmed")
        compose.onNodeWithTag("setup_pin_input").performTextInput("1234")
        // A confirmation of 4321 does not match the PIN 1234, so the first press must be refused.
        compose.onNodeWithTag("setup_confirm_pin_input").performTextInput("4321")
        compose.onNodeWithTag("setup_opening_cash_input").performTextInput("500")
        compose.onNodeWithTag("setup_create_manager_button").performScrollTo().performClick()

        // The refusal happens on the screen. The message is shown, authState stays unchanged and
        // the repository holds no employees.
        compose.onNodeWithText("الرقم السري وتأكيده غير متطابقين.").assertIsDisplayed()
        assertEquals(AuthSessionState.NeedsInitialSetup, vm.authState.value)
        assertTrue(runBlocking { app.repository.getAllEmployeesOnce() }.isEmpty())

        compose.onNodeWithTag("setup_confirm_pin_input").performTextClearance()
        compose.onNodeWithTag("setup_confirm_pin_input").performTextInput("1234")
        compose.onNodeWithTag("setup_create_manager_button").performScrollTo().performClick()
        // Creating the manager runs in a view model coroutine, so the test waits for the
        // Authenticated state.
        await("manager signed in") { signedIn(vm) != null }

        val manager = signedIn(vm)!!
        assertEquals("أحمد علي", manager.fullName)
        assertEquals(EmployeeRole.MANAGER, manager.role)
        assertEquals(listOf(manager.id), runBlocking { app.repository.getAllEmployeesOnce() }.map { it.id })
        // The opening cash typed as 500 pounds is stored as 50_000 piasters (500 × 100), which is
        // the drawer's current balance.
        assertEquals(50_000L, runBlocking { app.database.operationsAndAdminDao().getCurrentCashDrawerBalanceOnce() })
    }

    @Test
    fun wrongPinStaysLockedWithRepositoryMessageAndRightPinSignsIn() {
        val manager = createManager()
        val vm = AppStateViewModel(app)
        assertTrue(settle(vm) is AuthSessionState.Locked)
        compose.setContent {
            LinkCashTheme {
                val authState by vm.authState.collectAsStateWithLifecycle()
                val settings by vm.settings.collectAsStateWithLifecycle()
                // Renders nothing unless the state is Locked, since the login screen needs that
                // state's employee list and last employee id.
                val locked = authState as? AuthSessionState.Locked ?: return@LinkCashTheme
                LoginScreen(
                    employees = locked.employees,
                    lastEmployeeId = locked.lastEmployeeId,
                    allowBiometrics = settings.biometricEnabled,
                    onLoginWithPin = { employeeId, pin -> vm.loginWithPin(employeeId, pin) },
                    onLoginWithBiometric = { employeeId -> vm.loginWithBiometric(employeeId) }
                )
            }
        }
        // Each employee tile's tag carries the employee's id, so this selects the manager.
        compose.onNodeWithTag("login_employee_${manager.id}").performClick()
        compose.onNodeWithTag("login_pin_input").performTextInput("9999")
        compose.onNodeWithTag("login_button").performClick()
        await("wrong PIN message") { vm.uiMessage.value != null }

        // The wrong PIN 9999 leaves the view model Locked and puts the repository's refusal
        // message on uiMessage.
        assertEquals("الرقم السري غير صحيح.", vm.uiMessage.value)
        assertTrue(vm.authState.value is AuthSessionState.Locked)

        // Clears the field first, because performTextInput adds to the text already in the field.
        compose.onNodeWithTag("login_pin_input").performTextClearance()
        compose.onNodeWithTag("login_pin_input").performTextInput("1234")
        compose.onNodeWithTag("login_button").performClick()
        await("signed in") { signedIn(vm) != null }
        assertEquals(manager.id, signedIn(vm)!!.id)
    }

    @Test
    fun biometricSuccessSignsInTheEmployeeSelectedWhenItSucceeds() {
        val manager = createManager()
        // Adds a second, non-manager employee and keeps its new id. As in createManager, a
        // non-Success result fails the cast.
        val cashierId = runBlocking {
            (app.repository.saveEmployee(
                null, "سارة حسن", "sara", EmployeeRole.EMPLOYEE, "5678",
                false, false, false, false, false, false, false, true, manager
            ) as RepositoryResult.Success).data
        }
        val vm = AppStateViewModel(app)
        assertTrue(settle(vm) is AuthSessionState.Locked)

        // Held in snapshot state and passed by reference, so the callback can see changes made
        // after it is built.
        val selection = mutableStateOf<EmployeeEntity?>(manager)
        val callback = LoginBiometricCallback({ employeeId -> vm.loginWithBiometric(employeeId) }, selection)
        // The selection changes while the prompt is open; the one at success time is used.
        selection.value = runBlocking { app.repository.getAllEmployeesOnce() }.first { it.id == cashierId }
        // AuthenticationResult has no public constructor; the prompt builds it on success.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // Called directly, without showing a prompt, just as the prompt would call it after a
        // successful biometric check.
        callback.onAuthenticationSucceeded(result)

        await("biometric sign-in") { signedIn(vm) != null }
        // The cashier, not the manager the selection started with, is the one signed in.
        assertEquals(cashierId, signedIn(vm)!!.id)
    }
}
