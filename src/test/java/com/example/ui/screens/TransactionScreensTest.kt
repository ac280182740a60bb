/*
 * Records, lists, opens and reverses transactions through the real screens and AppStateViewModel.
 * setUp resets the database, creates the first manager and one VF_CASH line with an opening
 * balance of 100_000 piasters, then signs the manager in with the PIN. RecordHost and DetailHost
 * wire the record and detail destinations to the view model's streams. Each test composes one of
 * them, waits for the seeded rows to arrive, drives the form and then reads the results directly
 * from the DAO and the repository. Amounts are typed in pounds and stored in piasters, 100 per
 * pound, and every balance check starts from that 100_000.
 */
package com.example.ui.screens

import com.example.ui.await
import com.example.ui.resetDatabase
import com.example.ui.settle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType
import com.example.data.repository.RepositoryResult
import com.example.data.repository.TransactionRequest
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
import org.robolectric.annotation.Config

/**
 * Issue 8: recording, listing, reading and reversing transactions on a seeded database with a
 * signed-in manager and one Vodafone Cash line of 1000 EGP, each screen joined to the view model
 * as the navigation joins it.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionScreensTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var app: LinkCashApplication
    private lateinit var vm: AppStateViewModel
    private lateinit var manager: EmployeeEntity
    /**
     * Set in setUp to the id of the line every transaction in these tests uses.
     */
    private var lineId = 0L

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        resetDatabase(app)
        runBlocking {
            manager = (app.repository.createInitialManager("مدير المحل", "admin", "1234", 0L) as RepositoryResult.Success).data
            val vodafone = app.database.providerAndWalletDao().getProviderByCode("VF_CASH")!!
            // Positional arguments. 100_000L is the opening balance that the balance assertions
            // start from. The next values are the line's limits, thresholds, reset hour and reset
            // day, and the last is the actor's name.
            lineId = (app.repository.addWalletLine(
                vodafone.id, "01000000001", "خط المحل", "", WalletType.PERSONAL, 100_000L,
                6_000_000L, 6_000_000L, 20_000_000L, 20_000_000L, 20_000_000L, 0L, 0, 1, "", manager.fullName
            ) as RepositoryResult.Success).data
        }
        vm = AppStateViewModel(app)
        // A manager exists, so the view model settles on Locked before the PIN sign-in below.
        assertTrue(settle(vm) is AuthSessionState.Locked)
        vm.loginWithPin(manager.id, "1234")
        await("manager signed in") { vm.authState.value is AuthSessionState.Authenticated }
    }

    private fun storedTransactions() = runBlocking { app.database.transactionAndRuleDao().getAllTransactionsOnce() }
    private fun lineBalance() = runBlocking { app.repository.getLine(lineId)!!.currentBalancePiasters }

    /**
     * Records a transfer through the repository without the screen, with a fixed commission of 500
     * piasters and no provider fee. A non-Success result fails the cast.
     */
    private fun recordTransfer(amountPiasters: Long, reference: String): FinancialTransactionEntity = runBlocking {
        (app.repository.recordTransaction(
            TransactionRequest(
                lineId = lineId, txType = TransactionType.TRANSFER_OUT, amountPiasters = amountPiasters,
                referenceNumber = reference, customerCommissionPiasters = 500L, providerFeePiasters = 0L,
                employeeId = manager.id, employeeName = manager.fullName
            )
        ) as RepositoryResult.Success).data
    }

    /** The record_tx destination of the navigation, with the shell's shared streams. */
    @Composable
    private fun RecordHost(onRecorded: () -> Unit) {
        val providers by vm.providers.collectAsStateWithLifecycle()
        val lines by vm.lines.collectAsStateWithLifecycle()
        val transactions by vm.transactions.collectAsStateWithLifecycle()
        val commissionRules by vm.commissionRules.collectAsStateWithLifecycle()
        val commSettings by vm.commissionSettings.collectAsStateWithLifecycle()
        val feeRules by vm.feeRules.collectAsStateWithLifecycle()
        val pendingSharedSms by vm.pendingSharedSms.collectAsStateWithLifecycle()
        // onComplete hands the request to the view model and passes onRecorded as its completion
        // callback, which the tests use as the signal that the save finished.
        RecordTransactionScreen(
            initialType = TransactionType.TRANSFER_OUT,
            pendingSharedSms = pendingSharedSms,
            providers = providers,
            lines = lines,
            commissionRules = commissionRules,
            feeRules = feeRules,
            commSettings = commSettings,
            allTransactions = transactions,
            currentEmployee = manager,
            onClearPendingSms = { vm.setPendingSharedSms(null) },
            onReportSmsMismatch = { vm.reportSmsMismatch(it) },
            onNavigateBack = {},
            onComplete = { req -> vm.recordTransaction(req) { onRecorded() } }
        )
    }

    /** The tx_detail destination of the navigation. */
    @Composable
    private fun DetailHost(txId: Long, canReverse: Boolean, onDone: () -> Unit) {
        val providers by vm.providers.collectAsStateWithLifecycle()
        val lines by vm.lines.collectAsStateWithLifecycle()
        // Both streams start at null or empty and are filled once the rows are read, so tests wait
        // for the detail text instead of asserting right after composing.
        val tx by vm.repository.observeTransaction(txId).collectAsStateWithLifecycle(initialValue = null)
        val entries by vm.repository.observeAccountingEntries(txId).collectAsStateWithLifecycle(initialValue = emptyList())
        TransactionDetailScreen(
            transaction = tx,
            accountingEntries = entries,
            providers = providers,
            lines = lines,
            canReverse = canReverse,
            onNavigateBack = {},
            onReverseTransaction = { id, reason -> vm.reverseTransaction(id, reason) { onDone() } }
        )
    }

    /** Lets the shell's streams deliver the seeded rows before the form is used. */
    private fun awaitStreams() {
        // The form takes its line from lines and its provider fee from the fee rules. Waiting for
        // both keeps the save from running on empty streams.
        await("lines and fee rules") { vm.lines.value.isNotEmpty() && vm.feeRules.value.isNotEmpty() }
        compose.waitForIdle()
    }

    @Test
    fun recordingTransferStoresItWithItsCommissionAndMovesTheLineBalance() {
        var recorded = false
        compose.setContent { LinkCashTheme { RecordHost { recorded = true } } }
        awaitStreams()

        // 250 pounds is stored as 25_000 piasters.
        compose.onNodeWithTag("tx_amount_input").performTextInput("250")
        compose.onNodeWithTag("tx_save_button").performScrollTo().performClick()
        await("transfer recorded") { recorded }

        val tx = storedTransactions().single()
        assertEquals(TransactionType.TRANSFER_OUT, tx.txType)
        assertEquals(lineId, tx.lineId)
        assertEquals(25_000L, tx.amountPiasters)
        // Below the 1000 EGP threshold a transfer pays the 5 EGP fee; the provider takes 0.5%.
        assertEquals(500L, tx.customerCommissionPiasters)
        assertEquals(125L, tx.providerFeePiasters)
        // 100_000 − 25_000 − 125 = 74_875. The transfer takes the amount and the provider fee from
        // the line, and the customer commission does not change the line balance.
        assertEquals(100_000L - 25_000L - 125L, lineBalance())
    }

    @Test
    fun sharedSmsFillsAmountAndReferenceAndSecretCodeSmsIsRefused() {
        // Shared before the screen opens, as on a cold start: the form opens before lines and providers arrive.
        vm.setPendingSharedSms("فودافون كاش: تم تحويل مبلغ 250 جنيه إلى 01012345678 رقم العملية: 987654321")
        compose.setContent { LinkCashTheme { RecordHost {} } }
        awaitStreams()
        // The view model's pending SMS returns to null once the screen has read it and called
        // onClearPendingSms.
        await("shared SMS read") { vm.pendingSharedSms.value == null }
        compose.waitForIdle()

        // The amount and the reference number come from the shared message, and it raises no
        // mismatch warning.
        compose.onNodeWithTag("tx_amount_input").assert(hasText("250"))
        compose.onNodeWithTag("tx_reference_input").assert(hasText("987654321"))
        compose.onNodeWithText("لا تطابق", substring = true).assertDoesNotExist()

        // A message carrying a verification code is blocked. The screen shows the notice and
        // empties the SMS field, and the amount read earlier stays in place.
        compose.onNodeWithTag("tx_sms_input").performTextInput("كود التحقق الخاص بك هو 482913 لا تشارك هذا الكود")
        compose.onNodeWithTag("tx_read_sms_button").performClick()
        compose.onNodeWithText("تم حظر الرسالة لحماية خصوصيتك", substring = true).assertIsDisplayed()
        compose.onNodeWithTag("tx_sms_input").assert(hasText(""))
        compose.onNodeWithTag("tx_amount_input").assert(hasText("250"))
    }

    @Test
    fun logListsStoredTransactionsAndOpensOne() {
        // Recorded before composing, so the log's first emission already holds both rows.
        val first = recordTransfer(10_000L, "REF10001")
        val second = recordTransfer(20_000L, "REF20002")
        compose.setContent {
            LinkCashTheme {
                // Stands in for navigation: a null id shows the log, and tapping a row stores its
                // id and swaps in the detail host.
                var openedId by remember { mutableStateOf<Long?>(null) }
                val providers by vm.providers.collectAsStateWithLifecycle()
                val lines by vm.lines.collectAsStateWithLifecycle()
                val transactions by vm.transactions.collectAsStateWithLifecycle()
                val id = openedId
                if (id == null) {
                    TransactionsLogScreen(
                        providers = providers,
                        lines = lines,
                        transactions = transactions,
                        onNewTransaction = {},
                        onOpenTransactionDetail = { txId -> openedId = txId }
                    )
                } else {
                    DetailHost(id, canReverse = true) {}
                }
            }
        }
        await("transactions listed") { vm.transactions.value.size == 2 }
        compose.waitForIdle()

        // The title carries the number of listed transactions, here 2.
        compose.onNodeWithText("سجل العمليات (2)").assertIsDisplayed()
        compose.onNodeWithTag("tx_row_${first.id}").assertIsDisplayed()
        compose.onNodeWithTag("tx_row_${second.id}").performClick()
        // Waits for the second transaction's number to appear, which means the detail stream has
        // delivered the row.
        await("detail loaded") { compose.onAllNodes(hasText(second.txNumber)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("تفاصيل العملية").assertIsDisplayed()
        compose.onNodeWithText("REF20002").assertExists()
    }

    /** A tall window, so the lazy detail list composes every item down to where the reversal button goes. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun reversingFromDetailMarksItReversedAndWithoutPermissionNoneIsOffered() {
        val tx = recordTransfer(10_000L, "REF30003")
        // Starts false so the missing button can be checked, then is flipped within the same
        // composition.
        var canReverse by mutableStateOf(false)
        var reversed = false
        compose.setContent { LinkCashTheme { DetailHost(tx.id, canReverse) { reversed = true } } }
        // Waits for the accounting entries, whose rows show a balance-after label, so the whole
        // detail has loaded before the button check.
        await("ledger loaded") { compose.onAllNodes(hasText("الرصيد بعد القيد", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("reverse_tx_button").assertDoesNotExist()

        // Recomposes the detail with permission, so the reversal button now appears.
        canReverse = true
        compose.onNodeWithTag("reverse_tx_button").performClick()
        compose.onNodeWithTag("reverse_reason_input").performTextInput("خطأ في الرقم")
        compose.onNodeWithText("تأكيد الإلغاء").performClick()
        await("reversal") { reversed }

        val original = storedTransactions().first { it.id == tx.id }
        assertEquals(TransactionStatus.REVERSED, original.status)
        assertTrue(storedTransactions().any { it.txType == TransactionType.REVERSAL })
        // The transfer took 10_000 from the line with no provider fee, so reversing it brings the
        // balance back to exactly 100_000.
        assertEquals(100_000L, lineBalance())
    }

    @Test
    fun balanceSettlementMovesTheLineByTheSignedDifferenceAndZeroIsRefused() {
        var recorded = false
        compose.setContent { LinkCashTheme { RecordHost { recorded = true } } }
        awaitStreams()

        compose.onNodeWithText(TransactionType.BALANCE_SETTLEMENT.labelAr).performScrollTo().performClick()
        // An amount of zero is refused on the screen with the positive-amount message, and nothing
        // is saved.
        compose.onNodeWithTag("tx_amount_input").performTextInput("0")
        compose.onNodeWithTag("tx_save_button").performScrollTo().performClick()
        compose.onNodeWithText("أدخل مبلغًا صحيحًا أكبر من صفر.").assertIsDisplayed()

        // Unlike the other types, a settlement accepts a negative amount. −25 pounds moves the
        // line by −2_500, to 97_500.
        compose.onNodeWithTag("tx_amount_input").performTextReplacement("-25")
        compose.onNodeWithTag("tx_save_button").performScrollTo().performClick()
        await("settlement recorded") { recorded }
        assertEquals(TransactionType.BALANCE_SETTLEMENT, storedTransactions().single().txType)
        assertEquals(100_000L - 2_500L, lineBalance())
    }

    @Test
    fun emptyAmountIsRefusedOnTheScreen() {
        var recorded = false
        compose.setContent { LinkCashTheme { RecordHost { recorded = true } } }
        awaitStreams()

        compose.onNodeWithTag("tx_save_button").performScrollTo().performClick()
        compose.onNodeWithText("أدخل مبلغًا صحيحًا أكبر من صفر.").assertIsDisplayed()
        // Lets any work started by the click finish, so the checks below cannot pass only because
        // a save had not landed yet.
        compose.waitForIdle()
        assertEquals(false, recorded)
        assertTrue(storedTransactions().isEmpty())
    }
}
