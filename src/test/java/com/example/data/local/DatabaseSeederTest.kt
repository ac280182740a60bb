/*
 * Checks the seeding of the app's database: four built-in providers, commission rules for five
 * transaction types, one transfer fee rule per provider, and default settings rows. It also checks
 * that a second seeding changes nothing. Separately, it shows that the provider flow emits again
 * after an insert.
 */
package com.example.data.local

import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseSeederTest {

    private lateinit var db: LinkCashDatabase

    @Before
    fun setUp() {
        // Uses the database the application object already holds instead of building a separate
        // one.
        db = ApplicationProvider.getApplicationContext<LinkCashApplication>().database
        // Seeding is requested again here so the tests hold even if nothing has seeded yet.
        runBlocking { DatabaseSeeder.ensureSeeded(db) }
    }

    @Test
    fun newDatabaseIsSeededOnceWithProvidersRulesAndSettings() = runBlocking {
        val providerDao = db.providerAndWalletDao()
        val txDao = db.transactionAndRuleDao()
        val providers = providerDao.getAllProvidersOnce()
        val rules = txDao.getAllCommissionRulesOnce()
        val feeRules = txDao.getAllFeeRulesOnce()

        assertEquals(listOf("VF_CASH", "ORANGE_CASH", "ETISALAT_CASH", "WE_PAY"), providers.map { it.code })
        assertTrue(providers.all { it.isBuiltIn && it.isActive })
        assertEquals(
            setOf(TransactionType.TRANSFER_OUT, TransactionType.RECEIVE_IN, TransactionType.CASH_WITHDRAWAL,
                TransactionType.MOBILE_RECHARGE, TransactionType.BILL_PAYMENT),
            rules.map { it.txType }.toSet()
        )
        // Fee rules store provider ids, so they are mapped to codes to compare order and coverage
        // against the providers.
        val codeById = providers.associate { it.id to it.code }
        assertEquals(listOf("VF_CASH", "ORANGE_CASH", "ETISALAT_CASH", "WE_PAY"), feeRules.map { codeById[it.providerId] })
        // Every fee rule is a transfer at 50 basis points, which is 0.5% of the amount.
        assertTrue(feeRules.all { it.txType == TransactionType.TRANSFER_OUT && it.percentageBasisPoints == 50 })
        // Stored settings must equal the entities' constructor defaults.
        assertEquals(CommissionSettingsEntity(), txDao.getCommissionSettingsOnce())
        assertEquals(AppSettingsEntity(), db.operationsAndAdminDao().getSettingsOnce())

        // A second call must be a no-op, adding no duplicate providers or rules.
        DatabaseSeeder.ensureSeeded(db)

        assertEquals(providers, providerDao.getAllProvidersOnce())
        assertEquals(rules, txDao.getAllCommissionRulesOnce())
        assertEquals(feeRules, txDao.getAllFeeRulesOnce())
    }

    @Test
    fun providerFlowEmitsAgainAfterAnInsert() = runBlocking {
        val dao = db.providerAndWalletDao()
        // An unlimited channel lets the collector send without suspending, while the test receives
        // emissions one at a time.
        val emissions = Channel<List<TelecomProviderEntity>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.IO, so it keeps going while the runBlocking thread
        // waits on receive.
        val job = launch(Dispatchers.IO) { dao.observeAllProviders().collect { emissions.send(it) } }

        // The first emission is the current table, which holds the four seeded providers.
        assertEquals(4, withTimeout(10_000) { emissions.receive() }.size)
        dao.insertProvider(
            TelecomProviderEntity(
                nameAr = "مزود تجريبي", nameEn = "Test Pay", code = "TEST_PAY", colorHex = "#000000",
                defaultDailyReceiveLimitPiasters = 1, defaultDailyTransferLimitPiasters = 1,
                defaultMonthlyReceiveLimitPiasters = 1, defaultMonthlyTransferLimitPiasters = 1,
                defaultMaxWalletBalancePiasters = 1
            )
        )
        val next = withTimeout(10_000) { emissions.receive() }
        assertEquals("TEST_PAY", next.last().code)
        // The insert causes a new emission that lists the new provider last, making five in all.
        assertEquals(5, next.size)
        job.cancel()
    }
}
