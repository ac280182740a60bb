/*
 * Drives the backup screen against the view model: a backup with a password is saved to a
 * document, a provider is added afterwards, the document is inspected with a wrong and then the
 * right password, and restoring it removes the added provider. Robolectric's shadow content
 * resolver maps one content URI to an in-memory buffer for writing and to fresh streams over those
 * bytes for reading. A registry that answers every launch with that URI lets the save and open
 * pickers reach the same bytes. The save must finish before the provider is added, and the
 * right-password preview must appear before restore is clicked.
 */
package com.example.ui.screens

import com.example.ui.await
import com.example.ui.resetDatabase
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.data.repository.RepositoryResult
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Issue 11: the backup screen joined to the view model as AppNavigation joins it. The system
 * document pickers cannot be used under Robolectric, so the screen's launchers go to a registry
 * that answers every pick with one document, as the picker would hand back the chosen one.
 */
@RunWith(RobolectricTestRunner::class)
class BackupScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun backupSavedFromTheScreenIsInspectedWithItsPasswordAndRestored() {
        val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
        // The database is one per process: start from a freshly seeded one.
        resetDatabase(app)
        // Built after the reset, so its streams and its backup calls work on the freshly seeded
        // rows.
        val vm = AppStateViewModel(app)
        // The document the user picks, served by the content resolver as a document provider would.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Ashop.lcbackup")
        // Collects every byte the backup write produces. A non-zero size is one of the two signs
        // that the save finished.
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(document, saved)
        // Each open gets a new stream over a copy of the bytes written so far, so both inspections
        // and the restore read the backup from its start.
        shadowOf(app.contentResolver).registerInputStreamSupplier(document) { ByteArrayInputStream(saved.toByteArray()) }
        // onLaunch ignores the contract and the input and dispatches the document at once. The
        // screen's create and open launchers are both answered with this Uri.
        val picker = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, document)
            }
        }
        compose.setContent {
            val settings by vm.settings.collectAsStateWithLifecycle()
            val prefsState by vm.prefsState.collectAsStateWithLifecycle()
            // Providing this owner makes the screen's launchers register with picker instead of a
            // real activity registry.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = picker
            }) {
                LinkCashTheme {
                    BackupScreen(
                        settings = settings,
                        prefsState = prefsState,
                        onChooseFolder = { vm.setBackupFolder(it) },
                        onCreateManualBackup = { uri, passkey -> vm.createBackupToUri(uri, passkey) },
                        onCreateAutoBackup = { passkey -> vm.createBackupToSelectedFolder(passkey) },
                        onInspectBackupUri = { uri, passkey, callback -> vm.inspectBackup(uri, passkey, callback) },
                        onRestore = { vm.restoreBackup(it) },
                        onNavigateBack = {}
                    )
                }
            }
        }
        // Reads providers straight from the DAO, independent of the view model's streams.
        fun providers() = runBlocking { app.database.providerAndWalletDao().getAllProvidersOnce() }
        // Returns whether a matching node exists instead of asserting, so it can be polled inside
        // await without throwing.
        fun shows(text: String, substring: Boolean = false) =
            compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

        // Replacement rather than input, so the later steps can overwrite the same field with
        // another password.
        compose.onNodeWithText("كلمة مرور النسخة الاحتياطية").performTextReplacement("سر-المحل-2024")
        compose.onNodeWithText("حفظ نسخة في ملف").performScrollTo().performClick()
        // Waits for both the document bytes and the stored last-backup time.
        await("backup document and its time") { saved.size() > 0 && runBlocking { app.repository.getSettings() }.lastBackupTimestamp != null }
        // The "no backup yet" line goes away once the settings stream carries the new time;
        // waitUntil lets the composition catch up between checks.
        compose.waitUntil(5_000) { !shows("آخر نسخة احتياطية: لا توجد بعد") }

        // A provider added after the backup is gone once the backup is restored.
        val added = runBlocking {
            // Added through the repository after the backup, so this provider is not in the saved
            // data.
            app.repository.addOrUpdateProvider(null, "شركة جديدة", "New Co", "NEW_CO", "#123456", 1L, 1L, 1L, 1L, 1L, true, 0, 1, "المدير")
        }
        assertTrue(added is RepositoryResult.Success)
        // The seeded defaults hold four providers; this one makes five.
        assertEquals(5, providers().size)

        // The wrong password cannot open it.
        compose.onNodeWithText("كلمة مرور النسخة الاحتياطية").performTextReplacement("كلمة-خطأ")
        compose.onNodeWithText("فحص ملف نسخة احتياطية").performScrollTo().performClick()
        // Matched as a substring, because the failure detail follows this prefix.
        await("refusal") { shows("تعذر فتح النسخة: ", substring = true) }
        // A failed inspection shows no content preview.
        compose.onNodeWithText("محتوى النسخة").assertDoesNotExist()

        compose.onNodeWithText("كلمة مرور النسخة الاحتياطية").performTextReplacement("سر-المحل-2024")
        compose.onNodeWithText("فحص ملف نسخة احتياطية").performScrollTo().performClick()
        // The preview counts four providers, the ones stored at backup time, not the five now in
        // the database.
        await("preview") { shows("شركات الاتصالات: 4") }
        compose.onNodeWithText("استعادة هذه النسخة").performScrollTo().performClick()
        // Exact-text match finds the confirming button, not the button clicked just before, whose
        // text only contains this word.
        compose.onNodeWithText("استعادة").performClick()

        // Restore brings the provider table back to the backup's four, and the added NEW_CO row is
        // gone.
        await("restored data") { providers().size == 4 }
        assertTrue(providers().none { it.code == "NEW_CO" })
    }
}
