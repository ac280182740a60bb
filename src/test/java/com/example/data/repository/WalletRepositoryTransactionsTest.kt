/*
 * Records, reverses and counts money through the app's own WalletRepository: each kind of
 * transaction moves the line balance, the cash drawer, the ledger, the limit counters and the
 * alerts together; duplicates, drawer shortfalls and over-limit amounts are refused; a reversal
 * restores what the transaction moved; drawer movements and counts keep the drawer balance.
 */
package com.example.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * setUp only seeds and never empties the tables, so tests read the drawer and totals before
 * acting, assert on differences, and give each new line a fresh phone number.
 */
@RunWith(RobolectricTestRunner::class)
class WalletRepositoryTransactionsTest {

    private lateinit var app: LinkCashApplication
    private lateinit var repo: WalletRepository
    /**
     * Getters, so the DAOs always come from the current app.
     */
    private val admin get() = app.database.operationsAndAdminDao()
    private val txDao get() = app.database.transactionAndRuleDao()

    @Before
    fun setUp() = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        DatabaseSeeder.ensureSeeded(app.database)
        repo = app.repository
    }

    /**
     * The limits default to BIG so that only a chosen daily transfer limit can bind; the opening
     * balance is 500_000.
     */
    private suspend fun newLine(opening: Long = 500_000L, dailyTransferLimit: Long = BIG): WalletLineEntity {
        val providerId = app.database.providerAndWalletDao().getAllProvidersOnce().first().id
        // Builds "01" plus nine digits from nanoTime modulo 1e9; floorMod keeps the value
        // non-negative and padStart fixes the width. For example, 42 gives "01000000042".
        val phone = "01" + Math.floorMod(System.nanoTime(), 1_000_000_000L).toString().padStart(9, '0')
        val id = ok(repo.addWalletLine(providerId, phone, "خط اختبار", "", WalletType.PERSONAL, opening,
            BIG, dailyTransferLimit, BIG, BIG, BIG, 1_000L, 0, 1, "", "tester"))
        return repo.getLine(id)!!
    }

    private fun req(lineId: Long, type: TransactionType, amount: Long, commission: Long = 0L, fee: Long = 0L) =
        TransactionRequest(lineId = lineId, txType = type, amountPiasters = amount, customerCommissionPiasters = commission,
            providerFeePiasters = fee, employeeId = null, employeeName = "tester")

    private suspend fun drawer() = admin.getCurrentCashDrawerBalanceOnce()
    /**
     * Funds the drawer with a CASH_IN so that inflows and expenses have cash to pay out, and
     * returns the entry id.
     */
    private suspend fun fund(amount: Long) =
        ok(repo.recordCashDrawerMovement(CashDrawerEntryType.CASH_IN, amount, "تمويل", null, "tester"))
    private suspend fun ledger(txId: Long) = txDao.getAllAccountingEntriesOnce().filter { it.txId == txId }
    private suspend fun drawerEntries(txId: Long) = admin.getAllCashDrawerEntriesOnce().filter { it.relatedTxId == txId }
    /**
     * Picks the single ledger row of an account type, optionally for one line; it fails on zero or
     * several matches.
     */
    private fun List<AccountingEntryEntity>.of(type: AccountingAccountType, lineId: Long? = null) =
        single { it.accountType == type && (lineId == null || it.lineId == lineId) }

    private fun <T> ok(r: RepositoryResult<T>): T {
        assertTrue("$r", r is RepositoryResult.Success)
        return (r as RepositoryResult.Success).data
    }
    private fun err(r: RepositoryResult<*>): String {
        assertTrue("$r", r is RepositoryResult.Error)
        return (r as RepositoryResult.Error).message
    }

    @Test
    fun outflowKindsDebitLineFeedDrawerLedgerAndTransferCounters() = runBlocking {
        // All four outflow kinds must produce the same numbers; only the drawer entry type
        // differs, with WALLET_WITHDRAWAL for a cash withdrawal.
        for (type in listOf(TransactionType.TRANSFER_OUT, TransactionType.MOBILE_RECHARGE,
                TransactionType.BILL_PAYMENT, TransactionType.CASH_WITHDRAWAL)) {
            val line = newLine()
            val cash0 = drawer()
            val tx = ok(repo.recordTransaction(req(line.id, type, 10_000L, commission = 300L, fee = 50L)))
            val after = repo.getLine(line.id)!!
            // 500_000 − 10_000 amount − 50 provider fee = 489_950, so the fee is also taken from
            // the line.
            assertEquals(type.name, 489_950L, after.currentBalancePiasters)
            assertEquals(type.name, 10_000L, after.dailyTransferTotalPiasters)
            assertEquals(type.name, 10_000L, after.monthlyTransferTotalPiasters)
            assertEquals(10_000L, admin.getDailyTracking(line.id, after.lastDailyResetDayKey)!!.transferTotalPiasters)
            assertEquals(10_000L, admin.getMonthlyTracking(line.id, after.lastMonthlyResetMonthKey)!!.transferTotalPiasters)
            // The drawer gains the amount plus the customer commission: 10_000 + 300 = 10_300.
            assertEquals(cash0 + 10_300L, drawer())
            val entry = drawerEntries(tx.id).single()
            assertEquals(if (type == TransactionType.CASH_WITHDRAWAL) CashDrawerEntryType.WALLET_WITHDRAWAL else CashDrawerEntryType.CASH_IN, entry.entryType)
            assertEquals(cash0 + 10_300L, entry.expectedBalanceAfterPiasters)
            val rows = ledger(tx.id)
            // The four rows balance: debits are 10_300 drawer + 50 fee = 10_350, and credits are
            // 10_050 wallet + 300 commission = 10_350.
            assertEquals(4, rows.size)
            rows.of(AccountingAccountType.WALLET_BALANCE).let { assertEquals(10_050L, it.creditPiasters); assertEquals(489_950L, it.balanceAfterPiasters) }
            rows.of(AccountingAccountType.CASH_DRAWER).let { assertEquals(10_300L, it.debitPiasters); assertEquals(cash0 + 10_300L, it.balanceAfterPiasters) }
            assertEquals(300L, rows.of(AccountingAccountType.CUSTOMER_COMMISSION_REVENUE).creditPiasters)
            assertEquals(50L, rows.of(AccountingAccountType.PROVIDER_FEE_EXPENSE).debitPiasters)
            // The net profit is the commission minus the fee: 300 − 50 = 250.
            assertEquals(250L, tx.netProfitPiasters)
        }
    }

    @Test
    fun inflowKindsCreditLinePayOutOfDrawerAndFeedReceiveCounters() = runBlocking {
        fund(50_000L)
        // Each Quad holds the type, the commission, the expected drawer change and the drawer
        // entry type. A receive pays the customer 20_000 − 300 = 19_700, while a deposit pays out
        // the full 20_000.
        for ((type, commission, cashDelta, entryType) in listOf(
            Quad(TransactionType.RECEIVE_IN, 300L, -19_700L, CashDrawerEntryType.CASH_OUT),
            Quad(TransactionType.CASH_DEPOSIT, 0L, -20_000L, CashDrawerEntryType.WALLET_DEPOSIT))) {
            val line = newLine()
            val cash0 = drawer()
            val tx = ok(repo.recordTransaction(req(line.id, type, 20_000L, commission = commission)))
            val after = repo.getLine(line.id)!!
            // In both cases the line gains the full 20_000; the commission only reduces the cash
            // paid out.
            assertEquals(type.name, 520_000L, after.currentBalancePiasters)
            assertEquals(type.name, 20_000L, after.dailyReceiveTotalPiasters)
            assertEquals(type.name, 20_000L, after.monthlyReceiveTotalPiasters)
            assertEquals(20_000L, admin.getDailyTracking(line.id, after.lastDailyResetDayKey)!!.receiveTotalPiasters)
            assertEquals(cash0 + cashDelta, drawer())
            assertEquals(entryType, drawerEntries(tx.id).single().entryType)
            val rows = ledger(tx.id)
            rows.of(AccountingAccountType.WALLET_BALANCE).let { assertEquals(20_000L, it.debitPiasters); assertEquals(520_000L, it.balanceAfterPiasters) }
            assertEquals(-cashDelta, rows.of(AccountingAccountType.CASH_DRAWER).creditPiasters)
        }
    }

    @Test
    fun internalTransferMovesBothLinesAndLeavesDrawer() = runBlocking {
        val source = newLine()
        val target = newLine(opening = 100_000L)
        val cash0 = drawer()
        // An internal transfer without targetLineId is refused before anything is written.
        assertEquals("يرجى اختيار الخط المستلم للتحويل الداخلي.",
            err(repo.recordTransaction(req(source.id, TransactionType.INTERNAL_TRANSFER, 30_000L))))
        val tx = ok(repo.recordTransaction(req(source.id, TransactionType.INTERNAL_TRANSFER, 30_000L, fee = 100L)
            .copy(targetLineId = target.id)))
        // The source loses 30_000 + the 100 fee = 469_900, and the target gains 30_000 to reach
        // 130_000.
        assertEquals(469_900L, repo.getLine(source.id)!!.currentBalancePiasters)
        assertEquals(130_000L, repo.getLine(target.id)!!.currentBalancePiasters)
        // The seeded providers leave internal transfers out of the limits.
        assertEquals(0L, repo.getLine(source.id)!!.dailyTransferTotalPiasters)
        assertEquals(0L, repo.getLine(target.id)!!.dailyReceiveTotalPiasters)
        assertEquals(cash0, drawer())
        assertTrue(drawerEntries(tx.id).isEmpty())
        val rows = ledger(tx.id)
        rows.of(AccountingAccountType.WALLET_BALANCE, source.id).let { assertEquals(30_100L, it.creditPiasters); assertEquals(469_900L, it.balanceAfterPiasters) }
        rows.of(AccountingAccountType.WALLET_BALANCE, target.id).let { assertEquals(30_000L, it.debitPiasters); assertEquals(130_000L, it.balanceAfterPiasters) }
        assertEquals(100L, rows.of(AccountingAccountType.PROVIDER_FEE_EXPENSE).debitPiasters)
    }

    @Test
    fun serviceCommissionAndExpenseMoveOnlyTheDrawer() = runBlocking {
        val line = newLine()
        fund(10_000L)
        val cash0 = drawer()
        // A service commission with amount 0 moves only the 500 commission into the drawer.
        val commission = ok(repo.recordTransaction(req(line.id, TransactionType.SERVICE_COMMISSION, 0L, commission = 500L)))
        assertEquals(cash0 + 500L, drawer())
        assertEquals(500L, ledger(commission.id).of(AccountingAccountType.CASH_DRAWER).debitPiasters)
        assertEquals(500L, ledger(commission.id).of(AccountingAccountType.CUSTOMER_COMMISSION_REVENUE).creditPiasters)

        val expense = ok(repo.recordTransaction(req(line.id, TransactionType.EXPENSE, 2_000L).copy(notes = "كهرباء")))
        // The drawer change is +500 from the commission and −2_000 from the expense, a net of
        // −1_500 against cash0.
        assertEquals(cash0 - 1_500L, drawer())
        assertEquals(CashDrawerEntryType.EXPENSE_PAID, drawerEntries(expense.id).single().entryType)
        // The expense's notes become the title of the stored expense record.
        assertEquals("كهرباء", admin.getAllExpensesOnce().single { it.txId == expense.id }.title)
        assertEquals(2_000L, ledger(expense.id).of(AccountingAccountType.CASH_DRAWER).creditPiasters)
        assertEquals(2_000L, ledger(expense.id).of(AccountingAccountType.OPERATING_EXPENSE).debitPiasters)
        assertEquals(-2_000L, expense.netProfitPiasters)

        val after = repo.getLine(line.id)!!
        assertEquals(500_000L, after.currentBalancePiasters)
        assertEquals(0L, after.dailyTransferTotalPiasters + after.dailyReceiveTotalPiasters)
    }

    @Test
    fun balanceSettlementAppliesItsSignedDeltaToTheLineOnly() = runBlocking {
        val line = newLine()
        val cash0 = drawer()
        // A signed delta of −1_500 lowers the line to 498_500 through a single wallet ledger row,
        // and the drawer is left untouched.
        val tx = ok(repo.recordTransaction(req(line.id, TransactionType.BALANCE_SETTLEMENT, 0L)
            .copy(settlementDeltaSignedPiasters = -1_500L)))
        assertEquals(498_500L, repo.getLine(line.id)!!.currentBalancePiasters)
        assertEquals(cash0, drawer())
        ledger(tx.id).single().let {
            assertEquals(AccountingAccountType.WALLET_BALANCE, it.accountType)
            assertEquals(1_500L, it.creditPiasters)
            assertEquals(498_500L, it.balanceAfterPiasters)
        }
    }

    @Test
    fun nearingTheDailyLimitAlertsAndPassingItIsRefused() = runBlocking {
        // With a daily limit of 100_000, a transfer of 80_000 reaches 80%. That must give a
        // warning, a stored alert tied to the transaction and the NEAR_LIMIT status.
        val line = newLine(dailyTransferLimit = 100_000L)
        val result = repo.recordTransaction(req(line.id, TransactionType.TRANSFER_OUT, 80_000L))
        val tx = ok(result)
        assertTrue((result as RepositoryResult.Success).warnings.single().contains("80%"))
        val alert = admin.getAllNotificationsOnce().single { it.txId == tx.id }
        assertEquals(NotificationType.DAILY_TRANSFER_LIMIT, alert.type)
        assertEquals(line.id, alert.lineId)
        assertEquals(LineStatus.NEAR_LIMIT, repo.getLine(line.id)!!.status)

        // 80_000 + 25_000 = 105_000 exceeds the 100_000 limit, so the transfer is refused, and the
        // balance and total keep the first transfer's values.
        assertTrue(err(repo.recordTransaction(req(line.id, TransactionType.TRANSFER_OUT, 25_000L))).startsWith("تجاوز الحد اليومي للتحويل"))
        assertEquals(420_000L, repo.getLine(line.id)!!.currentBalancePiasters)
        assertEquals(80_000L, repo.getLine(line.id)!!.dailyTransferTotalPiasters)
    }

    @Test
    fun duplicatesAndDrawerShortfallsAreRefusedWithoutWriting() = runBlocking {
        val line = newLine()
        // A unique tag keeps this fingerprint and reference from matching records left by earlier
        // tests.
        val tag = System.nanoTime().toString()
        val first = ok(repo.recordTransaction(req(line.id, TransactionType.TRANSFER_OUT, 1_000L)
            .copy(smsFingerprint = "fp-$tag", referenceNumber = "REF-$tag")))
        assertTrue(err(repo.recordTransaction(req(line.id, TransactionType.TRANSFER_OUT, 1_000L).copy(smsFingerprint = "fp-$tag")))
            .contains(first.txNumber))
        // A different type with the reference padded by spaces is still caught as a duplicate, so
        // references are compared after trimming.
        assertTrue(err(repo.recordTransaction(req(line.id, TransactionType.RECEIVE_IN, 1_000L).copy(referenceNumber = " REF-$tag ")))
            .contains(first.txNumber))
        val cash = drawer()
        for (type in listOf(TransactionType.CASH_DEPOSIT, TransactionType.EXPENSE)) {
            // One piaster more than the drawer holds must be refused for both kinds that pay cash
            // out.
            assertTrue(err(repo.recordTransaction(req(line.id, type, cash + 1L))).startsWith("رصيد الخزنة النقدية لا يكفي"))
        }
        assertEquals(cash, drawer())
        assertEquals(499_000L, repo.getLine(line.id)!!.currentBalancePiasters)
        // Only the first transfer was written for this line.
        assertEquals(listOf(first.id), txDao.getAllTransactionsOnce().filter { it.lineId == line.id }.map { it.id })
    }

    @Test
    fun reversingRestoresLineCountersAndDrawerAndMarksReversed() = runBlocking {
        val line = newLine()
        val cash0 = drawer()
        val tx = ok(repo.recordTransaction(req(line.id, TransactionType.TRANSFER_OUT, 10_000L, commission = 300L, fee = 50L)))
        assertEquals(cash0 + 10_300L, drawer())

        // The reversal is a new REVERSAL transaction that points back to the original through
        // reversedTxId.
        val rev = ok(repo.reverseTransaction(tx.id, "خطأ في الإدخال", null, "tester"))
        assertEquals(TransactionType.REVERSAL, rev.txType)
        assertEquals(tx.id, rev.reversedTxId)
        val after = repo.getLine(line.id)!!
        // The line regains the 10_050 to return to 500_000, and the transfer counters go back to
        // zero.
        assertEquals(500_000L, after.currentBalancePiasters)
        assertEquals(0L, after.dailyTransferTotalPiasters)
        assertEquals(0L, after.monthlyTransferTotalPiasters)
        assertEquals(cash0, drawer())
        // A drawer entry of −10_300 takes back the cash the transfer brought in.
        drawerEntries(rev.id).single().let { assertEquals(CashDrawerEntryType.REVERSAL, it.entryType); assertEquals(-10_300L, it.signedAmountPiasters) }
        assertEquals(500_000L, ledger(rev.id).of(AccountingAccountType.WALLET_BALANCE).balanceAfterPiasters)
        val original = txDao.getTransactionById(tx.id)!!
        assertEquals(TransactionStatus.REVERSED, original.status)
        assertEquals("خطأ في الإدخال", original.reversalReason)

        // A transaction already reversed cannot be reversed again, and a reversal itself cannot be
        // reversed.
        assertEquals("هذه العملية ملغاة بالفعل.", err(repo.reverseTransaction(tx.id, "مرة أخرى", null, "tester")))
        assertEquals("لا يمكن عكس قيد عكسي.", err(repo.reverseTransaction(rev.id, "مرة أخرى", null, "tester")))
    }

    @Test
    fun reversingAnInternalTransferRestoresBothLinesInTheLedger() = runBlocking {
        val source = newLine()
        val target = newLine(opening = 100_000L)
        val tx = ok(repo.recordTransaction(req(source.id, TransactionType.INTERNAL_TRANSFER, 30_000L, fee = 100L)
            .copy(targetLineId = target.id)))
        val rev = ok(repo.reverseTransaction(tx.id, "تحويل خاطئ", null, "tester"))
        assertEquals(500_000L, repo.getLine(source.id)!!.currentBalancePiasters)
        assertEquals(100_000L, repo.getLine(target.id)!!.currentBalancePiasters)
        val rows = ledger(rev.id)
        // The reversal mirrors the original ledger: the source is debited 30_100 and the target
        // credited 30_000.
        rows.of(AccountingAccountType.WALLET_BALANCE, source.id).let { assertEquals(30_100L, it.debitPiasters); assertEquals(500_000L, it.balanceAfterPiasters) }
        rows.of(AccountingAccountType.WALLET_BALANCE, target.id).let { assertEquals(30_000L, it.creditPiasters); assertEquals(100_000L, it.balanceAfterPiasters) }
        assertEquals(TransactionStatus.REVERSED, txDao.getTransactionById(tx.id)!!.status)
    }

    @Test
    fun drawerMovementsKeepTheRunningBalanceAndRefuseAnOverdraw() = runBlocking {
        val cash0 = drawer()
        val inId = fund(5_000L)
        val outId = ok(repo.recordCashDrawerMovement(CashDrawerEntryType.CASH_OUT, 2_000L, "سحب", null, "tester"))
        val entries = admin.getAllCashDrawerEntriesOnce()
        entries.single { it.id == inId }.let { assertEquals(5_000L, it.signedAmountPiasters); assertEquals(cash0 + 5_000L, it.expectedBalanceAfterPiasters) }
        // Each entry records the running balance after it: cash0 + 5_000 − 2_000 = cash0 + 3_000.
        entries.single { it.id == outId }.let { assertEquals(-2_000L, it.signedAmountPiasters); assertEquals(cash0 + 3_000L, it.expectedBalanceAfterPiasters) }
        assertEquals(cash0 + 3_000L, drawer())
        // Asking for one piaster more than the balance is refused, and the balance is unchanged.
        assertTrue(err(repo.recordCashDrawerMovement(CashDrawerEntryType.CASH_OUT, cash0 + 3_001L, "", null, "tester")).startsWith("رصيد الخزنة لا يكفي"))
        assertEquals(cash0 + 3_000L, drawer())
    }

    @Test
    fun inventoryCountRecordsVarianceAndSettlesTheDrawerToTheCount() = runBlocking {
        fund(10_000L)
        val expected = drawer()
        val alerts0 = admin.getAllNotificationsOnce().count { it.type == NotificationType.DRAWER_VARIANCE }
        // A count 500 below the expected balance returns a variance of −500.
        assertEquals(-500L, ok(repo.performDrawerInventoryCount(expected - 500L, true, "", null, "tester")))
        val entries = admin.getAllCashDrawerEntriesOnce()
        val count = entries.first { it.entryType == CashDrawerEntryType.INVENTORY_COUNT }
        assertEquals(-500L, count.variancePiasters)
        assertEquals(expected - 500L, count.actualCountPiasters)
        // The count entry itself moves no money; a separate CASH_SETTLEMENT of −500 brings the
        // drawer down to the counted amount.
        assertEquals(0L, count.signedAmountPiasters)
        val settlement = entries.first { it.entryType == CashDrawerEntryType.CASH_SETTLEMENT }
        assertEquals(-500L, settlement.signedAmountPiasters)
        assertEquals(expected - 500L, settlement.expectedBalanceAfterPiasters)
        assertEquals(expected - 500L, drawer())
        // The variance must add exactly one DRAWER_VARIANCE alert.
        assertEquals(alerts0 + 1, admin.getAllNotificationsOnce().count { it.type == NotificationType.DRAWER_VARIANCE })
    }

    /**
     * Four values in one data class, so the inflow table can be destructured in the for loop.
     */
    private data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)

    private companion object {
        /**
         * Limits of 1e12 piasters, set high enough that they never bind in these tests.
         */
        const val BIG = 1_000_000_000_000L
    }
}
