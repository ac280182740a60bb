/*
 * Checks that SmsConfirmationParser pulls fields out of wallet confirmation texts in Arabic or
 * English. These are provider code, direction, amount and balance in piasters, reference,
 * counterparty phone and date. It also refuses texts carrying a secret code. The fingerprint
 * matches for one transaction's messages whatever their language.
 */
package com.example.domain.accounting

import com.example.data.local.entity.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SmsConfirmationParserTest {

    @Test
    fun transferSmsIsReadAndKeepsItsFingerprintWhateverTheWording() {
        val parsed = SmsConfirmationParser.parse(
            "فودافون كاش: تم تحويل مبلغ 150.50 جنيه إلى رقم 01012345678 رقم العملية: TRX12345 " +
                "رصيدك الحالي 849.50 جنيه 12/05/2024 14:30"
        )

        assertEquals("VF_CASH", parsed.detectedProviderCode)
        assertEquals(TransactionType.TRANSFER_OUT, parsed.txType)
        // 150.50 pounds is read as 15,050 piasters, and the balance of 849.50 as 84,950.
        assertEquals(15050L, parsed.amountPiasters)
        assertEquals(84950L, parsed.balanceAfterPiasters)
        assertEquals("TRX12345", parsed.referenceNumber)
        assertEquals("01012345678", parsed.counterPartyPhone)
        assertEquals("12/05/2024 14:30", parsed.dateText)
        val english = SmsConfirmationParser.parse("Vodafone Cash: you transferred EGP 150.50 to 01012345678. Ref: TRX12345")
        // The same amount, phone and reference in English give the same fingerprint, so it cannot
        // be a digest of the raw text.
        assertEquals(parsed.fingerprint, english.fingerprint)
    }

    @Test
    fun receiptSmsWithArabicDigitsIsRead() {
        // Arabic-Indic digits in amount, phone, balance and reference come back as ASCII digits
        // and piasters: ٢٠٠ pounds is 20,000.
        val parsed = SmsConfirmationParser.parse(
            "تم استلام مبلغ ٢٠٠ جنيه من ٠١١٢٣٤٥٦٧٨٩ على محفظة أورنج كاش. رصيدك الحالي ١٢٠٠ جنيه. رقم العملية ٥٥٦٦٧٧٨٨"
        )

        // The provider is found from the wallet name in mid-sentence, not from a prefix.
        assertEquals("ORANGE_CASH", parsed.detectedProviderCode)
        assertEquals(TransactionType.RECEIVE_IN, parsed.txType)
        assertEquals(20000L, parsed.amountPiasters)
        assertEquals(120000L, parsed.balanceAfterPiasters)
        assertEquals("55667788", parsed.referenceNumber)
        assertEquals("01123456789", parsed.counterPartyPhone)
        assertTrue(!parsed.isBlockedSensitiveSms)
    }

    @Test
    fun amountsGroupedByThousandsCommasAreReadWhole() {
        val parsed = SmsConfirmationParser.parse("Vodafone Cash: you received EGP 1,500.00 from 01012345678. Your balance 12,345.50 EGP")

        // A comma before three digits is a grouping separator: 1,500.00 is 150,000 piasters and
        // 12,345.50 is 1,234,550.
        assertEquals(150_000L, parsed.amountPiasters)
        assertEquals(1_234_550L, parsed.balanceAfterPiasters)
        // A comma before one or two digits is still a decimal comma.
        assertEquals(15050L, SmsConfirmationParser.parse("تم استلام مبلغ 150,50 جنيه").amountPiasters)
    }

    @Test
    fun secretCodeSmsIsBlockedAndKeepsNothing() {
        val parsed = SmsConfirmationParser.parse("فودافون كاش: رمز التحقق الخاص بك هو 482913 لتحويل مبلغ 500 جنيه. لا تشارك هذا الرمز")

        assertTrue(parsed.isBlockedSensitiveSms)
        assertNotNull(parsed.blockedReason)
        assertNull(parsed.detectedProviderCode)
        assertNull(parsed.amountPiasters)
        assertNull(parsed.txType)
        // Even a blocked text yields a 64-character fingerprint, while every extracted field stays
        // null.
        assertEquals(64, parsed.fingerprint.length)
    }
}
