/*
 * The treasury tab joined to the view model as the navigation shell joins it: balance and entries
 * from its streams, movements and inventory counts to its methods, on the seeded database.
 */
package com.example.ui.screens

import com.example.ui.resetDatabase
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.ui.awaitCondition
import com.example.data.local.entity.CashDrawerEntryType
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TreasuryScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    /**
     * A getter, so each use fetches the DAO from the application's database at that moment rather
     * than holding one captured when the test was built.
     */
    private val dao get() = app.database.operationsAndAdminDao()

    @Before
    fun setUp() {
        // The database is reset before the view model is built, so its balance and entry streams
        // start from the seeded state and not from an earlier test's rows.
        resetDatabase(app)
        val vm = AppStateViewModel(app)
        compose.setContent {
            LinkCashTheme {
                // Both streams are collected as Compose state, so each new database emission
                // recomposes the screen with the current balance and entries.
                val cashBalance by vm.cashDrawerBalance.collectAsStateWithLifecycle()
                val cashEntries by vm.cashDrawerEntries.collectAsStateWithLifecycle()
                TreasuryScreen(
                    cashBalance = cashBalance,
                    cashEntries = cashEntries,
                    onMovement = { type, amt, notes -> vm.recordDrawerMovement(type, amt, notes) },
                    onInventoryCount = { amt, isOpen, notes -> vm.performDrawerInventory(amt, isOpen, notes) }
                )
            }
        }
    }

    /**
     * Returns false instead of failing when no node carries the text, so it can serve as a polling
     * condition; onNodeWithText would throw on zero or several matches.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun cashInMovementRaisesTheBalanceShown() {
        compose.onNodeWithText("حركة نقدية").performClick()
        compose.onNodeWithText("المبلغ (ج.م)").performTextInput("250")
        compose.onNodeWithText("ملاحظات").performTextInput("إيداع من المالك")
        compose.onNodeWithText("تسجيل الحركة").performClick()

        // Waits for the new balance to appear before reading the database, so the movement has
        // been written by the time the entry is fetched.
        compose.awaitCondition { shown("250.00 ج.م") }
        // single() fails on zero or several rows, so this also checks that one movement produced
        // exactly one entry in the reset database.
        val entry = runBlocking { dao.getAllCashDrawerEntriesOnce() }.single()
        assertEquals(CashDrawerEntryType.CASH_IN, entry.entryType)
        // Typing 250 is stored in piasters: 250 × 100 = 25000.
        assertEquals(250_00L, entry.signedAmountPiasters)
        assertEquals("إيداع من المالك", entry.notes)
    }

    @Test
    fun inventoryCountWithSettlementRecordsTheVariance() {
        // The opening balance is seeded through the repository rather than the UI: 1_000_00
        // piasters is 1,000.00.
        runBlocking { app.repository.recordCashDrawerMovement(CashDrawerEntryType.OPENING, 1_000_00, "", null, "المدير") }
        // Counting only starts once the screen shows 1,000.00, so the variance is worked out
        // against that balance.
        compose.awaitCondition { shown("1,000.00 ج.م") }

        compose.onNodeWithText("جرد الخزنة").performClick()
        compose.onNodeWithText("النقدية الفعلية في الخزنة (ج.م)").performTextInput("950")
        // 950.00 counted minus 1,000.00 expected gives -50.00, shown before the count is
        // confirmed.
        compose.onNodeWithText("الفرق: -50.00 ج.م").assertExists()
        compose.onNodeWithText("تسوية الفرق في الخزنة").performClick()
        compose.onNodeWithText("تأكيد الجرد").performClick()

        compose.awaitCondition { shown("950.00 ج.م") }
        val entries = runBlocking { dao.getAllCashDrawerEntriesOnce() }
        val count = entries.single { it.entryType == CashDrawerEntryType.INVENTORY_COUNT }
        assertEquals(950_00L, count.actualCountPiasters)
        assertEquals(-50_00L, count.variancePiasters)
        // The count entry moves no money; only the settlement entry changes the balance.
        assertEquals(0L, count.signedAmountPiasters)
        val settlement = entries.single { it.entryType == CashDrawerEntryType.CASH_SETTLEMENT }
        assertEquals(-50_00L, settlement.signedAmountPiasters)
        // 1,000.00 − 50.00 = 950.00, matching the balance shown.
        assertEquals(950_00L, settlement.expectedBalanceAfterPiasters)
        // performScrollToNode fails if no list item matches, so this also checks that the count's
        // history line is shown.
        compose.onNode(hasScrollToIndexAction())
            .performScrollToNode(hasText("الفعلي: 950.00 ج.م • الفرق: -50.00 ج.م"))
    }
}
