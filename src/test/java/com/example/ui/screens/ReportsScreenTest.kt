/*
 * The reports screen joined to the view model as the navigation shell joins it, on a day of four
 * transactions (ShopDayFixture). The shell collects the shared streams that buildReport reads, so
 * the host here collects them too. The save buttons launch a CreateDocument picker; the host's
 * activity result registry answers it with a file the test names, as the system picker would.
 */
package com.example.ui.screens

import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.ui.awaitCondition
import com.example.data.repository.ShadowPdfNatives
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/**
 * Runs under Robolectric with ShadowPdfNatives in place of the PDF natives. Each test seeds a
 * fresh shop day before the view model is built, so the view model's streams start from the seeded
 * rows and not from an earlier test's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfNatives::class])
class ReportsScreenTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Holds the two files the picker answers with; the rule creates a new folder for each test and
     * deletes it afterwards.
     */
    @get:Rule val folder = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    private lateinit var vm: AppStateViewModel

    /** The names the screen suggested to the picker, and the files the picker answered with. */
    private val suggested = mutableListOf<String>()
    /**
     * Lazy because folder.root can only be read once the TemporaryFolder rule has created the
     * folder, which happens after the instance fields are initialised.
     */
    private val pdfFile by lazy { File(folder.root, "daily-report.pdf") }
    private val excelFile by lazy { File(folder.root, "daily-report.xls") }

    /**
     * Stands in for the activity's registry. It keeps the suggested name, picks the target file by
     * extension and answers inside onLaunch itself, so the screen's launcher callback has already
     * run by the time performClick returns.
     */
    private val picker = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                // A CreateDocument launch takes the suggested file name as its String input, so
                // the cast holds for the two save buttons.
                val name = input as String
                suggested += name
                // A name ending in .pdf gets pdfFile and any other name gets excelFile. For
                // example, the suggested name with the .xls extension goes to daily-report.xls.
                val file = if (name.endsWith(".pdf")) pdfFile else excelFile
                val uri = Uri.fromFile(file)
                // The JVM won't let Robolectric open a file descriptor for a file URI, so the
                // resolver is told which stream stands for it, as a document provider would.
                shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { FileOutputStream(file) }
                // Hands the file URI to the callback that the screen's launcher registered under
                // this request code, as a picker confirming a location would.
                dispatchResult(requestCode, uri)
            }
        }
    }

    @Before
    fun seed() {
        ShopDayFixture.seed(app)
        vm = AppStateViewModel(app)
    }

    /**
     * Composes the screen as the shell wires it, waits until the view model holds the seeded day,
     * then presses the generate button so that every test starts from a built report.
     */
    private fun show(canExport: Boolean) {
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
                LinkCashTheme {
                    // Providers and cash entries are not passed to ReportsScreen; they are
                    // collected only so those streams are active and hold values when buildReport
                    // reads them.
                    val providers by vm.providers.collectAsStateWithLifecycle()
                    val lines by vm.lines.collectAsStateWithLifecycle()
                    val transactions by vm.transactions.collectAsStateWithLifecycle()
                    val cashEntries by vm.cashDrawerEntries.collectAsStateWithLifecycle()
                    ReportsScreen(
                        lines = lines,
                        canExport = canExport,
                        exportManager = vm.exportManager,
                        onGenerateReport = { repType, from, to, lineId -> vm.buildReport(repType, from, to, lineId) },
                        onSaveToUri = { report, uri, isPdf -> vm.exportReportToUri(report, uri, isPdf) },
                        onShareFile = { vm.showMessage(it) },
                        onNavigateBack = {}
                    )
                }
            }
        }
        // Without this wait, the click below could build a report from the view model's empty
        // initial values. Four is the fixture's transaction count.
        compose.awaitCondition {
            vm.transactions.value.size == 4 && vm.lines.value.isNotEmpty() &&
                vm.providers.value.isNotEmpty() && vm.cashDrawerEntries.value.isNotEmpty()
        }
        compose.onNodeWithText("إنشاء التقرير").performClick()
    }

    /**
     * Finds the single node that supports scroll-to-index (a lazy list) and scrolls it until a
     * node with the given text is composed. This fails if there is more than one such list.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    @Test
    fun dailyReportShowsTheDaysTotalsAndSavesAsPdfAndExcel() {
        show(canExport = true)
        scrollTo("صافي الربح")
        // Leaves out editable nodes so that the report's own title is matched and not a text field
        // showing the same label.
        compose.onNode(hasText("تقرير يومي") and !SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).assertExists()
        compose.onNodeWithText("عدد العمليات").assertExists()
        // The fixture's day gives these values. There are four transactions. Transfers are 600 +
        // 300 = 900.00, receipts are 250 + 150 = 400.00, and net profit is commissions 13.00 minus
        // provider fees 4.50 = 8.50.
        compose.onNodeWithText("4").assertExists()
        compose.onNodeWithText("900.00 ج.م").assertExists()
        compose.onNodeWithText("400.00 ج.م").assertExists()
        compose.onNodeWithText("8.50 ج.م").assertExists()

        scrollTo("حفظ PDF")
        // The shadow's record is static and shared across tests, so it is cleared before this
        // export.
        ShadowPdfNatives.pages.clear()
        ShadowPdfNatives.writtenTo = null
        compose.onNodeWithText("حفظ PDF").performClick()
        // The list is already filled here because the fake registry answers synchronously. The
        // suggested name is the report title plus the extension.
        assertEquals(listOf("تقرير يومي.pdf"), suggested)
        compose.awaitCondition { vm.uiMessage.value != null }
        assertEquals("تم تصدير التقرير بصيغة PDF بنجاح.", vm.uiMessage.value)
        // Clears the PDF message so that the next wait can only be satisfied by the Excel export's
        // message.
        vm.clearMessage()
        compose.onNodeWithText("حفظ Excel").performClick()
        assertEquals(listOf("تقرير يومي.pdf", "تقرير يومي.xls"), suggested)
        compose.awaitCondition { vm.uiMessage.value != null }
        assertEquals("تم تصدير التقرير بصيغة Excel بنجاح.", vm.uiMessage.value)

        // Robolectric has no PDF natives: the shared stand-in records the page and the stream the
        // document was written to, which the picker's file was opened for.
        assertEquals(listOf(842 to 595), ShadowPdfNatives.pages)
        // Exactly one page was recorded, with the sizes 842 and 595.
        assertTrue(ShadowPdfNatives.writtenTo != null && pdfFile.exists())
        // The Excel export is XML text, so the totals and the line's phone number can be looked
        // for as plain substrings.
        val sheet = excelFile.readText()
        assertTrue(sheet.startsWith("<?xml"))
        listOf("تقرير يومي", "900.00 ج.م", "400.00 ج.م", "8.50 ج.م", ShopDayFixture.PHONE).forEach {
            assertTrue(it, sheet.contains(it))
        }
    }

    @Test
    fun withoutCanExportNoSaveIsOffered() {
        // With canExport false, the screen shows a notice in place of the save row. Scrolling to
        // it composes that part of the list, so the absence checks below are not passing just
        // because those items were never composed.
        show(canExport = false)
        scrollTo("الحفظ والمشاركة متاحان فقط لمن لديه صلاحية تصدير التقارير.")
        compose.onNodeWithText("حفظ PDF").assertDoesNotExist()
        compose.onNodeWithText("حفظ Excel").assertDoesNotExist()
        compose.onNodeWithContentDescription("مشاركة PDF").assertDoesNotExist()
    }
}
