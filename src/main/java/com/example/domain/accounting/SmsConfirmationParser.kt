/*
 * Turns a pasted mobile-wallet confirmation SMS into a ParsedSmsConfirmation, or blocks it if it
 * looks like a secret code message. parse normalizes the digits and screens for sensitive keywords
 * first. It then runs independent keyword and regex detectors for provider, transaction type,
 * amount, balance, reference, phone and date. The object holds no state; each detector returns the
 * first thing it finds or null. A SHA-256 of a canonical summary becomes fingerprint, so the same
 * transaction yields the same hash whatever the wording.
 */
package com.example.domain.accounting

import com.example.data.local.entity.TransactionType
import java.security.MessageDigest

object SmsConfirmationParser {

    /**
     * Each entry is matched as a plain substring of the lowercased text, and any single hit blocks
     * the whole message.
     */
    private val sensitiveKeywords = listOf(
        "otp", "pin", "password", "كلمة السر", "الرقم السري", "كود التحقق",
        "رمز التحقق", "رمز التأكيد السري", "لا تشارك", "كود التفعيل", "passcode"
    )

    /** A comma followed by three digits groups thousands; a decimal comma takes one or two. */
    private val thousandsComma = Regex(",(?=[0-9]{3})")

    fun parse(rawText: String): ParsedSmsConfirmation {
        // Digits are normalized before any matching, so the [0-9] classes in the regexes below can
        // also read messages written with Arabic digits.
        val text = MoneyUtils.normalizeArabicDigits(rawText).trim()
        val lower = text.lowercase()

        // حماية الخصوصية: حظر رسائل O T P والأرقام السرية (PIN)
        sensitiveKeywords.forEach {
            if (lower.contains(it)) {
                // A blocked result carries only a hash of the text and the warning, so no parsed
                // field of the message is kept.
                return ParsedSmsConfirmation(
                    detectedProviderCode = null,
                    detectedProviderNameAr = null,
                    amountPiasters = null,
                    txType = null,
                    referenceNumber = null,
                    counterPartyPhone = null,
                    balanceAfterPiasters = null,
                    dateText = null,
                    isBlockedSensitiveSms = true,
                    fingerprint = sha256(text),
                    blockedReason = "تم حظر الرسالة لحماية خصوصيتك: لا يُسمح باستيراد أو حفظ رسائل OTP أو الأرقام السرية (PIN) أو كلمات المرور."
                )
            }
        }

        val (provider, providerLabel) = detectProvider(lower)
        val type = detectTxType(lower)
        val amount = extractAmount(text)
        val balanceAfter = extractBalanceAfter(text)
        val ref = extractReference(text)
        val phone = extractPhone(text)
        val at = extractDate(text)

        // The last slot falls back from reference, to phone, to the first 64 characters. For
        // example, VF_CASH, RECEIVE_IN, amount 15050, no reference and phone 01012345678 give
        // "VF_CASH|RECEIVE_IN|15050|01012345678".
        val canonical = listOf(
            provider ?: "UNK",
            type?.name ?: "UNK",
            amount?.toString() ?: "0",
            ref ?: phone ?: text.take(64)
        ).joinToString("|")

        return ParsedSmsConfirmation(
            detectedProviderCode = provider,
            detectedProviderNameAr = providerLabel,
            amountPiasters = amount,
            txType = type,
            referenceNumber = ref,
            counterPartyPhone = phone,
            balanceAfterPiasters = balanceAfter,
            dateText = at,
            fingerprint = sha256(canonical)
        )
    }

    private fun detectProvider(lower: String): Pair<String?, String?> {
        // The first branch that matches wins, so a text naming two providers gets the earlier one.
        return when {
            lower.contains("vodafone") || lower.contains("فودافون") || lower.contains("vf cash") -> "VF_CASH" to "فودافون كاش"
            lower.contains("orange") || lower.contains("أورنج") || lower.contains("اورنج") -> "ORANGE_CASH" to "أورنج كاش"
            lower.contains("etisalat") || lower.contains("e&") || lower.contains("اتصالات") || lower.contains("إي آند") -> "ETISALAT_CASH" to "إي آند كاش"
            lower.contains("we pay") || lower.contains("wepay") || lower.contains("وي باي") -> "WE_PAY" to "وي باي"
            else -> null to null
        }
    }

