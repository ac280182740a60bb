/*
 * Holds one finished report as plain text, ready to print or export: a title, a subtitle line (the
 * period label), label/value pairs for the summary, the column headers and the body rows. Each body
 * row holds one cell per header. ReportBuilder fills it and ExportManager renders it.
 */
package com.example.data.repository

data class ReportTableData(
    val title: String,
    val subtitle: String,
    val summaryPairs: List<Pair<String, String>>,
    val headers: List<String>,
    val rows: List<List<String>>
)
