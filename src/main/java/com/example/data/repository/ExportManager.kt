/*
 * Renders a ReportTableData either as a landscape PDF drawn on Android canvases or as an XML
 * spreadsheet workbook, and prepares the result for sharing. writePdfToStream and
 * writeExcelToStream run on the IO dispatcher and write into a stream the caller owns. They return
 * any error as a Result instead of throwing. createShareableTempFile opens a file in the cache
 * exports folder and passes its stream to one of the two writers. It unwraps that writer's Result
 * with getOrThrow and then turns the file into a FileProvider content URI. buildShareIntent then
 * wraps that URI in an ACTION_SEND intent that grants read access to the receiving app.
 */
package com.example.data.repository

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.TextPaint
import androidx.core.content.FileProvider
import com.example.domain.accounting.PeriodDateUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only the Context, which is used for cacheDir, packageName and the FileProvider lookup; the
 * two writer methods never touch it.
 */
class ExportManager(private val context: Context) {

    /**
     * Draws a banner and KPI boxes on the first page, then a table whose rows paginate, repeating
     * the banner and table header on each new page. Every text paint is right-aligned, so each x
     * passed to drawText is the right edge of the text, and columns run leftwards from the right
     * margin. Any Throwable becomes Result.failure, and out is not closed here.
     */
    suspend fun writePdfToStream(report: ReportTableData, out: OutputStream): Result<Unit> = withContext(Dispatchers.IO) {
        val pdf = PdfDocument()
        try {
            // The page size is in PDF points; width exceeds height, so every page is landscape,
            // and these values drive all x and y positions below.
            val pageWidth = 842
            val pageHeight = 595
            val margin = 32f
            
            // Styles
            val headerBgPaint = Paint().apply { color = Color.parseColor("#0B1F3A") }
            val accentBgPaint = Paint().apply { color = Color.parseColor("#10B981") }
            val tableRowAltPaint = Paint().apply { color = Color.parseColor("#F1F5F9") }
            val gridPaint = Paint().apply { color = Color.parseColor("#CBD5E1"); strokeWidth = 1f; style = Paint.Style.STROKE }
            
            val titleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.RIGHT // support Arabic right align
            }
            val subtitleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#D1FAE5")
                textSize = 11f
                textAlign = Paint.Align.RIGHT
            }
            val summaryValuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#0F172A")
                textSize = 11f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.RIGHT
            }
            val tableHeaderTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = 10.5f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.RIGHT
            }
            val cellTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#1E293B")
                textSize = 9.5f
                textAlign = Paint.Align.RIGHT
            }

            // page and canvas are reassigned on pagination; drawTableHeader reads the outer canvas
            // variable, so it always draws on the current page.
            var pageNumber = 1
            var currentY: Float
            var page = pdf.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
            var canvas = page.canvas

            // Header on first page (handled in subsequent-page helper too)
            fun drawPageHeader(canvas: Canvas): Float {
                // Blue top banner
                canvas.drawRect(0f, 0f, pageWidth.toFloat(), 66f, headerBgPaint)
                // Green accent stripe
                canvas.drawRect(0f, 62f, pageWidth.toFloat(), 66f, accentBgPaint)

                // Draw Title
                val titleX = pageWidth - margin
                canvas.drawText("لينك كاش — ${report.title}", titleX, 30f, titleTextPaint)
                // The timestamp is read on every call, so a later page can show a slightly later
                // issue time than the first.
                canvas.drawText(
                    "${report.subtitle} | تاريخ الإصدار: ${PeriodDateUtils.formatDateTimeAr(System.currentTimeMillis())}",
                    titleX, 50f, subtitleTextPaint
                )

                // Returns the y just below the 66-point banner plus a 16-point gap, where page
                // content starts.
                return 82f
            }

            // The first page gets its banner here; later pages get theirs in the pagination
            // branch.
            currentY = drawPageHeader(canvas)

            // Draw KPI Cards in rows of up to 4 columns each
            if (report.summaryPairs.isNotEmpty()) {
                // Columns are capped at 4, so 6 pairs give a row of 4 and then a row of 2. The
                // second row keeps the 4-column width of (842-64)/4 = 194.5 points.
                val cols = kotlin.math.min(report.summaryPairs.size, 4)
                val boxWidth = (pageWidth - margin * 2) / cols
                val boxHeight = 34f
                
                report.summaryPairs.chunked(cols).forEach { rowChunk ->
                    rowChunk.forEachIndexed { index, (k, v) ->
                        val startX = pageWidth - margin - (index * boxWidth)
                        // Each box is inset 6 points inside its slot; for example, index 1 gives
                        // startX 810-194.5 = 615.5, so the box spans from 427 to 609.5.
                        val boxRight = startX - 6f
                        val boxLeft = startX - boxWidth + 6f
                        
                        // Box container
                        canvas.drawRect(boxLeft, currentY, boxRight, currentY + boxHeight, tableRowAltPaint)
                        // The same rectangle is first filled and then outlined with the grid
                        // stroke.
                        canvas.drawRect(boxLeft, currentY, boxRight, currentY + boxHeight, gridPaint)
                        
                        // Labels
                        canvas.drawText(k, startX - 12f, currentY + 13f, cellTextPaint)
                        // Label and value share one right edge, 12 points in from the slot, drawn
                        // 13 and 28 points below the row top.
                        canvas.drawText(v, startX - 12f, currentY + 28f, summaryValuePaint)
                    }
                    // Advances by the 34-point box height plus an 8-point gap between KPI rows.
                    currentY += 42f
                }
            }

            // Table Headers
            val tableWidth = pageWidth - (margin * 2)
            // Rows stop 36 points above the bottom edge, which keeps the footer at pageHeight-14
            // clear.
            val pageLimitY = pageHeight - 36f
            
            val colCount = report.headers.size
            // coerceAtLeast avoids dividing by zero when there are no headers. With 8 headers each
            // column is 778/8 = 97.25 points wide.
            val columnWidth = tableWidth / colCount.coerceAtLeast(1)

            // Fills a 26-point dark band across the table and returns the y where body rows begin.
            fun drawTableHeader(headerY: Float): Float {
                canvas.drawRect(margin, headerY, pageWidth - margin, headerY + 26f, headerBgPaint)
                report.headers.forEachIndexed { index, header ->
                    // Draw from right to left
                    val startX = pageWidth - margin - (index * columnWidth)
                    // Headers are cut to 22 characters with no ellipsis.
                    val truncatedHeader = header.take(22)
                    canvas.drawText(truncatedHeader, startX - 6f, headerY + 17f, tableHeaderTextPaint)
                }
                return headerY + 26f
            }

            // Draw Simple Footer Signature on the current page, before that page is finished.
            fun drawPageFooter() {
                canvas.drawText(
                    "صفحة $pageNumber — نظام لينك كاش لإدارة المحافظ الإلكترونية",
                    pageWidth - margin, pageHeight - 14f,
                    cellTextPaint
                )
            }

            // On the first page the table header sits directly under the KPI block.
            currentY = drawTableHeader(currentY)

            // Render Table Body Rows
            if (report.rows.isEmpty()) {
                // An empty report still produces a single page with the header row and this
                // message.
                canvas.drawText("لا توجد بيانات مطابقة لهذا التقرير.", pageWidth - margin - 8f, currentY + 24f, cellTextPaint)
            } else {
                report.rows.forEachIndexed { rowIndex, rowData ->
                    // Pagination check
                    if (currentY + 24f > pageLimitY) {
                        drawPageFooter()
                        pdf.finishPage(page)
                        pageNumber++
                        page = pdf.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
                        canvas = page.canvas
                        currentY = drawPageHeader(canvas)
                        currentY = drawTableHeader(currentY)
                    }

                    // Draw alternate row high light
                    if (rowIndex % 2 == 1) {
                        canvas.drawRect(margin, currentY, pageWidth - margin, currentY + 22f, tableRowAltPaint)
                    }
                    canvas.drawRect(margin, currentY, pageWidth - margin, currentY + 22f, gridPaint)

                    rowData.forEachIndexed { index, cellContent ->
                        val startX = pageWidth - margin - (index * columnWidth) - 6f
                        // Text over 26 characters becomes its first 25 plus an ellipsis; a
                        // 30-character value shows 25 characters followed by "…".
                        val text = if (cellContent.length > 26) cellContent.take(25) + "…" else cellContent
                        canvas.drawText(text, startX, currentY + 15f, cellTextPaint)
                    }
                    currentY += 22f
                }
            }

            drawPageFooter()

            // The last page is closed after its footer is drawn; writeTo then serialises all pages
            // into out, and close releases the document.
            pdf.finishPage(page)
            pdf.writeTo(out)
            pdf.close()
            Result.success(Unit)
        } catch (e: Throwable) {
            // A failed writeTo leaves the document open; close releases it (it refuses while a
            // page is still open, and that refusal is dropped so the first failure is returned).
            runCatching { pdf.close() }
            Result.failure(e)
        }
    }

    /**
     * Builds the whole workbook in memory and writes it in one call, leaving out open. Rows are:
     * title, subtitle, one per summary pair, a blank spacer, headers, then data rows. Every cell
     * is typed String, so numbers stay text.
     */
    suspend fun writeExcelToStream(report: ReportTableData, out: OutputStream): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val writer = StringBuilder()
            writer.appendLine("""<?xml version="1.0" encoding="UTF-8"?>""")
            writer.appendLine("""<?mso-application progid="Excel.Sheet"?>""")
            // The spreadsheet namespace is declared both as the default and as ss, so ss-prefixed
            // attributes resolve.
            writer.appendLine("""<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">""")
            writer.appendLine("""<Styles>
  <Style ss:ID="Title"><Font ss:Bold="1" ss:Size="14" ss:Color="#0B1F3A"/></Style>
  <Style ss:ID="Header"><Font ss:Bold="1" ss:Color="#FFFFFF"/><Interior ss:Color="#0B1F3A" ss:Pattern="Solid"/></Style>
  <Style ss:ID="SummaryKey"><Font ss:Bold="1" ss:Color="#064E3B"/><Interior ss:Color="#D1FAE5" ss:Pattern="Solid"/></Style>
  <Style ss:ID="Cell"><Font ss:Size="11"/></Style>
</Styles>""")
            // The worksheet is flagged right-to-left to match the Arabic content.
            writer.appendLine("""<Worksheet ss:Name="التقرير" ss:RightToLeft="1"><Table>""")

            // Report Title row
            writer.appendLine("""<Row><Cell ss:StyleID="Title"><Data ss:Type="String">${escapeXml("لينك كاش — ${report.title}")}</Data></Cell></Row>""")
            writer.appendLine("""<Row><Cell><Data ss:Type="String">${escapeXml(report.subtitle)}</Data></Cell></Row>""")

            // Summary Metrics Rows
            report.summaryPairs.forEach { (k, v) ->
                writer.appendLine("""<Row><Cell ss:StyleID="SummaryKey"><Data ss:Type="String">${escapeXml(k)}</Data></Cell><Cell ss:StyleID="Cell"><Data ss:Type="String">${escapeXml(v)}</Data></Cell></Row>""")
            }
            // This empty row separates the summary block from the table.
            writer.appendLine("""<Row/>""")

            // Data headers
            writer.append("""<Row>""")
            // Unlike the PDF output, headers and cells are written in full with no truncation.
            report.headers.forEach { h ->
                writer.append("""<Cell ss:StyleID="Header"><Data ss:Type="String">${escapeXml(h)}</Data></Cell>""")
            }
            writer.appendLine("""</Row>""")

            // Body Rows
            report.rows.forEach { r ->
                writer.append("""<Row>""")
                r.forEach { c ->
                    writer.append("""<Cell ss:StyleID="Cell"><Data ss:Type="String">${escapeXml(c)}</Data></Cell>""")
                }
                writer.appendLine("""</Row>""")
            }

            writer.append("""</Table></Worksheet></Workbook>""")
            // The bytes are encoded as UTF-8 to match the encoding declared in the XML prolog.
            out.write(writer.toString().toByteArray(Charsets.UTF_8))
            out.flush()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * "&" must be replaced first; otherwise the entities added by later replacements would be
     * escaped again, turning "<" into "&amp;lt;".
     */
    private fun escapeXml(input: String): String {
        return input.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }

    /**
     * Generates a physical temporary file inside cacheDir and returns a FileProvider URI.
     */
    suspend fun createShareableTempFile(report: ReportTableData, isPdf: Boolean): Result<Uri> = withContext(Dispatchers.IO) {
        try {
            // Files go into an exports subfolder of cacheDir; mkdirs leaves an existing folder
            // unchanged, and its result is not checked.
            val exportsDir = File(context.cacheDir, "exports")
            exportsDir.mkdirs()
            val extension = if (isPdf) "pdf" else "xls"
            // The millisecond timestamp keeps file names distinct between separate exports.
            val fileName = "linkcash_report_${System.currentTimeMillis()}.$extension"
            val file = File(exportsDir, fileName)

            // use closes the file stream whether the writer returns or throws. getOrThrow turns a
            // writer failure into an exception that the catch below returns as a failure.
            FileOutputStream(file).use { fos ->
                if (isPdf) {
                    writePdfToStream(report, fos).getOrThrow()
                } else {
                    writeExcelToStream(report, fos).getOrThrow()
                }
            }
            // The authority is the package name plus ".fileprovider". A provider with that
            // authority must cover the exports folder, otherwise getUriForFile throws and this
            // method returns a failure.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            Result.success(uri)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Builds the actual Intent to trigger Android native file sharing sheet.
     */
    fun buildShareIntent(uri: Uri, isPdf: Boolean, title: String): Intent {
        // The ".xls" export is labelled with the legacy spreadsheet MIME type even though its
        // content is XML.
        val mimeType = if (isPdf) "application/pdf" else "application/vnd.ms-excel"
        return Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            // The read grant lets the chosen app open the content URI without any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
