/*
 * Passes a backup URI and password to the model's backup manager for inspection and verification,
 * then hands the Result, success or failure, to the callback.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.data.repository.BackupPreview

/**
 * Inspects and verifies a backup file via BackupManager and hands the result to [onResult].
 */
internal suspend fun inspectBackupFromUri(
    model: AppStateViewModel,
    uri: Uri,
    password: String,
    onResult: (Result<BackupPreview>) -> Unit
) {
    val inspectResult = model.backupManager.inspectAndVerifyBackupFromUri(uri, password)
    onResult(inspectResult)
}
