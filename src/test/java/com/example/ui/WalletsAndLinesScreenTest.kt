/*
 * The wallets list and the add-line form, joined to the view model as the navigation shell joins
 * them.
 */
package com.example.ui

import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.LineStatus
import com.example.ui.screens.AddEditLineScreen
import com.example.ui.screens.WalletsAndLinesScreen
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric, so the application object, its database and the main looper that the
 * shared await helpers idle are all available on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class WalletsAndLinesScreenTest {
    /**
     * A compose rule accepts one setContent per test, so each test composes exactly one screen:
     * either directly or through composeAddLine.
     */
    @get:Rule val compose = createComposeRule()

    /**
     * The view model and the assertions both read through this application's database and
     * repository, so the UI actions and the checks see the same rows.
     */
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()

    @Test
    fun listsLinesAndSuspendsOne() {
        // seedManagerWithLine resets the database and seeds it. Only the line id is kept, because
        // the screen gets canManageLines = true directly rather than deriving it from the
        // manager's role.
        val (_, lineId) = seedManagerWithLine(app)
        val vm = AppStateViewModel(app)
        compose.setContent {
            LinkCashTheme {
                val providers by vm.providers.collectAsStateWithLifecycle()
                val lines by vm.lines.collectAsStateWithLifecycle()
                val settings by vm.settings.collectAsStateWithLifecycle()
                WalletsAndLinesScreen(
                    providers = providers, lines = lines, settings = settings, canManageLines = true,
                    onAddLine = {}, onEditLine = {},
                    onToggleSuspend = { id, susp -> vm.toggleLineSuspended(id, susp) },
                    onArchiveLine = { id, arch -> vm.archiveLine(id, arch) }
                )
            }
        }

        // The lines stream starts empty. Until it delivers the seeded line, the text and tag
        // lookups below would find nothing.
        compose.awaitCondition { vm.lines.value.any { it.id == lineId } }
        compose.onNodeWithText("خط المحل").assertIsDisplayed()
        // The toggle's tag is built from the line id, so the row is addressed by the id returned
        // from seeding.
        compose.onNodeWithTag("toggle_suspend_$lineId").performClick()

        // The click reaches vm.toggleLineSuspended, which writes on a coroutine. Polling the
        // repository for SUSPENDED waits for that write itself, not only for recomposition.
        compose.awaitCondition { runBlocking { app.repository.getLine(lineId) }?.status == LineStatus.SUSPENDED }
        assertTrue(runBlocking { app.repository.getLine(lineId) }!!.isSuspended)
    }

    /** Composes the add form with the navigation shell's save wiring; returns the popped flag. */
    private fun composeAddLine(vm: AppStateViewModel): () -> Boolean {
        // The variable is captured by the save callback and handed back as a reader function,
        // because it changes later, when the view model calls back.
        var popped = false
        compose.setContent {
            LinkCashTheme {
                val providers by vm.providers.collectAsStateWithLifecycle()
                val lines by vm.lines.collectAsStateWithLifecycle()
                // No line has id -1, so editingLine is null. AddEditLineScreen therefore gets no
                // entity, and vm.saveLine gets null as the line being edited.
                val editingLine = lines.find { it.id == -1L }
                AddEditLineScreen(
                    entity = editingLine,
                    providers = providers,
                    onBack = {},
                    onSave = { id, pId, phone, custName, type, opBal, capBal, beneCap, bankAcc, trustLimit, minAlertVal, maxAlertTrans, dailyLimit, weeklyLimit, notes ->
                        vm.saveLine(editingLine, id, pId, phone, custName, type, opBal, capBal, beneCap, bankAcc, trustLimit, minAlertVal, maxAlertTrans, dailyLimit, weeklyLimit, notes) {
                            // Set only by saveLine's completion callback. It stays false when the
                            // view model refuses the input, which addLineRefusesEmptyPhone relies
                            // on.
                            popped = true
                        }
                    }
                )
            }
        }
        // Input starts only after providers are loaded, so the form has a provider to save the
        // line under.
        compose.awaitCondition { vm.providers.value.isNotEmpty() }
        return { popped }
    }

    @Test
    fun addLineSavesNewLine() {
        // Seeded defaults with no lines; the refusal test below asserts the line table is still
        // empty afterwards.
        resetDatabase(app)
        val vm = AppStateViewModel(app)
        val popped = composeAddLine(vm)

        compose.onNodeWithTag("line_phone_input").performTextInput("01098765432")
        compose.onNodeWithTag("line_name_input").performTextInput("خط الفرع")
        // The save button is scrolled into view before it is clicked.
        compose.onNodeWithTag("save_line_button").performScrollTo().performClick()

        // popped turns true only after saveLine succeeds, so the stored line can then be read back
        // by its phone number.
        compose.awaitCondition { popped() }
        val saved = runBlocking { app.database.providerAndWalletDao().getLineByPhone("01098765432") }!!
        assertEquals("خط الفرع", saved.lineName)
        // No provider was picked in the form, and the test expects the line under the first
        // provider in the view model's list.
        assertEquals(vm.providers.value.first().id, saved.providerId)
    }

    @Test
    fun addLineRefusesEmptyPhone() {
        resetDatabase(app)
        val vm = AppStateViewModel(app)
        val popped = composeAddLine(vm)

        compose.onNodeWithTag("line_name_input").performTextInput("خط بلا رقم")
        compose.onNodeWithTag("save_line_button").performScrollTo().performClick()

        // The refusal comes through vm.uiMessage, so the test waits on that stream rather than on
        // screen text.
        compose.awaitCondition { vm.uiMessage.value != null }
        assertEquals("يرجى إدخال رقم خط صحيح.", vm.uiMessage.value)
        // The callback never ran and no line was written: the phone check stops the save before
        // any database work.
        assertFalse(popped())
        assertTrue(runBlocking { app.database.providerAndWalletDao().getAllLinesOnce() }.isEmpty())
    }
}
