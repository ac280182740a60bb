/*
 * Renders SettingsScreen over a real AppStateViewModel and checks two things: that edits made on
 * the screen reach the settings row, the provider rows and the security prefs, and that permission
 * flags decide which entries appear. showSettings calls its employee lambda during composition, so
 * a test can hold the employee in snapshot state, reassign it and watch the screen recompose. Each
 * permission argument is true for a manager or when the matching flag is set, except employees,
 * which only a manager gets. Saves run in view model coroutines, so tests poll the DAO and the
 * prefs with await instead of asserting right after a click.
 */
package com.example.ui.screens

import com.example.ui.await
import com.example.ui.resetDatabase
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: the settings hub joined to the view model as AppNavigation joins it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var app: LinkCashApplication
    private lateinit var vm: AppStateViewModel
    /**
     * Never stored; showSettings only reads its role, so the empty PIN hash and salt are never
     * used.
     */
    private val manager = EmployeeEntity(fullName = "مدير المحل", username = "admin", role = EmployeeRole.MANAGER, pinHash = "", pinSalt = "")

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The database is one per process: start from a freshly seeded one.
        resetDatabase(app)
        // Built after the reset, so its streams read the freshly seeded database.
        vm = AppStateViewModel(app)
    }

    /** Runs the main looper until [done] holds (view model jobs, Room and DataStore writes). */

    /** The "settings" destination for the signed-in [employee], wired as in AppNavigation. */
    private fun showSettings(employee: () -> EmployeeEntity) = compose.setContent {
        val settings by vm.settings.collectAsStateWithLifecycle()
        val commSettings by vm.commissionSettings.collectAsStateWithLifecycle()
        val providers by vm.providers.collectAsStateWithLifecycle()
        // Read inside composition, so a snapshot state read by the lambda triggers recomposition
        // when it changes.
        val current = employee()
        val isManager = current.role == EmployeeRole.MANAGER
        LinkCashTheme {
            SettingsScreen(
                settings = settings,
                commSettings = commSettings,
                providers = providers,
                canAccessSettings = (isManager || current.canAccessSettings),
                canAccessEmployees = isManager,
                canAccessBackups = (isManager || current.canAccessBackup),
                onUpdateSettings = { vm.updateSettings(it) },
                onUpdateCommSettings = { vm.saveCommissionSettings(it) },
                onSaveProvider = { id, nameAr, nameEn, code, tel, feat, req, collect, sms, sv, prior, rx, rx2, rx3, pLo, cris, fail, extra ->
                    vm.saveProvider(id, nameAr, nameEn, code, tel, feat, req, collect, sms, sv, prior, rx, rx2, rx3, pLo, cris, fail, extra) {}
                },
                onNavigateToEmployees = {},
                onNavigateToBackups = {},
                onNavigateToNotifications = {},
                onNavigateToLimits = {},
                onNavigateToReports = {}
            )
        }
    }

    /**
     * The !! relies on the reset database having a settings row.
     */
    private fun storedSettings() = runBlocking { app.database.operationsAndAdminDao().getSettingsOnce()!! }

    @Test
    fun shopNameAndThemeChangedOnTheScreenAreStored() {
        showSettings { manager }
        // Waits until the view model shows the stored shop name and the providers, so the form is
        // filled from stored values before the field is replaced.
        await("stored settings on screen") { vm.settings.value.shopName == storedSettings().shopName && vm.providers.value.isNotEmpty() }
        compose.waitForIdle()

        compose.onNodeWithText("اسم المتجر").performTextReplacement("متجر النور")
        compose.onNodeWithText("داكن").performScrollTo().performClick()
        compose.onNodeWithText("حفظ الإعدادات").performScrollTo().performClick()

        // The local prefs copy the theme after the settings row is written.
        await("saved settings") {
            // The theme option clicked is stored as mode 2.
            storedSettings().shopName == "متجر النور" && runBlocking { app.securityPrefs.prefsFlow.first() }.darkThemeMode == 2
        }
        assertEquals(2, storedSettings().darkThemePreference)
    }

    @Test
    fun providerLimitsEditedFromItsCardAreStored() {
        showSettings { manager }
        await("providers") { vm.providers.value.isNotEmpty() }
        compose.waitForIdle()

        compose.onNode(hasScrollAction()).performScrollToNode(hasText("فودافون كاش"))
        compose.onNodeWithText("فودافون كاش").performClick()
        // Limits are typed in pounds and stored in piasters, 100 per pound: 45000 becomes
        // 4_500_000, and 150000.50 becomes 15_000_000 + 50 = 15_000_050.
        compose.onNodeWithText("حد التحويل اليومي (ج.م)").performTextReplacement("45000")
        compose.onNodeWithText("حد الاستلام الشهري (ج.م)").performTextReplacement("150000.50")
        compose.onNodeWithText("حفظ").performClick()

        // Re-reads the provider rows on every call, so each await check sees the latest write.
        fun vodafone() = runBlocking { app.database.providerAndWalletDao().getAllProvidersOnce() }.first { it.code == "VF_CASH" }
        // The monthly limit is checked only after this wait, since both values are written by the
        // same save.
        await("saved provider") { vodafone().defaultDailyTransferLimitPiasters == 4_500_000L }
        assertEquals(15_000_050L, vodafone().defaultMonthlyReceiveLimitPiasters)
        // Fields left alone keep their stored values.
        assertEquals(6_000_000L, vodafone().defaultDailyReceiveLimitPiasters)
        assertEquals(50, vodafone().defaultTransferFeePercentBps)
    }

    @Test
    fun withoutThePermissionsTheEntriesAreHidden() {
        val cashier = EmployeeEntity(fullName = "كاشير", username = "cashier", pinHash = "", pinSalt = "")
        // Held in snapshot state, so reassigning it recomposes the screen through the employee
        // lambda.
        var employee by mutableStateOf(cashier)
        showSettings { employee }
        compose.waitForIdle()

        // A cashier without flags sees the refusal text instead of any of the guarded entries,
        // while the reports entry stays visible.
        compose.onNodeWithText("ليس لديك صلاحية تعديل الإعدادات.").assertIsDisplayed()
        listOf("الموظفين والصلاحيات", "النسخ الاحتياطي والاستعادة", "إعدادات المتجر والتطبيق", "شركات الاتصالات")
            .forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        compose.onNodeWithText("التقارير والإحصائيات").assertIsDisplayed()

        // Settings and backup flags open their parts; the employees entry stays the manager's.
        employee = cashier.copy(canAccessSettings = true, canAccessBackup = true)
        // Lets the recomposition caused by the new employee finish before the entries are checked.
        compose.waitForIdle()
        compose.onNodeWithText("النسخ الاحتياطي والاستعادة").assertIsDisplayed()
        compose.onNodeWithText("إعدادات المتجر والتطبيق").assertIsDisplayed()
        compose.onNodeWithText("الموظفين والصلاحيات").assertDoesNotExist()
        compose.onNodeWithText("ليس لديك صلاحية تعديل الإعدادات.").assertDoesNotExist()
    }
}
