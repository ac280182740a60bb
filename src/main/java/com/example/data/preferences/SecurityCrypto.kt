/*
 * Derives PBKDF2-HMAC-SHA256 keys for two jobs: storing and checking PIN hashes, and encrypting or
 * decrypting text with AES-GCM under a password. Both paths go through the private Base64 codec,
 * so salts, IVs, hashes and ciphertext all travel as strings. New PIN hashes carry their iteration
 * count as a prefix and payloads carry it as a field. verifyPin and decryptWithPassword read that
 * count back and fall back to the legacy count for older values. Decryption also checks a SHA-256
 * hex checksum of the recovered plaintext.
 */
package com.example.data.preferences

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object SecurityCrypto {
    private const val GCM_IV_BYTES = 12
    private const val GCM_TAG_BITS = 128
    private const val KEY_LENGTH_BITS = 256
    /**
     * This count is written into every new hash and payload, so changing it leaves older values
     * readable, because each value stores its own count.
     */
    private const val PBKDF2_ITERATIONS = 210000
    /**
     * Applied only to values that carry no count: unprefixed PIN hashes and V1 payloads.
     */
    private const val LEGACY_PBKDF2_ITERATIONS = 12000
    private const val HASH_SEPARATOR = "$"

    /**
     * Sixteen bytes encode to 24 characters: five full groups plus one leftover byte, which is
     * padded with '=='.
     */
    fun generateSaltBase64(): String {
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        return encodeBase64(salt)
    }

    /**
     * Produces "210000$" followed by 44 Base64 characters for the 32-byte key (ten full groups
     * plus two bytes padded with one '='), and verifyPin splits this on the first '$'.
     */
    fun hashPin(pin: String, saltBase64: String): String {
        val hash = hashPinWithIterations(pin, saltBase64, PBKDF2_ITERATIONS)
        return "$PBKDF2_ITERATIONS$HASH_SEPARATOR$hash"
    }

    private fun hashPinWithIterations(pin: String, saltBase64: String, iterations: Int): String {
        val salt = decodeBase64(saltBase64)
        val spec = PBEKeySpec(pin.toCharArray(), salt, iterations, KEY_LENGTH_BITS)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val key = factory.generateSecret(spec).encoded
        return encodeBase64(key)
    }

    fun verifyPin(pin: String, saltBase64: String, expectedHashBase64: String): Boolean {
        val trimmedExpected = expectedHashBase64.trim()
        val separatorIndex = trimmedExpected.indexOf(HASH_SEPARATOR)
        // Stored hashes look like "iterations$hash"; without a numeric prefix the whole value is a legacy hash
        val parsedIterations = if (separatorIndex > 0) {
            trimmedExpected.substring(0, separatorIndex).toIntOrNull()
        } else {
            null
        }
        val iterations = parsedIterations ?: LEGACY_PBKDF2_ITERATIONS
        // The prefix is stripped only when it parsed as a number; otherwise the whole trimmed
        // value, including any '$', is compared as a legacy hash.
        val hashBase64 = if (parsedIterations != null) {
            trimmedExpected.substring(separatorIndex + 1)
        } else {
            trimmedExpected
        }
        val newlyComputed = hashPinWithIterations(pin, saltBase64, iterations)
        val expectedBytes = hashBase64.toByteArray(Charsets.UTF_8)
        val computedBytes = newlyComputed.toByteArray(Charsets.UTF_8)
        // The Base64 texts are compared rather than decoded bytes, and isEqual does not stop at
        // the first differing byte; texts of different lengths give false.
        return MessageDigest.isEqual(computedBytes, expectedBytes)
    }

    /**
     * Output is lowercase hex with two characters per byte, so it is always 64 characters long,
     * and decryptWithPassword compares it ignoring case.
     */
    fun sha256Hex(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(data)
        return hash.joinToString("") { "%02x".format(it) }
    }

    /**
     * A fresh salt and IV are drawn on every call, so encrypting the same text twice yields
     * different payloads.
     */
    fun encryptWithPassword(plainText: String, password: String): String {
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        
        val iv = ByteArray(GCM_IV_BYTES)
        SecureRandom().nextBytes(iv)
        
        val secretKey = deriveAesKey(password, salt, PBKDF2_ITERATIONS)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_BITS, iv))
        
        // GCM appends the 128-bit tag, so the result is 16 bytes longer than the UTF-8 plaintext.
        val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        val saltBase64 = encodeBase64(salt)
        val ivBase64 = encodeBase64(iv)
        val cipherBase64 = encodeBase64(encryptedBytes)
        // The checksum covers the plaintext and is stored outside the ciphertext, to be recomputed
        // after decryption.
        val checksum = sha256Hex(plainText.toByteArray(Charsets.UTF_8))
        
        // Format: LINKCASH_ENC_V2|iterations|salt_base64|iv_base64|checksum|cipher_base64
        return "LINKCASH_ENC_V2|$PBKDF2_ITERATIONS|$saltBase64|$ivBase64|$checksum|$cipherBase64"
    }

    /**
     * Never throws. Format and checksum problems return their own failures first, and any Base64,
     * key-derivation or authentication exception becomes the generic failure in the catch.
     */
    fun decryptWithPassword(encryptedPayload: String, password: String): Result<String> {
        try {
            // Splitting on '|' works because no Base64 or hex field contains that character.
            val parts = encryptedPayload.trim().split("|")
            
            val iterations: Int
            val saltBase64: String
            val ivBase64: String
            val checksum: String?
            val cipherBase64: String
            
            // V2 carries its iteration count in the second field, while V1 has one field fewer and
            // uses the legacy count.
            if (parts.size == 6 && parts[0] == "LINKCASH_ENC_V2") {
                iterations = parts[1].toIntOrNull() ?: return Result.failure(IllegalArgumentException("صيغة ملف النسخة الاحتياطية غير صالحة."))
                saltBase64 = parts[2]
                ivBase64 = parts[3]
                checksum = parts[4]
                cipherBase64 = parts[5]
            } else if (parts.size == 5 && parts[0] == "LINKCASH_ENC_V1") {
                iterations = LEGACY_PBKDF2_ITERATIONS
                saltBase64 = parts[1]
                ivBase64 = parts[2]
                checksum = parts[3]
                cipherBase64 = parts[4]
            } else {
                return Result.failure(IllegalArgumentException("صيغة ملف النسخة الاحتياطية غير صالحة."))
            }
            
            val salt = decodeBase64(saltBase64)
            val iv = decodeBase64(ivBase64)
            val cipherBytes = decodeBase64(cipherBase64)
            
            val secretKey = deriveAesKey(password, salt, iterations)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_BITS, iv))
            
            // A wrong password or altered data fails the GCM tag check here and throws, which the
            // catch turns into the generic failure.
            val decryptedBytes = cipher.doFinal(cipherBytes)
            val computedChecksum = sha256Hex(decryptedBytes)
            if (!computedChecksum.equals(checksum, ignoreCase = true)) {
                return Result.failure(IllegalStateException("فشل التحقق من سلامة النسخة الاحتياطية (Checksum mismatch)."))
            }
            
            return Result.success(String(decryptedBytes, Charsets.UTF_8))
        } catch (e: Exception) {
            return Result.failure(IllegalArgumentException("كلمة مرور فك التشفير غير صحيحة أو الملف تالف."))
        }
    }

    /**
     * Uses the same derivation as hashPinWithIterations, but keeps the 32 bytes as an AES key
     * instead of encoding them.
     */
    private fun deriveAesKey(password: String, salt: ByteArray, iterations: Int): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH_BITS)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val keyBytes = factory.generateSecret(spec).encoded
        return SecretKeySpec(keyBytes, "AES")
    }

    private const val BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    /**
     * Each 3 input bytes map to 4 characters, with '=' for missing bytes. For example, the single
     * byte 0xFF gives triple 0xFF0000, indices 63 and 48, so the output is "/w==".
     */
    private fun encodeBase64(input: ByteArray): String {
        val output = StringBuilder((input.size + 2) / 3 * 4)
        for (i in input.indices step 3) {
            val b0 = input[i].toInt() and 0xFF
            val b1 = if (i + 1 < input.size) input[i + 1].toInt() and 0xFF else 0
            val b2 = if (i + 2 < input.size) input[i + 2].toInt() and 0xFF else 0
            
            val triple = (b0 shl 16) or (b1 shl 8) or b2
            
            output.append(BASE64_CHARS[(triple ushr 18) and 0x3F])
            output.append(BASE64_CHARS[(triple ushr 12) and 0x3F])
            output.append(if (i + 1 < input.size) BASE64_CHARS[(triple ushr 6) and 0x3F] else '=')
            output.append(if (i + 2 < input.size) BASE64_CHARS[triple and 0x3F] else '=')
        }
        return output.toString()
    }

    /**
     * Assumes padded input whose length is a multiple of four. For example, 8 characters ending in
     * one '=' give 8*3/4-1 = 5 bytes.
     */
    private fun decodeBase64(input: String): ByteArray {
        val clean = input.trim()
        if (clean.isEmpty()) return ByteArray(0)
        val padding = clean.takeLastWhile { it == '=' }.length
        val resultLen = (clean.length * 3 / 4) - padding
        val result = ByteArray(resultLen)
        
        var outPos = 0
        for (i in clean.indices step 4) {
            val i0 = BASE64_CHARS.indexOf(clean[i])
            val i1 = BASE64_CHARS.indexOf(clean[i + 1])
            // A padding character counts as zero bits, and the checks below skip its output byte.
            val i2 = if (clean[i + 2] != '=') BASE64_CHARS.indexOf(clean[i + 2]) else 0
            val i3 = if (clean[i + 3] != '=') BASE64_CHARS.indexOf(clean[i + 3]) else 0
            
            val triple = (i0 shl 18) or (i1 shl 12) or (i2 shl 6) or i3
            
            // The outPos bound keeps writes within the resultLen bytes allocated above.
            if (outPos < resultLen) result[outPos++] = ((triple ushr 16) and 0xFF).toByte()
            if (outPos < resultLen && clean[i + 2] != '=') result[outPos++] = ((triple ushr 8) and 0xFF).toByte()
            if (outPos < resultLen && clean[i + 3] != '=') result[outPos++] = (triple and 0xFF).toByte()
        }
        return result
    }
}
