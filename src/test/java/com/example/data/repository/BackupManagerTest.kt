/*
 * Exercises the encrypted backup round trip on the application's own database under Robolectric.
 * The test first builds the state the backup should capture: a manager, a wallet line, a merchant
 * receive transaction, a renamed shop and a commission rate of 700. It writes the encrypted backup
 * into an in-memory stream registered for a document URI, then serves the same bytes back for
 * inspection. Inspection must fail with a wrong password, and with the right one must report
 * counts equal to the live tables. Restoring the preview's decrypted JSON must then undo every
 * change made after the backup.
 */
package com.example.data.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupManagerTest {

    /**
     * The database, repository and backup manager are all reached through the application object
     * that Robolectric creates.
     */
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()

    /**
     * Seeding before each test guarantees a provider exists, because addLine takes the first one.
     */
    @Before
    fun seed() = runBlocking { DatabaseSeeder.ensureSeeded(app.database) }

    /**
     * Adds a personal wallet line with fixed balance and limits for the given phone and returns
     * its id. The cast makes any repository error fail the test.
     */
    private suspend fun addLine(phone: String): Long {
        val providerId = app.database.providerAndWalletDao().getAllProvidersOnce().first().id
        val result = app.repository.addWalletLine(
            providerId, phone, "خط $phone", "المالك", WalletType.PERSONAL, 100_000L,
            1_000_000L, 1_000_000L, 10_000_000L, 10_000_000L, 10_000_000L, 0L, 0, 1, "", "المدير"
        )
        return (result as RepositoryResult.Success).data
    }

    @Test
    fun encryptedBackupIsInspectedAndRestoredOverLaterChanges() = runBlocking {
        val pw = app.database.providerAndWalletDao()
        val tr = app.database.transactionAndRuleDao()
        val adminDao = app.database.operationsAndAdminDao()
        app.repository.createInitialManager("المدير", "admin", "1234", 0L)
        val lineId = addLine("01011110001")
        // customerKind is set to MERCHANT here so the assertion after restore can show that this
        // field survived the round trip.
        val tx = app.repository.recordTransaction(
            TransactionRequest(
                lineId = lineId, txType = TransactionType.RECEIVE_IN, amountPiasters = 20_000L,
                customerCommissionPiasters = 0L, providerFeePiasters = 0L,
                employeeId = null, employeeName = "المدير", customerKind = "MERCHANT"
            )
        )
        val txId = (tx as RepositoryResult.Success).data.id
        app.repository.updateSettings(app.repository.getSettings().copy(shopName = "متجر النسخة"), "المدير")
        app.repository.saveCommissionSettings(CommissionSettingsEntity(merchantReceivePerThousandPiasters = 700L), "المدير")
        // This snapshot of the commission settings is the value expected back after the restore,
        // once the later save of 900 has been undone.
        val commissionAtBackup = tr.getCommissionSettingsOnce()

        // A document picked for saving, served by the content resolver.
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Alinkcash.lcbackup")
        val saved = ByteArrayOutputStream()
        // The shadow resolver hands this stream out when the URI is opened for writing, so the
        // backup bytes land in memory.
        shadowOf(app.contentResolver).registerOutputStream(uri, saved)
        app.backupManager.writeEncryptedBackupToUri(uri, "secret1").getOrThrow()
        val payload = saved.toString("UTF-8")
        assertTrue(payload.startsWith("LINKCASH_ENC_V2|"))
        // The supplier builds a new stream on each open, so both inspections below read the whole
        // payload from its start.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { payload.byteInputStream() }

        assertTrue(app.backupManager.inspectAndVerifyBackupFromUri(uri, "wrong-pw").isFailure)
        val preview = app.backupManager.inspectAndVerifyBackupFromUri(uri, "secret1").getOrThrow()
        // Nothing has changed since the backup was written, so the preview counts must equal the
        // current table sizes.
        assertEquals(pw.getAllProvidersOnce().size, preview.providersCount)
        assertEquals(pw.getAllLinesOnce().size, preview.linesCount)
        assertEquals(tr.getAllTransactionsOnce().size, preview.transactionsCount)
        assertEquals(adminDao.getAllEmployeesOnce().size, preview.employeesCount)
        val linesAtBackup = pw.getAllLinesOnce()

        // Changes made after the backup.
        val laterLineId = addLine("01011110002")
        app.repository.updateSettings(app.repository.getSettings().copy(shopName = "اسم لاحق"), "المدير")
        app.repository.saveCommissionSettings(CommissionSettingsEntity(merchantReceivePerThousandPiasters = 900L), "المدير")

        // The restore takes the JSON that the successful inspection already decrypted, rather than
        // reading the URI again.
        app.backupManager.restoreFromVerifiedJson(preview.decryptedJson).getOrThrow()

        // The line added after the backup must be gone, which shows that the restore replaces
        // tables rather than merging into them.
        assertNull(pw.getLineById(laterLineId))
        assertEquals(linesAtBackup, pw.getAllLinesOnce())
        assertEquals("MERCHANT", tr.getAllTransactionsOnce().single { it.id == txId }.customerKind)
        val settings = adminDao.getSettingsOnce()!!
        // The settings row must keep id 1 and take back the shop name saved before the backup.
        assertEquals(1, settings.id)
        assertEquals("متجر النسخة", settings.shopName)
        assertEquals(commissionAtBackup, tr.getCommissionSettingsOnce())
    }
}
