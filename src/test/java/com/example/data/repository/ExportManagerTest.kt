package com.example.data.repository

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has neither a shadow nor native code for PdfDocument (its constructor gets a null
 * document), so the PDF bytes themselves cannot be produced here. This shadow stands in for the
 * native side only: it hands out handles and records the pages started and the stream written to,
 * while every drawing call still runs on Robolectric's canvas.
 */
@Implements(PdfDocument::class)
class ShadowPdfNatives {
    companion object {
        val pages = mutableListOf<Pair<Int, Int>>()
        var writtenTo: OutputStream? = null

        @JvmStatic @Implementation
        fun nativeStartPage(doc: Long, width: Int, height: Int, l: Int, t: Int, r: Int, b: Int): Long {
            pages += width to height
            // A canvas handle that Robolectric knows, so the page's canvas draws and is released.
            return Canvas().nativeCanvasWrapper
        }
    }

    @Implementation fun nativeCreateDocument(): Long = 1L
    @Implementation fun nativeFinishPage(doc: Long) {}
    @Implementation fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) { writtenTo = out }
    @Implementation fun nativeClose(doc: Long) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfNatives::class])
class ExportManagerTest {

    private val report = ReportTableData(
        title = "تقرير يومي",
        subtitle = "اليوم",
        summaryPairs = listOf("صافي الربح" to "150.00 ج.م"),
        headers = listOf("رقم العملية", "العميل"),
        rows = List(30) { listOf("TX-${it + 1}", "أحمد & <شركاه>") }
    )

    @Test
    fun reportIsExportedAsPdfAndAsExcel() = runBlocking {
        val exportManager = ApplicationProvider.getApplicationContext<LinkCashApplication>().exportManager

        // 30 rows of 22 points do not fit under the banner, KPI row and header of one landscape
        // page (18 do): the table runs onto a second page.
        ShadowPdfNatives.pages.clear()
        val pdf = ByteArrayOutputStream()
        exportManager.writePdfToStream(report, pdf).getOrThrow()
        assertEquals(listOf(842 to 595, 842 to 595), ShadowPdfNatives.pages)
        assertSame(pdf, ShadowPdfNatives.writtenTo)

        val xls = ByteArrayOutputStream()
        exportManager.writeExcelToStream(report, xls).getOrThrow()
        val xml = xls.toString("UTF-8")
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"))
        assertTrue(xml.contains("<Worksheet ss:Name=\"التقرير\" ss:RightToLeft=\"1\">"))
        assertTrue(xml.contains("لينك كاش — تقرير يومي"))
        assertTrue(xml.contains("<Data ss:Type=\"String\">صافي الربح</Data></Cell><Cell ss:StyleID=\"Cell\"><Data ss:Type=\"String\">150.00 ج.م</Data>"))
        assertTrue(xml.contains("<Data ss:Type=\"String\">أحمد &amp; &lt;شركاه&gt;</Data>"))
        assertEquals(1 + 30, Regex("<Row><Cell ss:StyleID=\"(Header|Cell)\"><Data ss:Type=\"String\">(رقم العملية|TX-)").findAll(xml).count())
        assertTrue(xml.endsWith("</Table></Worksheet></Workbook>"))
    }
}
