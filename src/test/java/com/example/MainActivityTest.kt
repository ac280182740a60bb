/*
 * Drives MainActivity under Robolectric through five paths: refusing an activation code, taking
 * shared text, auto-locking after time in the background, offering the last employee on the lock
 * screen, and picking a theme from the dark-theme preference. Each test builds its own activity
 * controller and reaches the activity's AppStateViewModel through ViewModelProvider. It then
 * checks the Compose tree, the app's security preferences or the database. Writes and flow
 * collections finish asynchronously, so the tests wait with compose.waitUntil for screen text and
 * with the shared await helper for other state, rather than asserting at once.
 */
package com.example

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.entity.EmployeeRole
import com.example.ui.await
import com.example.ui.resetDatabase
import com.example.ui.screens.LicenseManager
import com.example.ui.theme.Slate100
import com.example.ui.theme.Slate900
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 12: MainActivity as Android runs it, with its activity-scoped view model. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The empty rule starts no activity itself; each test launches MainActivity through
     * Robolectric, and the rule only reads the Compose tree that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is a getter, so every use fetches the application context again instead of holding one
     * captured at construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<LinkCashApplication>()

    /** The database is one per process: each start begins from a freshly seeded one. */
    @Before
    fun freshDatabase() = resetDatabase(app)

    /** The view model the activity holds (`by viewModels()` uses the default key). */
    private fun viewModelOf(activity: MainActivity) = ViewModelProvider(activity)[AppStateViewModel::class.java]

    /**
     * It fetches nodes instead of asserting on them, so it returns false rather than throwing and
     * can be polled inside waitUntil.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun activationCodeThatDoesNotVerifyIsRefusedWithItsReason() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { shows("تفعيل البرنامج") }

        // The typed code is shaped like an activation code but does not verify, so the gate has to
        // reject it with a reason.
        compose.onNodeWithText("كود التفعيل").performTextInput("TElOS0NBU0gx.bm90LXNpZ25lZA")
        compose.onNodeWithText("تفعيل البرنامج").performClick()

        // Waiting for the refusal message shows that the click was handled. The title check that
        // follows shows the gate is still on screen.
        compose.waitUntil(10_000) { shows("الكود غلط أو ناقص. انسخه كامل تاني.") }
        compose.onNodeWithText("البرنامج محتاج تفعيل").assertIsDisplayed()
        // The stored licence must also stay blocked, not just the screen.
        assertTrue(LicenseManager.status(app, 0).blocked)
    }

    @Test
    fun plainTextShareSetsThePendingSmsAndOtherTypesAreIgnored() {
        val sms = "تم تحويل 500 جنيه من رقم 01012345678 بنجاح"
        val image = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, sms)
        val controller = Robolectric.buildActivity(MainActivity::class.java, image).setup()
        val vm = viewModelOf(controller.get())
        // An image share is ignored even though it carries the same EXTRA_TEXT, so the MIME type
        // alone decides.
        assertNull(vm.pendingSharedSms.value)

        // newIntent delivers the text share to the running activity, and the view model already
        // holds the SMS when the next line reads it.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sms))
        assertEquals(sms, vm.pendingSharedSms.value)
    }

    @Test
    fun stoppedPastTheAutoLockMinutesTheSessionLocks() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val vm = viewModelOf(controller.get())
        await("setup state") { vm.authState.value == AuthSessionState.NeedsInitialSetup }
        vm.createInitialManager("مدير المحل", "admin", "1234", 0L)
        await("signed in") { vm.authState.value is AuthSessionState.Authenticated }
        val manager = (vm.authState.value as AuthSessionState.Authenticated).employee
        // The signed-in shell collects the local prefs; the closed licence gate keeps it out of
        // composition, so the test collects them in its place.
        val shell = CoroutineScope(Dispatchers.Main).apply { launch { vm.prefsState.collect {} } }
        // Reads the stored timestamp straight from the preferences, not through the view model,
        // blocking until the first value arrives.
        fun recorded() = runBlocking { app.securityPrefs.prefsFlow.first() }.lastBackgroundTimestampMs

        // Back within the auto-lock minutes: still signed in.
        val before = recorded()
        controller.pause().stop()
        // Both parts are needed. The stored time must move past the earlier value, and the view
        // model must hold that same value before resuming, or the lock check could read an older
        // timestamp.
        await("background time") { recorded() > before && vm.prefsState.value.lastBackgroundTimestampMs == recorded() }
        controller.restart()
        assertEquals(Lifecycle.State.STARTED, controller.get().lifecycle.currentState)
        controller.resume()
        // Nothing should change here, so there is no state to await. About a second of looper time
        // plus short real sleeps lets any pending lock work run before the check.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertTrue(vm.authState.value is AuthSessionState.Authenticated)

        // Away longer than the auto-lock minutes: the stored background time is set back that far.
        val first = recorded()
        controller.pause().stop()
        await("second background time") { recorded() > first }
        // Setting the time back one minute more than the limit puts it past the auto-lock window.
        // With autoLockMinutes of 5, this subtracts 6 × 60,000 = 360,000 ms.
        val away = recorded() - (vm.settings.value.autoLockMinutes + 1) * 60_000L
        runBlocking { app.securityPrefs.recordBackgroundTimestamp(away) }
        // The view model must see the aged time before resume, or it would judge the fresh one.
        await("aged background time") { vm.prefsState.value.lastBackgroundTimestampMs == away }
        controller.restart().resume()
        await("locked") { vm.authState.value is AuthSessionState.Locked }
        // The lock keeps the manager's id so the lock screen can offer that employee again.
        assertEquals(manager.id, (vm.authState.value as AuthSessionState.Locked).lastEmployeeId)
        shell.cancel()
    }

    @Test
    fun aNewStartLocksOnTheEmployeeWhoSignedInLast() {
        // Both employees are written through the repository before any activity exists, so the
        // first start finds a manager and goes straight to Locked.
        val sara = runBlocking {
            app.repository.createInitialManager("مدير المحل", "admin", "1234", 0L)
            app.repository.saveEmployee(null, "سارة محمود", "sara", EmployeeRole.EMPLOYEE, "2468", true, false, false, false, true, false, false, true, null)
            app.repository.getAllEmployeesOnce().first { it.username == "sara" }
        }
        val firstRun = viewModelOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        await("locked") { firstRun.authState.value is AuthSessionState.Locked }
        firstRun.loginWithPin(sara.id, "2468")
        // The sign-in counts once the preferences record this employee as the last active one;
        // that stored id is what the next start reads.
        await("sara signed in") { runBlocking { app.securityPrefs.prefsFlow.first() }.lastActiveEmployeeId == sara.id }

        // The next start, with a new activity and view model, offers her first on the lock screen.
        val nextRun = viewModelOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        await("locked again") { nextRun.authState.value is AuthSessionState.Locked }
        assertEquals(sara.id, (nextRun.authState.value as AuthSessionState.Locked).lastEmployeeId)
    }

    @Test
    fun darkThemePreferencePicksTheTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val vm = viewModelOf(controller.get())
        // Text on the activation card takes the scheme's onSurface colour.
        val note = "ابعت الكود ده للمهندس كريم، وهياخد منه كود التفعيل:"
        compose.waitUntil(10_000) { shows(note) }
        fun noteColor(): Color {
            val layouts = mutableListOf<TextLayoutResult>()
            // The GetTextLayoutResult action fills the list with the note's current layout. Its
            // style colour is the resolved scheme colour, not a literal.
            compose.onNodeWithText(note).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
            return layouts.single().layoutInput.style.color
        }
        // The view model's settings must match the stored row before the copy() calls below, so
        // the updates start from the stored values.
        await("stored settings") { runBlocking { app.database.operationsAndAdminDao().getSettingsOnce() } == vm.settings.value }
        // 0 follows the system, which is light here.
        assertEquals(Slate900, noteColor())

        // Preference 2 forces dark, whose onSurface is Slate100; preference 1 forces light and
        // returns Slate900.
        vm.updateSettings(vm.settings.value.copy(darkThemePreference = 2))
        await("dark theme") { compose.waitForIdle(); noteColor() == Slate100 }

        vm.updateSettings(vm.settings.value.copy(darkThemePreference = 1))
        await("light theme") { compose.waitForIdle(); noteColor() == Slate900 }
    }
}
