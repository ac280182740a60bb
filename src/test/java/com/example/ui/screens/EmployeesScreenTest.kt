/*
 * Checks that the employees screen, wired to the view model, refuses a new employee without a PIN
 * and stores one with a PIN. The stored employee can then log in with that PIN and not with the
 * manager's. The database is reset to hold no employee, the view model is awaited in
 * NeedsInitialSetup, and the first manager is created through it, which brings the session to
 * Authenticated. Results are read back through the repository, and logins are checked with
 * authenticateByPin.
 */
package com.example.ui.screens

import com.example.ui.await
import com.example.ui.resetDatabase
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: the employees screen joined to the view model as AppNavigation joins it. */
@RunWith(RobolectricTestRunner::class)
class EmployeesScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun employeeAddedWithPinLogsInAndOneWithoutPinIsRefused() {
        val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
        // The database is one per process: start from a freshly seeded one, with no employee.
        resetDatabase(app)
        val vm = AppStateViewModel(app)
        // The screen is reached only signed in: the first manager is created through the view model.
        await("setup state") { vm.authState.value == AuthSessionState.NeedsInitialSetup }
        vm.createInitialManager("مدير المحل", "admin", "1234", 0L)
        await("signed in") { vm.authState.value is AuthSessionState.Authenticated }
        // The authenticated employee's role decides isManager for the screen.
        val manager: EmployeeEntity = (vm.authState.value as AuthSessionState.Authenticated).employee

        compose.setContent {
            val employees by vm.employees.collectAsStateWithLifecycle()
            LinkCashTheme {
                EmployeesScreen(
                    employees = employees,
                    isManager = manager.role == EmployeeRole.MANAGER,
                    onSaveEmployee = { id, name, uname, role, pin, my, em, da, mf, ta, la, lled, rg ->
                        vm.saveEmployee(id, name, uname, role, pin, my, em, da, mf, ta, la, lled, rg) {}
                    },
                    onNavigateBack = {}
                )
            }
        }
        // Reads employees straight from the repository, so checks do not depend on the employees
        // stream.
        fun stored() = runBlocking { app.repository.getAllEmployeesOnce() }

        compose.onNodeWithText("إضافة موظف").performClick()
        compose.onNodeWithText("الاسم الكامل").performTextInput("سارة محمود")
        compose.onNodeWithText("اسم المستخدم").performTextInput("sara")
        // This first save has no PIN: the screen asks for one, and only the manager's username is
        // stored.
        compose.onNodeWithText("حفظ").performClick()
        compose.onNodeWithText("أدخل رمز PIN للموظف الجديد.").assertExists()
        assertEquals(listOf("admin"), stored().map { it.username })

        compose.onNodeWithText("رمز PIN").performTextInput("2468")
        // The second save carries PIN 2468 and goes through vm.saveEmployee. The row appears only
        // after that coroutine writes, hence the await.
        compose.onNodeWithText("حفظ").performClick()
        await("saved employee") { stored().any { it.username == "sara" } }
        // The employees stream and the list must catch up before the new card can be found.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("سارة محمود")).fetchSemanticsNodes().isNotEmpty() }
        // The list keeps the card it showed in view; the new card is one scroll away.
        compose.onNodeWithText("سارة محمود").performScrollTo().assertIsDisplayed()

        val sara = stored().first { it.username == "sara" }
        // The role was never changed in the dialog, and the stored role is EMPLOYEE.
        assertEquals(EmployeeRole.EMPLOYEE, sara.role)
        val login = runBlocking { app.repository.authenticateByPin(sara.id, "2468") }
        assertEquals(sara.id, (login as RepositoryResult.Success).data.id)
        // The manager's PIN 1234 is refused for sara, so the PIN is checked against this employee
        // alone.
        assertTrue(runBlocking { app.repository.authenticateByPin(sara.id, "1234") } is RepositoryResult.Error)
    }
}
