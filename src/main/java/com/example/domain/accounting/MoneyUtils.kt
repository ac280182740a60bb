/*
 * Converts between Long piaster amounts and the text the app shows and reads. formatEgp prints an
 * amount with thousands separators, two decimals and the pound sign; piastersToInputString gives
 * the plain form that goes back into an input field, and egpStringToPiasters reads such text back.
 * normalizeArabicDigits turns Arabic-Indic digits into ASCII ones before any parsing.
 * calculateBasisPoints applies a basis-point rate (1 bps = 0.01%) to an amount. The object holds
 * no state.
 */
package com.example.domain.accounting

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object MoneyUtils {

    /** 100 piasters make one Egyptian pound. */
    private const val PIASTERS_PER_POUND = 100L

    /**
     * Shows piasters as pounds for display, e.g. 123456 gives "1,234.56 ج.م" and -5000 gives
     * "-50.00 ج.م". Digits are always ASCII.
     */
    fun formatEgp(piasters: Long): String {
        val sign = if (piasters < 0L) "-" else ""
        val abs = kotlin.math.abs(piasters)
        val pounds = String.format(Locale.US, "%,d", abs / PIASTERS_PER_POUND)
        val rest = String.format(Locale.US, "%02d", abs % PIASTERS_PER_POUND)
        return "$sign$pounds.$rest ج.م"
    }

    /**
     * Replaces Arabic-Indic (٠-٩) and Eastern Arabic-Indic (۰-۹) digits with 0-9 and leaves every
     * other character as it is, e.g. "٠١٠١٢٣" gives "010123".
     */
    fun normalizeArabicDigits(s: String): String = buildString(s.length) {
        for (c in s) {
            append(
                when (c) {
                    in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                    in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
                    else -> c
                }
            )
        }
    }

    /**
     * Reads a pound amount typed or parsed from a message into piasters, e.g. "150.5" or "150,50"
     * gives 15050. Either "." , "," or the Arabic "٫" may separate the decimals; more than two
     * decimals are rounded half-up. Blank or unreadable text gives null.
     */
    fun egpStringToPiasters(s: String): Long? {
        val text = normalizeArabicDigits(s).trim().replace(',', '.').replace('\u066B', '.')
        val pounds = text.toBigDecimalOrNull() ?: return null
        return pounds.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toLong()
    }

    /**
     * Gives the plain text an input field starts from, which [egpStringToPiasters] reads back to
     * the same amount: no grouping, with decimals only when there are piasters, e.g.
     * 6000000 gives "60000" and 15050 gives "150.50".
     */
    fun piastersToInputString(p: Long): String {
        val pounds = BigDecimal.valueOf(p).movePointLeft(2)
        return if (p % PIASTERS_PER_POUND == 0L) pounds.setScale(0).toPlainString() else pounds.toPlainString()
    }

    /**
     * Applies a rate in basis points (10000 = 100%) to an amount, rounded half-up to whole
     * piasters, e.g. 50 bps of 100000 gives 500.
     */
    fun calculateBasisPoints(amountPiasters: Long, bps: Int): Long =
        BigDecimal.valueOf(amountPiasters)
            .multiply(BigDecimal.valueOf(bps.toLong()))
            .divide(BigDecimal.valueOf(10_000L), 0, RoundingMode.HALF_UP)
            .longValueExact()
}
