/*
 * The limits and the notifications screens joined to the view model as the navigation shell joins
 * them, on a day of four transactions (ShopDayFixture) whose transfers use 90% of the line's daily
 * limit.
 */
package com.example.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.ui.awaitCondition
import com.example.data.local.entity.LineStatus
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
class LimitsAndNotificationsScreensTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    /**
     * A getter, so each call takes the DAO from the application's current database.
     */
    private val dao get() = app.database.operationsAndAdminDao()
    private lateinit var vm: AppStateViewModel

    @Before
    fun seed() {
        // The fixture reseeds the day before each test, and the view model is built on the result.
        ShopDayFixture.seed(app)
        vm = AppStateViewModel(app)
    }

    /**
     * Scrolls the single scrollable list until a node with this text is composed. onNode fails if
     * more than one node can scroll to an index.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    /**
     * Counts unread notifications in the database, not on screen.
     */
    private fun unread() = runBlocking { dao.getAllNotificationsOnce() }.count { !it.isRead }

    @Test
    fun limitsScreenShowsTheLineNearItsDailyLimitInItsTier() {
        compose.setContent {
            LinkCashTheme {
                val providers by vm.providers.collectAsStateWithLifecycle()
                val lines by vm.lines.collectAsStateWithLifecycle()
                val settings by vm.settings.collectAsStateWithLifecycle()
                LimitsMonitoringScreen(providers = providers, lines = lines, settings = settings, onNavigateBack = {})
            }
        }
        // The screen has nothing to list until both streams have delivered.
        compose.awaitCondition { vm.lines.value.isNotEmpty() && vm.providers.value.isNotEmpty() }

        // The line's heading joins its name and phone number.
        scrollTo("${ShopDayFixture.LINE_NAME} (${ShopDayFixture.PHONE})")
        scrollTo("الرصيد الأقصى للمحفظة")
        compose.onNodeWithText("فودافون كاش").assertExists()
        compose.onNodeWithText(LineStatus.NEAR_LIMIT.labelAr).assertExists()
        // The fixture's transfers total 900.00 of the 1,000.00 daily limit, which puts the line in
        // the NEAR_LIMIT tier shown above.
        compose.onNodeWithText("900.00 ج.م / 1,000.00 ج.م").assertExists()
        // The daily transfer bar is the only one at 90%; its colour follows the same tier.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(0.9f, 0f..1f))).assertExists()
    }

    @Test
    fun markingOneNotificationReadThenAllLeavesNoneUnreadAndTheAuditLogListsTheChanges() {
        compose.setContent {
            LinkCashTheme {
                val notifications by vm.notifications.collectAsStateWithLifecycle()
                val auditLogs by vm.auditLogs.collectAsStateWithLifecycle()
                NotificationsAndAuditScreen(
                    notifications = notifications,
                    auditLogs = auditLogs,
                    onMarkReadClicked = { vm.markNotificationRead(it) },
                    onMarkAllReadClicked = { vm.markAllNotificationsRead() },
                    onNavigateBack = {}
                )
            }
        }
        // The fixture leaves exactly two notifications, and at least one audit entry must have
        // arrived.
        compose.awaitCondition { vm.notifications.value.size == 2 && vm.auditLogs.value.isNotEmpty() }
        compose.onNodeWithText("التنبيهات (2)").assertExists()

        // More than one node may carry this title, so the first is clicked; marking it read brings
        // unread from 2 to 1.
        compose.onAllNodes(hasText("تنبيه حد التحويل اليومي")).onFirst().performClick()
        compose.awaitCondition { unread() == 1 }
        // The header count recomposes from the notifications stream after the write.
        compose.awaitCondition { compose.onAllNodes(hasText("التنبيهات (1)")).fetchSemanticsNodes().size == 1 }

        compose.onNodeWithText("قراءة الكل").performClick()
        compose.awaitCondition { unread() == 0 }
        compose.awaitCondition { compose.onAllNodes(hasText("التنبيهات (0)")).fetchSemanticsNodes().size == 1 }
        // With nothing unread, no "new" badge remains and the mark-all button is disabled.
        compose.onNodeWithText("جديد").assertDoesNotExist()
        compose.onNodeWithText("قراءة الكل").assertIsNotEnabled()

        compose.onNodeWithText("سجل التعديلات").performClick()
        val logs = runBlocking { dao.getAllAuditLogsOnce() }
        // Seven entries in id order: the manager, the line, the cash drawer opening and four
        // recorded transactions.
        assertEquals(
            listOf("CREATE_MANAGER", "ADD_LINE", "CASH_DRAWER_OPENING", "RECORD_TX", "RECORD_TX", "RECORD_TX", "RECORD_TX"),
            logs.sortedBy { it.id }.map { it.actionType }
        )
        // Each stored summary must be reachable in the audit list.
        logs.forEach { scrollTo(it.summary) }
    }
}
