/*
 * Restores the database from backup JSON, reporting any failure through a Result.
 */
package com.example.data.repository

import androidx.room.withTransaction
import org.json.JSONObject

/**
 * يستعيد البيانات من JSON تم التحقق منه داخل معاملة واحدة.
 */
suspend fun BackupManager.restoreFromVerifiedJson(decryptedJson: String): Result<Unit> = runCatching {
    val root = JSONObject(decryptedJson)
    // A restore that throws rolls back every write.
    db.withTransaction {
        restoreJsonObject(root)
    }
}
