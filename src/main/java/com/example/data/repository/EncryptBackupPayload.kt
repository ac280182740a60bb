/*
 * Exports the database to JSON and encrypts it with the caller's password, wrapping the outcome in
 * a Result.
 */
package com.example.data.repository

import com.example.data.preferences.SecurityCrypto

/**
 * يصدّر قاعدة البيانات إلى JSON ثم يشفّرها بكلمة المرور المعطاة.
 */
suspend fun BackupManager.createEncryptedBackupPayload(password: String): Result<String> {
    if (password.length < 4) {
        return Result.failure(IllegalArgumentException("كلمة مرور التشفير يجب أن تكون 4 أحرف/أرقام على الأقل."))
    }
    // Any thrown exception becomes a failure.
    return runCatching {
        val json = exportDatabaseToJson()
        SecurityCrypto.encryptWithPassword(json, password)
    }
}
