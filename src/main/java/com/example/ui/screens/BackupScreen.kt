/*
 * Backup and restore. Every backup is encrypted with the password typed here. The screen picks a
 * backup folder through the system folder picker and keeps read and write access to it across
 * restarts; it backs up either into that folder or into a document the user names. To restore, the
 * user picks a backup file, which is opened with the same password field; its counts are shown
 * and, after a confirmation, it is restored. Writing, reading and restoring belong to the caller.
 */
package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.preferences.LocalPrefsState
import com.example.data.repository.BackupPreview
import com.example.ui.theme.Emerald600
import com.example.ui.theme.LossRed
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date and time of a backup, with Western digits as the amounts use. */
private fun formatBackupTime(ms: Long): String = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date(ms))

/**
 * Any action that writes or reads a backup first needs a password; without one the screen shows
 * a message instead of opening a picker. `onInspectBackupUri` answers through its callback, with
 * the preview or the reason it could not be read.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackupScreen(
    settings: AppSettingsEntity,
    prefsState: LocalPrefsState,
    onChooseFolder: (Uri) -> Unit,
    onCreateManualBackup: (uri: Uri, password: String) -> Unit,
    onCreateAutoBackup: (password: String) -> Unit,
    onInspectBackupUri: (uri: Uri, password: String, onResult: (Result<BackupPreview>) -> Unit) -> Unit,
    onRestore: (BackupPreview) -> Unit,
    onNavigateBack: () -> Unit
) {
    // The context is needed only for its content resolver, to keep the permission on the chosen
    // folder.
    val context = LocalContext.current
    // Held with remember, not rememberSaveable, so the typed password is not kept when the screen
    // leaves the composition or the activity is recreated.
    var password by remember { mutableStateOf("") }
    // A single red line under the password field: either the missing-password prompt or the reason
    // a file could not be opened; null hides it.
    var message by remember { mutableStateOf<String?>(null) }
    // Set only by a successful inspection; while it is not null, the contents card and its restore
    // button are shown.
    var preview by remember { mutableStateOf<BackupPreview?>(null) }
    // Opens the restore confirmation; the dialog also needs a preview, so this flag alone shows
    // nothing.
    var confirmRestore by remember { mutableStateOf(false) }

    // The grant is made persistable so that backups into the folder still work after a restart.
    val folderPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // Read and write are both requested because backups are written into the folder; the
            // grant is taken before the caller is told of the folder.
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // The folder label further down reads prefsState.backupFolderUri, not this uri.
            onChooseFolder(uri)
        }
    }
    // A cancelled picker returns null and nothing is written; otherwise password is read when the
    // picker returns, which is the value typed before it was launched.
    val createDocument = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) onCreateManualBackup(uri, password)
    }
    val openDocument = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // The old preview is cleared first, so the card of a previously inspected file is
            // neither shown while the new one is read nor left behind if it fails.
            preview = null
            // On success the callback sets preview and clears message, because exceptionOrNull is
            // null; on failure preview becomes null and message holds the reason.
            onInspectBackupUri(uri, password) { result ->
                preview = result.getOrNull()
                // When the exception has no message, the fixed "wrong password or file" text is
                // appended after the prefix instead.
                message = result.exceptionOrNull()?.let { "تعذر فتح النسخة: ${it.message ?: "كلمة المرور أو الملف غير صحيح."}" }
            }
        }
    }

    // Runs the action only when a password has been typed.
    fun withPassword(action: () -> Unit) {
        // isBlank means a password made only of spaces counts as missing.
        if (password.isBlank()) {
            message = "أدخل كلمة مرور النسخة الاحتياطية أولاً."
        } else {
            // Any earlier error is cleared before the action runs, so a stale message does not sit
            // next to a new result.
            message = null
            action()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("النسخ الاحتياطي والاستعادة", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "عودة")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A null lastBackupTimestamp shows the "none yet" text instead of a time.
            Text(
                "آخر نسخة احتياطية: ${settings.lastBackupTimestamp?.let { formatBackupTime(it) } ?: "لا توجد بعد"}",
                fontWeight = FontWeight.Bold
            )

            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("كلمة مرور النسخة الاحتياطية") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                "تُشفَّر كل نسخة بكلمة المرور هذه، ولا يمكن استعادتها بدونها.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // The !! is needed because message is a delegated var, which Kotlin cannot smart-cast
            // after the null check.
            if (message != null) {
                Text(message!!, color = LossRed, style = MaterialTheme.typography.bodySmall)
            }

            // Backing up
            Text("إنشاء نسخة احتياطية", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // A blank backupFolderUri shows "no folder chosen"; otherwise the decoded last path
            // segment is shown, e.g. a tree uri ending in /tree/primary%3ABackups shows
            // "primary:Backups", and the raw string is shown when the uri has no segments.
            Text(
                "مجلد النسخ: ${prefsState.backupFolderUri.takeIf { it.isNotBlank() }?.let { Uri.parse(it).lastPathSegment ?: it } ?: "لم يتم اختيار مجلد"}",
                style = MaterialTheme.typography.bodyMedium
            )
            // Passing null starts the system folder picker without a suggested starting location.
            OutlinedButton(onClick = { folderPicker.launch(null) }, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Default.Folder, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("اختيار مجلد النسخ")
            }
            // Only the password is checked here; where the backup is written is left to the
            // caller.
            Button(
                onClick = { withPassword { onCreateAutoBackup(password) } },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
            ) {
                Icon(Icons.Default.Save, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("نسخ احتياطي إلى المجلد")
            }
            // The suggested file name carries the current time in milliseconds, so repeated saves
            // do not suggest the same name; the user can still change it in the picker.
            OutlinedButton(
                onClick = { withPassword { createDocument.launch("linkcash_backup_${System.currentTimeMillis()}.lcbackup") } },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("حفظ نسخة في ملف")
            }

            // Restoring
            Text("استعادة نسخة احتياطية", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Even inspecting needs the password, because the file is opened with it before any
            // counts can be shown.
            OutlinedButton(
                onClick = { withPassword { openDocument.launch(arrayOf("*/*")) } },
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("فحص ملف نسخة احتياطية")
            }

            // The card lists the counts read from the inspected file, so the user can check them
            // before replacing the current data.
            preview?.let { p ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("محتوى النسخة", fontWeight = FontWeight.Bold)
                        // exportedAt is formatted the same way as the last-backup line at the top.
                        Text("تاريخ النسخة: ${formatBackupTime(p.exportedAt)}")
                        Text("شركات الاتصالات: ${p.providersCount}")
                        Text("الخطوط: ${p.linesCount}")
                        Text("العمليات: ${p.transactionsCount}")
                        Text("الموظفون: ${p.employeesCount}")
                        // This button only opens the confirmation dialog; nothing is restored
                        // until the dialog is confirmed.
                        Button(
                            onClick = { confirmRestore = true },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = LossRed)
                        ) {
                            Icon(Icons.Default.Restore, contentDescription = null)
                            Spacer(modifier = Modifier.width(6.dp))
                            Text("استعادة هذه النسخة")
                        }
                    }
                }
            }
        }
    }

    // A local copy gives the dialog a non-null preview that smart casts, and onRestore still
    // receives it after preview is set to null on confirm.
    val toRestore = preview
    // If a new inspection clears preview while confirmRestore is true, the dialog disappears
    // instead of restoring a file that is no longer shown.
    if (confirmRestore && toRestore != null) {
        // Confirming clears the flag and the preview before calling onRestore, so both the dialog
        // and the card close; dismissing or cancelling only closes the dialog and keeps the
        // preview for another try.
        AlertDialog(
            onDismissRequest = { confirmRestore = false },
            title = { Text("تأكيد الاستعادة", fontWeight = FontWeight.Bold) },
            text = { Text("ستُستبدل جميع البيانات الحالية ببيانات هذه النسخة. هل تريد المتابعة؟") },
            confirmButton = {
                TextButton(onClick = {
                    confirmRestore = false
                    preview = null
                    onRestore(toRestore)
                }) { Text("استعادة") }
            },
            dismissButton = {
                TextButton(onClick = { confirmRestore = false }) { Text("إلغاء") }
            }
        )
    }
}