    private fun detectTxType(lower: String): TransactionType? {
        // Branch order decides mixed texts: a message with both a receive phrase and a transfer
        // phrase is RECEIVE_IN, and deposit is checked before withdrawal.
        return when {
            lower.contains("تم استلام") || lower.contains("تم استقبال") || lower.contains("received") || lower.contains("إليك مبلغ") -> TransactionType.RECEIVE_IN
            lower.contains("تم تحويل") || lower.contains("transferred") || lower.contains("إرسال مبلغ") || lower.contains("تم خصم") -> TransactionType.TRANSFER_OUT
            lower.contains("ايداع") || lower.contains("إيداع") || lower.contains("deposit") -> TransactionType.CASH_DEPOSIT
            lower.contains("سحب") || lower.contains("withdraw") -> TransactionType.CASH_WITHDRAWAL
            lower.contains("شحن") || lower.contains("recharge") -> TransactionType.MOBILE_RECHARGE
            lower.contains("فاتورة") || lower.contains("bill") -> TransactionType.BILL_PAYMENT
            else -> null
        }
    }

    private fun extractAmount(text: String): Long? {
        // The first pattern needs a leading keyword and the second a trailing currency word. Both
        // capture an integer with an optional one or two decimals after "." or ",", or an amount
        // grouped by thousands commas such as "1,500.00", whose commas are dropped before reading.
        val patterns = listOf(
            Regex("(?:مبلغ|تم تحويل|تم استلام|تم سحب|تم إيداع|amount|egp)\\s*[:\\-]?\\s*([0-9]{1,3}(?:,[0-9]{3})+(?:\\.[0-9]{1,2})?|[0-9]+(?:[.,][0-9]{1,2})?)\\s*(?:ج\\.?م|جنيه|egp)?", RegexOption.IGNORE_CASE),
            Regex("([0-9]{1,3}(?:,[0-9]{3})+(?:\\.[0-9]{1,2})?|[0-9]+(?:[.,][0-9]{1,2})?)\\s*(?:ج\\.?م|جنيه|EGP|LE)", RegexOption.IGNORE_CASE)
        )
        // Only the first match of each pattern is tried, and a null or non-positive value falls
        // through to the next pattern and then to null.
        patterns.forEach { re ->
            val m = re.find(text)
            if (m != null) {
                val p = MoneyUtils.egpStringToPiasters(m.groupValues[1].replace(thousandsComma, ""))
                if (p != null && p > 0) return p
            }
        }
        return null
    }

    private fun extractBalanceAfter(text: String): Long? {
        // Unlike the amount, a zero balance is returned as is.
        val re = Regex("(?:رصيدك الحالي|الرصيد المتاح|الرصيد الحالي|رصيدك|balance)\\s*(?:هو|الآن|:|-)?\\s*([0-9]{1,3}(?:,[0-9]{3})+(?:\\.[0-9]{1,2})?|[0-9]+(?:[.,][0-9]{1,2})?)\\s*(?:ج\\.?م|جنيه|EGP)?", RegexOption.IGNORE_CASE)
        val m = re.find(text)
        return m?.let { MoneyUtils.egpStringToPiasters(it.groupValues[1].replace(thousandsComma, "")) }
    }

    private fun extractReference(text: String): String? {
        // Captures 5 to 24 letters, digits or hyphens. Because of IGNORE_CASE, "ID" or "TRX" also
        // match.
        val re = Regex("(?:رقم العملية|مرجع|المرجع|ref(?:erence)?|id|trx)\\s*[:#\\-]?\\s*([A-Za-z0-9\\-]{5,24})", RegexOption.IGNORE_CASE)
        return re.find(text)?.groupValues?.get(1)
    }

    private fun extractPhone(text: String): String? {
        // Only 11-digit numbers starting 010, 011, 012 or 015 match, and the word boundaries stop
        // a match inside a longer digit run.
        val re = Regex("\\b(01[0125][0-9]{8})\\b")
        return re.find(text)?.groupValues?.getOrNull(1)
    }

    private fun extractDate(text: String): String? {
        // The date is returned as raw text in day/month/year-style layout with an optional time,
        // and is never parsed.
        val re = Regex("\\b(\\d{1,2}[/\\-]\\d{1,2}[/\\-]\\d{2,4}(?:\\s+\\d{1,2}:\\d{2})?)\\b")
        return re.find(text)?.groupValues?.getOrNull(1)
    }

    private fun sha256(input: String): String {
        // Each byte becomes two lowercase hex digits, giving a 64-character string.
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
