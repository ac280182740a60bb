/*
 * Admin jobs of the wallet repository, run through the application's own repository on a seeded
 * database: first-run setup and PIN login, employees and the last-manager guard, providers, wallet
 * lines and their period refresh, commission and fee rules, settings, and notifications.
 */
package com.example.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType
import com.example.domain.accounting.PeriodDateUtils
import com.example.ui.dataOrFail
import com.example.ui.resetDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every test starts from resetDatabase, so ids, counts and whether a first-run manager exists do
 * not carry over between tests.
 */
@RunWith(RobolectricTestRunner::class)
class WalletRepositoryAdminTest {

    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    /**
     * A getter, so each use reads app.repository again.
     */
    private val repo get() = app.repository

    /** The database is one per process, so each test empties it and seeds the defaults again. */
    @Before
    fun seed() = resetDatabase(app)

    /**
     * Returns an Error's message and throws AssertionError on any other result, so tests can
     * assert on the exact refusal text.
     */
    private fun RepositoryResult<*>.errorMessage(): String =
        (this as? RepositoryResult.Error)?.message ?: throw AssertionError("expected Error, got $this")

    /**
     * Creates the first manager with PIN 1234 and no opening drawer cash.
     */
    private suspend fun manager(): EmployeeEntity = repo.createInitialManager("أحمد المدير", "admin", "1234", 0L).dataOrFail()

    /**
     * Passes the name as both name arguments and a fixed set of flags; only the role, PIN and
     * active state vary between calls.
     */
    private suspend fun saveEmployee(
        employee: EmployeeEntity?, name: String, role: EmployeeRole, pin: String?, active: Boolean = true
    ) = repo.saveEmployee(employee, name, name, role, pin, true, false, false, false, true, false, false, active, null)

    /**
     * The phone number is fixed, so a second call in the same test meets the duplicate-number
     * check. The empty ownerName is expected to come back as the actor's name.
     */
    private suspend fun addLine() = repo.addWalletLine(
        providerId = repo.providersFlow.first().first().id, phoneNumber = "01012345678", lineName = "خط المحل",
        ownerName = "", walletType = WalletType.PERSONAL, openingBalancePiasters = 500_000L,
        dailyReceiveLimitPiasters = 6_000_000L, dailyTransferLimitPiasters = 6_000_000L,
        monthlyReceiveLimitPiasters = 20_000_000L, monthlyTransferLimitPiasters = 20_000_000L,
        maxWalletBalancePiasters = 20_000_000L, lowBalanceThresholdPiasters = 100_000L,
        dailyResetHour = 0, monthlyResetDay = 1, notes = "", actorName = "أحمد المدير"
    )

    @Test
    fun firstRunSetupCreatesManagerAndOpensDrawer() = runBlocking {
        // A blank username must come back as "admin", and the 150_000 given here must become the
        // cash drawer balance.
        val created = repo.createInitialManager("أحمد المدير", "", "1234", 150_000L).dataOrFail()

        assertEquals(EmployeeRole.MANAGER, created.role)
        assertEquals("admin", created.username)
        assertEquals(150_000L, repo.cashDrawerBalanceFlow.first())
        assertEquals("أحمد المدير", repo.getSettings().defaultEmployeeName)
        // Once a manager exists, a second first-run setup is refused with its own message.
        assertEquals("تم إعداد حساب المدير بالفعل.", repo.createInitialManager("آخر", "x", "5555", 0L).errorMessage())
    }

    @Test
    fun pinLoginAcceptsTheRightPinOnly() = runBlocking {
        val boss = manager()

        assertEquals(boss.id, repo.authenticateByPin(boss.id, "1234").dataOrFail().id)
        assertEquals("الرقم السري غير صحيح.", repo.authenticateByPin(boss.id, "9999").errorMessage())
    }

    @Test
    fun saveEmployeeCreatesWithPinAndEditKeepsThePin() = runBlocking {
        manager()
        val id = saveEmployee(null, "سارة", EmployeeRole.EMPLOYEE, "5678").dataOrFail()
        val stored = repo.getAllEmployeesOnce().single { it.id == id }

        // Editing with a null PIN must keep the stored PIN; the check after it logs in again with
        // 5678.
        saveEmployee(stored, "سارة علي", EmployeeRole.EMPLOYEE, null).dataOrFail()

        assertEquals("سارة علي", repo.getAllEmployeesOnce().single { it.id == id }.fullName)
        assertEquals(id, repo.authenticateByPin(id, "5678").dataOrFail().id)
        // A new PIN on an edit needs four characters, as a first one does; the old PIN stays.
        val edited = repo.getAllEmployeesOnce().single { it.id == id }
        assertEquals("الرقم السري يجب أن يكون 4 أرقام على الأقل.", saveEmployee(edited, "سارة", EmployeeRole.EMPLOYEE, "12").errorMessage())
        assertEquals(id, repo.authenticateByPin(id, "5678").dataOrFail().id)
    }

