/*
 * Activates and checks a signed license code that is tied to this app and device. requestCode
 * builds a device fingerprint by hashing the app id with the Android ID. activate checks an ECDSA
 * signature against the embedded public key, confirms the code names this app and fingerprint, and
 * then stores it with the first activation time in private SharedPreferences before calling
 * status. status repeats the same checks on the stored code on every call. For trial codes it also
 * applies day and customer limits, and it returns a LicenseStatus whose reason names the outcome.
 */
package com.example.ui.screens

import android.content.Context
import android.provider.Settings
import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object LicenseManager {
    /**
     * Must equal field 1 of a signed payload, and it also prefixes the request code.
     */
    const val APP_ID = "com.aistudio.linkwallet.krmvqz"
    /**
     * SharedPreferences file used by both activate and status; it holds the stored code and the
     * first activation time.
     */
    private const val PREFS = "link_cash_license"
    private const val P_CODE = "activation_code"
    private const val P_ACTIVATED_AT = "activated_at"

    // Public key مضمّن في التطبيق (يظهر في الكود) — لا سر فيه.
    private const val PUBLIC_KEY_B64 =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEHcfIG2gavaeAIq/7c05+tjllvzWlwwl2fNuA5RFt9O9IdbLvT+6PRsztBe2PSL77fUMCZexq4IhnIaowuBdeuQ=="

    /**
     * Field 0 of the payload selects the license kind; any other value is rejected as
     * invalid_code.
     */
    private const val PREFIX_TRIAL = "LINKCASH2"
    private const val PREFIX_PERMANENT = "LINKCASH1"

    /**
     * Returns APP_ID, a bar, then 64 hex characters of SHA-256 over the app id, Android ID and a
     * fixed suffix. If reading the Android ID fails or gives null, an empty ID is hashed, so every
     * such device gets the same fingerprint.
     */
    fun requestCode(context: Context): String {
        val deviceId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull().orEmpty()
        val raw = "$APP_ID|$deviceId|LINKCASH-1"
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        // %02x keeps leading zeros, so each byte gives exactly two characters; status compares the
        // part after the first bar with payload field 2.
        return "$APP_ID|" + digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * يتحقق من التوقيع ويفك الرمز.
     * يرجع null إذا لم يكن الرمز موقَّعاً توقيعاً صالحاً؛ وإلا يرجع المحتوى المفكوك
     * (حقول مفصولة بـ "|": البادئة، التطبيق، بصمة الجهاز، معرّف الترخيص، ...).
     */
    private fun verify(code: String): String? {
        return try {
            // A code is payload, a dot, then signature, split at the last dot; a missing dot or an
            // empty payload part yields null.
            val dot = code.lastIndexOf('.')
            if (dot <= 0) return null
            // Both halves are URL-safe Base64 without padding or line breaks.
            val payload = Base64.decode(code.substring(0, dot), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            val sig = Base64.decode(code.substring(dot + 1), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            val pubBytes = Base64.decode(PUBLIC_KEY_B64, Base64.DEFAULT)
            // The key is X.509 encoded, and the signature is checked as SHA-256 ECDSA over the raw
            // payload bytes.
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(pubBytes))
            val s = Signature.getInstance("SHA256withECDSA")
            s.initVerify(key)
            s.update(payload)
            if (!s.verify(sig)) return null
            // Only a verified payload is turned into a string, decoded as UTF-8.
            String(payload)
        } catch (_: Throwable) {
            // Any decoding, key or signature error ends here as null, the same as a bad signature.
            null
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: no stored code, bad signature, fewer
     * than five fields, wrong app, wrong device, unknown prefix. usedCustomers comes from the
     * caller and only affects trial limits.
     */
    fun status(context: Context, usedCustomers: Int): LicenseStatus {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val code = prefs.getString(P_CODE, "").orEmpty()
        if (code.isBlank()) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "not_activated")
        }
        val payload = verify(code)
            ?: return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "invalid_code")
        val parts = payload.split("|")
        if (parts.size < 5) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "invalid_code")
        }
        if (parts[1] != APP_ID) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "other_app")
        }
        // substringAfter drops the APP_ID prefix, leaving just the hex fingerprint.
        val currentDeviceFp = requestCode(context).substringAfter("|")
        if (parts[2] != currentDeviceFp) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "other_device")
        }
        val licenseId = parts[3]

        // A permanent code skips all date and customer limits and needs only five fields.
        if (parts[0] == PREFIX_PERMANENT) {
            return LicenseStatus(
                kind = LicenseKind.PERMANENT,
                licenseId = licenseId,
                usedCustomers = usedCustomers,
                blocked = false,
                reason = "ok"
            )
        }
        if (parts[0] != PREFIX_TRIAL) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "invalid_code")
        }

        // trial
        if (parts.size < 7) {
            return LicenseStatus(kind = LicenseKind.NONE, usedCustomers = usedCustomers, blocked = true, reason = "invalid_code")
        }
        // A trial needs seven fields: field 5 is the day count and field 6 the customer cap. A
        // missing or non-numeric value becomes 0, which turns that limit off.
        val days = parts[5].toIntOrNull() ?: 0
        val maxCust = parts[6].toIntOrNull() ?: 0
        // If no start time was stored, the first status call records now as the start, and later
        // calls keep it.
        var activatedAt = prefs.getLong(P_ACTIVATED_AT, 0L)
        if (activatedAt <= 0L) {
            activatedAt = System.currentTimeMillis()
        }
        if (prefs.getLong(P_ACTIVATED_AT, 0L) <= 0L) {
            prefs.edit().putLong(P_ACTIVATED_AT, activatedAt).apply()
        }
        // For example, 30 days from an activation at t expires at t plus 2,592,000,000 ms; 0 means
        // no expiry.
        val expiresAt = if (days > 0) activatedAt + days * 86_400_000L else 0L
        val expired = expiresAt > 0L && System.currentTimeMillis() > expiresAt
        // With a cap of 10, already having 10 customers blocks, since the comparison is
        // greater-or-equal.
        val overCustomers = maxCust > 0 && usedCustomers >= maxCust
        val blocked = expired || overCustomers
        // Expiry is reported ahead of a full customer cap when both apply.
        val reason = when {
            expired -> "trial_expired"
            overCustomers -> "trial_customers_full"
            else -> "ok"
        }
        return LicenseStatus(
            kind = LicenseKind.TRIAL,
            licenseId = licenseId,
            days = days,
            maxCustomers = maxCust,
            activatedAtMs = activatedAt,
            expiresAtMs = expiresAt,
            usedCustomers = usedCustomers,
            blocked = blocked,
            reason = reason
        )
    }

    fun activate(context: Context, code: String): LicenseStatus {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Spaces and newlines are removed so that a pasted code wrapped over lines still verifies.
        val clean = code.trim().replace("\n", "").replace(" ", "")
        val payload = verify(clean)
            ?: return LicenseStatus(kind = LicenseKind.NONE, blocked = true, reason = "invalid_code")
        val parts = payload.split("|")
        if (parts.size < 5) {
            return LicenseStatus(kind = LicenseKind.NONE, blocked = true, reason = "invalid_code")
        }
        if (parts[1] != APP_ID) {
            return LicenseStatus(kind = LicenseKind.NONE, blocked = true, reason = "other_app")
        }
        val currentDeviceFp = requestCode(context).substringAfter("|")
        if (parts[2] != currentDeviceFp) {
            return LicenseStatus(kind = LicenseKind.NONE, blocked = true, reason = "other_device")
        }
        // The code is stored only after the signature, app and device checks pass, so a failed
        // activation leaves any earlier code in place.
        prefs.edit().putString(P_CODE, clean).apply()
        // ابدأ عدّ المدة من لحظة أول تفعيل ناجح فقط (لا يُعاد ضبطها عند التفعيل مرة أخرى ولا قبل الوصول للجهاز الصحيح).
        if (prefs.getLong(P_ACTIVATED_AT, 0L) <= 0L) {
            prefs.edit().putLong(P_ACTIVATED_AT, System.currentTimeMillis()).apply()
        }
        // The returned status assumes zero customers, so it reflects only the code and the time
        // limit, not current usage.
        return status(context, usedCustomers = 0)
    }
}
