/*
 * The dashboard fed by the view model's summary, as the navigation shell feeds it.
 */
package com.example.ui

import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.TransactionType
import com.example.data.repository.TransactionRequest
import com.example.domain.accounting.MoneyUtils
import com.example.ui.screens.DashboardScreen
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric gives the real application and its repository on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun showsTodaysTransfersAndCommissionsFromRecordedTransactions() {
        val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
        // The helper supplies a manager account and one line; the line's starting balance is the
        // 5,000 EGP counted below.
        val (manager, lineId) = seedManagerWithLine(app)
        // The transactions are written before the view model exists, so its flows start from data
        // already stored.
        runBlocking {
            // Two transfers given as amount-to-commission pairs, each with a 200-piaster provider
            // fee.
            listOf(30_000L to 700L, 20_000L to 450L).forEach { (amount, commission) ->
                app.repository.recordTransaction(
                    TransactionRequest(
                        lineId = lineId, txType = TransactionType.TRANSFER_OUT, amountPiasters = amount,
                        customerCommissionPiasters = commission, providerFeePiasters = 200L,
                        employeeId = manager.id, employeeName = manager.fullName
                    )
                ).dataOrFail()
            }
        }
        val vm = AppStateViewModel(app)

        // Collects each flow the screen needs and passes it in; every navigation callback is empty
        // except lock.
        compose.setContent {
            LinkCashTheme {
                val settings by vm.settings.collectAsStateWithLifecycle()
                val summary by vm.dashboardSummary.collectAsStateWithLifecycle()
                val providers by vm.providers.collectAsStateWithLifecycle()
                val lines by vm.lines.collectAsStateWithLifecycle()
                val transactions by vm.transactions.collectAsStateWithLifecycle()
                val unread by vm.unreadNotificationCount.collectAsStateWithLifecycle()
                DashboardScreen(
                    shopName = settings.shopName, entity = manager, summary = summary, providers = providers,
                    lines = lines, transactions = transactions, unreadCount = unread,
                    onQuickAction = {}, onOpenWallets = {}, onOpenReports = {}, onOpenLimits = {},
                    onOpenProfits = {}, onOpenNotifications = {}, onLockApp = { vm.lockNow() }
                )
            }
        }

        // Waits until the summary counts both transfers and the wallet total has dropped below the
        // line's 500,000, since the flows update asynchronously.
        compose.awaitCondition { vm.dashboardSummary.value.let { it.todayTxCount == 2 && it.totalWalletsBalancePiasters < 500_000L } }
        // The first scrollable node is taken as the dashboard list; each figure may sit below the
        // visible area, so it is scrolled to before checking.
        val list = compose.onAllNodes(hasScrollToNodeAction()).onFirst()
        // The line's 5,000 EGP less both transfers and their 2 EGP provider fees, transfers of
        // 300 + 200 EGP, and commissions of 7 + 4.50 EGP.
        listOf(449_600L, 50_000L, 1_150L).map(MoneyUtils::formatEgp).forEach { figure ->
            list.performScrollToNode(hasText(figure))
            // Uses onFirst because the same amount may appear in more than one node.
            compose.onAllNodes(hasText(figure)).onFirst().assertIsDisplayed()
        }
        // The today's-commissions heading is on screen as well.
        compose.onNodeWithText("عمولات اليوم").assertIsDisplayed()
    }
}