    @Test
    fun lastActiveManagerCanBeNeitherDemotedNorDeactivated() = runBlocking {
        val boss = manager()
        // The same message is expected whether the last manager is demoted or deactivated.
        val refused = "لا يمكن تعطيل/خفض دور الموظف — هو المدير النشط الوحيد في النظام."

        assertEquals(refused, saveEmployee(boss, boss.fullName, EmployeeRole.EMPLOYEE, null).errorMessage())
        assertEquals(refused, saveEmployee(boss, boss.fullName, EmployeeRole.MANAGER, null, active = false).errorMessage())
        // After both refusals the only employee is still an active manager, so neither refused
        // save wrote anything.
        assertTrue(repo.getAllEmployeesOnce().single().let { it.isActive && it.role == EmployeeRole.MANAGER })
    }

    @Test
    fun providerIsAddedThenEdited() = runBlocking {
        // A null existing provider means insert; the result carries the new id.
        val id = repo.addOrUpdateProvider(
            null, "شركة جديدة", "New Co", "NEW_CO", "#123456", 1_000_000L, 2_000_000L, 3_000_000L,
            4_000_000L, 5_000_000L, false, 0, 1, "أحمد المدير"
        ).dataOrFail()
        val added = repo.getProvider(id)!!

        // Passing the loaded entity updates the same row, so the returned id must equal the first
        // one.
        assertEquals(id, repo.addOrUpdateProvider(
            added, "شركة معدلة", "New Co", "NEW_CO", "#654321", 1_000_000L, 2_500_000L, 3_000_000L,
            4_000_000L, 5_000_000L, true, 4, 5, "أحمد المدير"
        ).dataOrFail())

        val edited = repo.getProvider(id)!!
        assertEquals("شركة معدلة", edited.nameAr)
        assertEquals(2_500_000L, edited.defaultDailyTransferLimitPiasters)
        assertEquals(4, edited.dailyResetHour)
        // Five providers after the reset, this one included.
        assertEquals(5, repo.providersFlow.first().size)
        // VF_CASH is expected to clash with a seeded provider's code, so this insert must be
        // refused.
        val duplicate = repo.addOrUpdateProvider(
            null, "نسخة", "Copy", "VF_CASH", "#000000", 1L, 1L, 1L, 1L, 1L, false, 0, 1, "أحمد المدير"
        )
        assertTrue(duplicate.errorMessage().startsWith("تعذر حفظ الشركة (ربما الكود مكرر)"))
    }

    @Test
    fun walletLineIsAddedThenEdited() = runBlocking {
        val id = addLine().dataOrFail()
        val line = repo.getLine(id)!!
        assertEquals(500_000L, line.currentBalancePiasters)
        assertEquals("أحمد المدير", line.ownerName)
        // The fixed phone in addLine makes this second add a duplicate.
        assertEquals("رقم الخط مسجل بالفعل.", addLine().errorMessage())

        // The update takes a modified copy of the whole stored entity, not single fields.
        repo.updateWalletLine(line.copy(lineName = "خط الفرع", dailyTransferLimitPiasters = 3_000_000L), "أحمد المدير").dataOrFail()

        val edited = repo.getLine(id)!!
        assertEquals("خط الفرع", edited.lineName)
        assertEquals(3_000_000L, edited.dailyTransferLimitPiasters)
    }

    @Test
    fun walletLineIsSuspendedThenArchived() = runBlocking {
        val id = addLine().dataOrFail()

        repo.toggleLineSuspended(id, true, "أحمد المدير").dataOrFail()
        assertEquals(LineStatus.SUSPENDED, repo.getLine(id)!!.status)

        // Archiving a suspended line replaces SUSPENDED with ARCHIVED.
        repo.archiveLine(id, true, "أحمد المدير").dataOrFail()
        assertEquals(LineStatus.ARCHIVED, repo.getLine(id)!!.status)
    }

    @Test
    fun refreshResetsDailyTotalsOfAStaleLine() = runBlocking {
        val id = addLine().dataOrFail()
        val lineDao = app.database.providerAndWalletDao()
        // The stale day key is written straight through the DAO, bypassing the repository, to
        // stand for a line last reset long ago.
        lineDao.updateLine(repo.getLine(id)!!.copy(dailyTransferTotalPiasters = 250_000L, lastDailyResetDayKey = "2000-01-01"))

        val now = System.currentTimeMillis()
        repo.refreshAllLinePeriods(now)

        val today = PeriodDateUtils.computeDayKey(now)
        val line = repo.getLine(id)!!
        assertEquals(0L, line.dailyTransferTotalPiasters)
        assertEquals(today, line.lastDailyResetDayKey)
        // The refresh must also leave a tracking row for today, starting at zero.
        assertEquals(0L, app.database.operationsAndAdminDao().getDailyTracking(id, today)!!.transferTotalPiasters)
    }

    @Test
    fun commissionAndFeeRulesAreSavedAndDeleted() = runBlocking {
        // 50 basis points is 0.5%; the save returns the new rule's id, which the checks below look
        // up.
        val ruleId = repo.saveCommissionRule(
            CommissionRuleEntity(txType = TransactionType.CASH_DEPOSIT, ruleName = "عمولة الإيداع", percentageBasisPoints = 50),
            "أحمد المدير"
        )
        val feeId = repo.saveFeeRule(
            ProviderFeeRuleEntity(txType = TransactionType.CASH_WITHDRAWAL, ruleName = "رسوم السحب", fixedFeePiasters = 300),
            "أحمد المدير"
        )
        assertEquals("عمولة الإيداع", repo.commissionRulesFlow.first().single { it.id == ruleId }.ruleName)
        assertEquals(300L, repo.feeRulesFlow.first().single { it.id == feeId }.fixedFeePiasters)

        repo.deleteCommissionRule(ruleId, "أحمد المدير")
        repo.deleteFeeRule(feeId, "أحمد المدير")

        assertTrue(repo.commissionRulesFlow.first().none { it.id == ruleId })
        assertTrue(repo.feeRulesFlow.first().none { it.id == feeId })
    }

    @Test
    fun commissionSettingsAndAppSettingsAreSaved() = runBlocking {
        // The id 7 passed in is not kept: the assertion below expects the single commission
        // settings row, id 1.
        repo.saveCommissionSettings(repo.commissionSettingsFlow.first()!!.copy(id = 7, receivePerThousandPiasters = 800L), "أحمد المدير")
        repo.updateSettings(repo.getSettings().copy(shopName = "محل النور"), "أحمد المدير")

        val commission = repo.commissionSettingsFlow.first()!!
        assertEquals(1, commission.id)
        assertEquals(800L, commission.receivePerThousandPiasters)
        assertEquals("محل النور", repo.settingsFlow.first()!!.shopName)
    }

    @Test
    fun smsMismatchAlertIsStoredOnlyWhileEnabled() = runBlocking {
        val today = PeriodDateUtils.computeDayKey(System.currentTimeMillis())
        // With default settings the mismatch alert is stored unread for the given day.
        repo.createSmsMismatchAlert("رسالة لا تطابق العملية", today)

        val alert = repo.notificationsFlow.first().single()
        assertEquals(NotificationType.SMS_MISMATCH, alert.type)
        assertEquals(today, alert.dayKey)
        assertFalse(alert.isRead)

        repo.updateSettings(repo.getSettings().copy(notifySmsMismatch = false), "أحمد المدير")
        // With notifySmsMismatch off, this call stores nothing, so the count stays at one.
        repo.createSmsMismatchAlert("رسالة أخرى", today)
        assertEquals(1, repo.notificationsFlow.first().size)
    }

    @Test
    fun notificationsAreMarkedReadOneThenAll() = runBlocking {
        val today = PeriodDateUtils.computeDayKey(System.currentTimeMillis())
        repeat(3) { repo.createSmsMismatchAlert("تنبيه ${it + 1}", today) }
        val first = repo.notificationsFlow.first().first()

        repo.markNotificationRead(first.id)
        // Three unread alerts were created; marking one read leaves 2.
        assertEquals(2, repo.unreadNotificationCountFlow.first())
        assertTrue(repo.notificationsFlow.first().single { it.id == first.id }.isRead)

        repo.markAllNotificationsRead()
        assertEquals(0, repo.unreadNotificationCountFlow.first())
        assertNull(repo.notificationsFlow.first().firstOrNull { !it.isRead })
    }
}
