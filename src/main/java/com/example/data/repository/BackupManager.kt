/*
 * Serializes every table of the Room database into one versioned JSON document, encrypts it with a
 * password, and writes the result to a user-picked document, to a new file in a picked folder
 * tree, or to the app's private backups directory. Reading works in reverse: an encrypted file is
 * decrypted, its version is checked and its records are counted, and then every table is replaced
 * from that JSON inside one transaction. All public methods return Result, so failures arrive as
 * values rather than thrown exceptions. Restore reads exactly the keys and value encodings that
 * exportDatabaseToJson writes, so the two sides must be edited together.
 */
package com.example.data.repository

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.example.data.local.LinkCashDatabase
import com.example.data.preferences.SecurityCrypto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps only the Context, used for the content resolver and filesDir, and the database, used for
 * its three DAOs. It holds no mutable state, so calls share nothing except the database itself.
 */
class BackupManager(private val context: Context, internal val db: LinkCashDatabase) {

    /**
     * Saves the encrypted backup to the given URI.
     */
    suspend fun writeEncryptedBackupToUri(uri: Uri, password: String): Result<Unit> = withContext(Dispatchers.IO) {
        // The payload is built before any stream is opened, so a failed export or encryption
        // returns early without ever opening the target URI.
        val payloadResult = createEncryptedBackupPayload(password)
        if (payloadResult.isFailure) {
            // The `!!` cannot fail here, because isFailure guarantees a non-null exception. The
            // original exception is passed on unchanged rather than wrapped.
            return@withContext Result.failure(payloadResult.exceptionOrNull()!!)
        }
        runCatching {
            // openOutputStream returns null when the provider cannot supply a stream. That case
            // becomes an IllegalStateException carrying a user-facing message, which runCatching
            // turns into Result.failure.
            val outputStream = context.contentResolver.openOutputStream(uri)
                ?: throw IllegalStateException("تعذر فتح مسار الحفظ المحدد.")
            // use closes the stream even when write throws. The bytes are the UTF-8 encoding of
            // the encrypted string, the same charset the reading side decodes with.
            outputStream.use { stream ->
                stream.write(payloadResult.getOrThrow().toByteArray(Charsets.UTF_8))
                // Flushing inside use pushes any buffered bytes to the provider while a write
                // error can still be raised and captured in the Result.
                stream.flush()
            }
        }
    }

    /**
     * Writes the encrypted backup as a new file inside a folder URI and returns the file name.
     */
    suspend fun writeEncryptedBackupToFolderUri(folderUri: Uri, password: String): Result<String> = withContext(Dispatchers.IO) {
        // Same early return as writeEncryptedBackupToUri: the folder is not touched when the
        // payload cannot be built.
        val payloadResult = createEncryptedBackupPayload(password)
        if (payloadResult.isFailure) {
            return@withContext Result.failure(payloadResult.exceptionOrNull()!!)
        }
        runCatching {
            // fromTreeUri needs a tree URI, such as one from a folder picker. A null result means
            // the URI cannot be used as a tree, and the call fails with a user-facing message.
            val targetFolder = DocumentFile.fromTreeUri(context, folderUri)
                ?: throw IllegalStateException("المجلد المحدد غير صالح.")
            // The value is raw epoch milliseconds, not a formatted date. Names therefore sort by
            // creation time and differ unless two calls fall in the same millisecond.
            val createdAtMs = System.currentTimeMillis()
            val backupFileName = "linkcash_backup_${createdAtMs}.lcbackup"
            // The file is created with the generic binary MIME type. createFile returns null when
            // the provider refuses, and that is handled on the next line. The provider may adjust
            // the display name, but this method still returns backupFileName as it was built here.
            val backupFile = targetFolder.createFile("application/octet-stream", backupFileName)
                ?: throw IllegalStateException("تعذر إنشاء ملف النسخة الاحتياطية في المجلد.")
            // The stream is opened on the new document's own URI, not on the folder URI.
            val outputStream = context.contentResolver.openOutputStream(backupFile.uri)
                ?: throw IllegalStateException("تعذر الكتابة إلى ملف النسخة الاحتياطية.")
            // As in writeEncryptedBackupToUri, use closes the stream after the write and flush,
            // even on error.
            outputStream.use { stream ->
                stream.write(payloadResult.getOrThrow().toByteArray(Charsets.UTF_8))
                stream.flush()
            }
            // Returns the locally built name string, so the caller has a name to show without
            // querying the provider again.
            backupFileName
        }
    }

    /**
     * Saves an internal auto backup.
     */
    suspend fun saveInternalAutoBackup(password: String): Result<File> = withContext(Dispatchers.IO) {
        // Builds the payload first and returns early on failure, so the backups directory is not
        // created for a failed export.
        val payloadResult = createEncryptedBackupPayload(password)
        if (payloadResult.isFailure) {
            return@withContext Result.failure(payloadResult.exceptionOrNull()!!)
        }
        runCatching {
            // The backups directory sits under filesDir, which is private to the app, so it needs
            // neither a picker nor a storage permission.
            val backupDir = File(context.filesDir, "backups")
            // mkdirs returns false both when the directory already exists and when creation fails,
            // and the result is ignored. A real failure shows up as an IOException from writeText
            // below, which is captured in the Result.
            backupDir.mkdirs()
            // Every call writes a new timestamped file, so repeated auto backups accumulate.
            // Nothing in this method deletes older files.
            val autoFile = File(backupDir, "auto_backup_${System.currentTimeMillis()}.lcbackup")
            // writeText creates or overwrites the file, writes the whole string as UTF-8 and
            // closes the file itself.
            autoFile.writeText(payloadResult.getOrThrow(), Charsets.UTF_8)
            // Returns the File so the caller can record its path or size.
            autoFile
        }
    }

    /**
     * Decrypt and verify the backup payload from file and return a Preview object showing metadata.
     */
    suspend fun inspectAndVerifyBackupFromUri(uri: Uri, password: String): Result<BackupPreview> = withContext(Dispatchers.IO) {
        // Opening, reading and verifying all run inside one runCatching. A missing file, a wrong
        // password, malformed JSON or an unsupported version all come back as Result.failure.
        runCatching {
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("تعذر قراءة ملف النسخة الاحتياطية.")
            // Reads the whole file into one string. Kotlin's bufferedReader decodes UTF-8 by
            // default, which matches the writers above, and use closes the stream after reading.
            val payload = inputStream.bufferedReader().use { it.readText() }
            // getOrThrow rethrows a verification failure so that it becomes this method's
            // Result.failure.
            verifyAndParseBackupPayload(payload, password).getOrThrow()
        }
    }

    /**
     * Decrypts the payload, checks the schema version and returns a preview with the item counts.
     */
    fun verifyAndParseBackupPayload(encryptedPayload: String, password: String): Result<BackupPreview> {
        // This method is neither suspend nor switched to IO; it runs on whatever thread calls it,
        // and inspectAndVerifyBackupFromUri calls it while already on IO. A wrong password or a
        // damaged payload shows up as a failed decrypt Result, which is returned unchanged.
        val decrypted = SecurityCrypto.decryptWithPassword(encryptedPayload, password)
        if (decrypted.isFailure) {
            // The `!!` holds because isFailure guarantees a non-null exception.
            return Result.failure(decrypted.exceptionOrNull()!!)
        }
        return runCatching {
            val jsonStr = decrypted.getOrThrow()
            // JSONObject throws a JSONException when the text is not a JSON object, and
            // runCatching captures it.
            val root = JSONObject(jsonStr)
            // optInt returns -1 when the key is missing or not numeric, so such payloads are
            // rejected like any other unknown version. Example: schemaVersion 1 passes; 2, or no
            // key at all, gives -1 or 2 and throws IllegalArgumentException.
            val schemaVer = root.optInt("schemaVersion", -1)
            // Only version 1 is accepted, which is the value exportDatabaseToJson writes. Changing
            // the exported version needs this check changed at the same time.
            if (schemaVer != 1) {
                throw IllegalArgumentException("إصدار النسخة الاحتياطية غير مدعوم.")
            }
            // getLong throws when exportedAt is missing, so every preview carries an export time.
            val exportedAt = root.getLong("exportedAt")
            // Counts are taken only for providers, lines, transactions and employees, and these
            // four arrays must exist or getJSONArray throws. The other arrays that
            // restoreFromVerifiedJson reads are not checked here. If one of them is absent, the
            // restore throws and its transaction rolls back.
            val providersCount = root.getJSONArray("providers").length()
            val linesCount = root.getJSONArray("lines").length()
            val transactionsCount = root.getJSONArray("transactions").length()
            val employeesCount = root.getJSONArray("employees").length()

            // The last argument is the decrypted root re-serialized with toString. It is a plain
            // JSON string that restoreFromVerifiedJson accepts, so restoring needs no second
            // decryption. Key order may differ from the input, which the parser ignores.
            BackupPreview(
                exportedAt,
                providersCount,
                linesCount,
                transactionsCount,
                employeesCount,
                root.toString()
            )
        }
    }

    /**
     * Generates the raw JSON dump of the entire local database.
     */
    internal suspend fun exportDatabaseToJson(): String {
        // Each *Once DAO call is awaited and its returned list is walked once to build one JSON
        // array.
        val providerDao = db.providerAndWalletDao()
        val transactionDao = db.transactionAndRuleDao()
        val adminDao = db.operationsAndAdminDao()
        val root = JSONObject()
        // Must stay equal to the version that verifyAndParseBackupPayload accepts.
        root.put("schemaVersion", 1)
        // exportedAt records when the JSON was built, before encryption; the preview later reports
        // it.
        root.put("exportedAt", System.currentTimeMillis())

        // 1. Providers
        val providersArr = JSONArray()
        // Every value is put under the key that the restore reads. Longs and ints stay numeric and
        // are read back with getLong or getInt, and booleans with getBoolean.
        providerDao.getAllProvidersOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("nameAr", item.nameAr)
            obj.put("nameEn", item.nameEn)
            obj.put("code", item.code)
            obj.put("colorHex", item.colorHex)
            obj.put("defaultDailyReceiveLimitPiasters", item.defaultDailyReceiveLimitPiasters)
            obj.put("defaultDailyTransferLimitPiasters", item.defaultDailyTransferLimitPiasters)
            obj.put("defaultMonthlyReceiveLimitPiasters", item.defaultMonthlyReceiveLimitPiasters)
            obj.put("defaultMonthlyTransferLimitPiasters", item.defaultMonthlyTransferLimitPiasters)
            obj.put("defaultMaxWalletBalancePiasters", item.defaultMaxWalletBalancePiasters)
            obj.put("defaultTransferFeeFixedPiasters", item.defaultTransferFeeFixedPiasters)
            obj.put("defaultTransferFeePercentBps", item.defaultTransferFeePercentBps)
            obj.put("defaultMinTransferFeePiasters", item.defaultMinTransferFeePiasters)
            obj.put("defaultMaxTransferFeePiasters", item.defaultMaxTransferFeePiasters)
            obj.put("defaultCommissionPercentBps", item.defaultCommissionPercentBps)
            obj.put("countInternalTransfersInLimits", item.countInternalTransfersInLimits)
            obj.put("dailyResetHour", item.dailyResetHour)
            obj.put("monthlyResetDay", item.monthlyResetDay)
            obj.put("isBuiltIn", item.isBuiltIn)
            obj.put("isActive", item.isActive)
            obj.put("createdAt", item.createdAt)
            providersArr.put(obj)
        }
        root.put("providers", providersArr)

        // 2. Wallets
        val walletsArr = JSONArray()
        // Enums are written by name so the restore can rebuild them with valueOf. Renaming an enum
        // constant would make older backups fail to restore.
        providerDao.getAllWalletsOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("providerId", item.providerId)
            obj.put("walletLabel", item.walletLabel)
            obj.put("walletType", item.walletType.name)
            obj.put("maxBalanceLimitPiasters", item.maxBalanceLimitPiasters)
            obj.put("cycleStartDay", item.cycleStartDay)
            obj.put("dailyResetHour", item.dailyResetHour)
            obj.put("isActive", item.isActive)
            obj.put("createdAt", item.createdAt)
            walletsArr.put(obj)
        }
        root.put("wallets", walletsArr)

        // 3. Lines
        val linesArr = JSONArray()
        // Lines include the running totals and reset keys, so a restore brings back usage exactly
        // as it stood at export time.
        providerDao.getAllLinesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("providerId", item.providerId)
            obj.put("walletId", item.walletId)
            obj.put("phoneNumber", item.phoneNumber)
            obj.put("lineName", item.lineName)
            obj.put("ownerName", item.ownerName)
            obj.put("walletType", item.walletType.name)
            obj.put("openingBalancePiasters", item.openingBalancePiasters)
            obj.put("currentBalancePiasters", item.currentBalancePiasters)
            obj.put("dailyReceiveLimitPiasters", item.dailyReceiveLimitPiasters)
            obj.put("dailyTransferLimitPiasters", item.dailyTransferLimitPiasters)
            obj.put("monthlyReceiveLimitPiasters", item.monthlyReceiveLimitPiasters)
            obj.put("monthlyTransferLimitPiasters", item.monthlyTransferLimitPiasters)
            obj.put("maxWalletBalancePiasters", item.maxWalletBalancePiasters)
            obj.put("dailyReceiveTotalPiasters", item.dailyReceiveTotalPiasters)
            obj.put("dailyTransferTotalPiasters", item.dailyTransferTotalPiasters)
            obj.put("monthlyReceiveTotalPiasters", item.monthlyReceiveTotalPiasters)
            obj.put("monthlyTransferTotalPiasters", item.monthlyTransferTotalPiasters)
            obj.put("lowBalanceThresholdPiasters", item.lowBalanceThresholdPiasters)
            obj.put("cycleStartDateEpochMs", item.cycleStartDateEpochMs)
            obj.put("dailyResetHour", item.dailyResetHour)
            obj.put("monthlyResetDay", item.monthlyResetDay)
            obj.put("lastDailyResetDayKey", item.lastDailyResetDayKey)
            obj.put("lastMonthlyResetMonthKey", item.lastMonthlyResetMonthKey)
            obj.put("status", item.status.name)
            obj.put("isSuspended", item.isSuspended)
            obj.put("isArchived", item.isArchived)
            obj.put("notes", item.notes)
            obj.put("createdAt", item.createdAt)
            obj.put("updatedAt", item.updatedAt)
            linesArr.put(obj)
        }
        root.put("lines", linesArr)

        // 4. Transactions
        val txsArr = JSONArray()
        // Transactions are written in the order the DAO returns them; their ids are kept, so the
        // order is irrelevant to the restore.
        transactionDao.getAllTransactionsOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("txNumber", item.txNumber)
            obj.put("timestamp", item.timestamp)
            obj.put("providerId", item.providerId)
            obj.put("lineId", item.lineId)
            // In org.json, put with a null value removes the key, so nullable fields write
            // JSONObject.NULL explicitly. The key then stays present, and the restore's isNull
            // yields null.
            obj.put("targetLineId", if (item.targetLineId == null) JSONObject.NULL else item.targetLineId)
            obj.put("txType", item.txType.name)
            obj.put("amountPiasters", item.amountPiasters)
            obj.put("customerPhone", item.customerPhone)
            obj.put("customerName", item.customerName)
            obj.put("customerKind", item.customerKind)
            obj.put("referenceNumber", item.referenceNumber)
            obj.put("customerCommissionPiasters", item.customerCommissionPiasters)
            obj.put("providerFeePiasters", item.providerFeePiasters)
            obj.put("operationCostPiasters", item.operationCostPiasters)
            obj.put("netProfitPiasters", item.netProfitPiasters)
            obj.put("commissionOverrideReason", item.commissionOverrideReason)
            obj.put("affectsCashDrawer", item.affectsCashDrawer)
            obj.put("employeeId", if (item.employeeId == null) JSONObject.NULL else item.employeeId)
            obj.put("employeeName", item.employeeName)
            obj.put("notes", item.notes)
            obj.put("status", item.status.name)
            obj.put("reversedTxId", if (item.reversedTxId == null) JSONObject.NULL else item.reversedTxId)
            obj.put("reversalReason", item.reversalReason)
            obj.put("smsFingerprint", if (item.smsFingerprint == null) JSONObject.NULL else item.smsFingerprint)
            obj.put("dayKey", item.dayKey)
            obj.put("monthKey", item.monthKey)
            txsArr.put(obj)
        }
        root.put("transactions", txsArr)

        // 5. Accounting Entries
        val acctArr = JSONArray()
        // lineId is the only nullable field for accounting entries.
        transactionDao.getAllAccountingEntriesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("txId", item.txId)
            obj.put("timestamp", item.timestamp)
            obj.put("accountType", item.accountType.name)
            obj.put("lineId", if (item.lineId == null) JSONObject.NULL else item.lineId)
            obj.put("debitPiasters", item.debitPiasters)
            obj.put("creditPiasters", item.creditPiasters)
            obj.put("balanceAfterPiasters", item.balanceAfterPiasters)
            obj.put("description", item.description)
            obj.put("employeeName", item.employeeName)
            acctArr.put(obj)
        }
        root.put("accountingEntries", acctArr)

        // 6. Commission Rules
        val commArr = JSONArray()
        // Commission rules are written under the commissionRules key, which the restore reads.
        transactionDao.getAllCommissionRulesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("providerId", if (item.providerId == null) JSONObject.NULL else item.providerId)
            // A compact form of the same null rule: it writes the enum name when txType is set,
            // and JSONObject.NULL otherwise.
            obj.put("txType", item.txType?.name ?: JSONObject.NULL)
            obj.put("ruleName", item.ruleName)
            obj.put("minAmountPiasters", item.minAmountPiasters)
            obj.put("maxAmountPiasters", item.maxAmountPiasters)
            obj.put("fixedCommissionPiasters", item.fixedCommissionPiasters)
            obj.put("percentageBasisPoints", item.percentageBasisPoints)
            obj.put("minCommissionPiasters", item.minCommissionPiasters)
            obj.put("maxCommissionPiasters", item.maxCommissionPiasters)
            obj.put("priority", item.priority)
            obj.put("isActive", item.isActive)
            commArr.put(obj)
        }
        root.put("commissionRules", commArr)

        // 7. Provider Fee Rules
        val feesArr = JSONArray()
        // Fee rules use the same null encoding for providerId and txType as commission rules.
        transactionDao.getAllFeeRulesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("providerId", if (item.providerId == null) JSONObject.NULL else item.providerId)
            obj.put("txType", item.txType?.name ?: JSONObject.NULL)
            obj.put("ruleName", item.ruleName)
            obj.put("minAmountPiasters", item.minAmountPiasters)
            obj.put("maxAmountPiasters", item.maxAmountPiasters)
            obj.put("fixedFeePiasters", item.fixedFeePiasters)
            obj.put("percentageBasisPoints", item.percentageBasisPoints)
            obj.put("minFeePiasters", item.minFeePiasters)
            obj.put("maxFeePiasters", item.maxFeePiasters)
            obj.put("isActive", item.isActive)
            feesArr.put(obj)
        }
        root.put("feeRules", feesArr)

        // 8. Cash Drawer Entries
        val drawerArr = JSONArray()
        // Four nullable fields here use the explicit JSONObject.NULL encoding.
        adminDao.getAllCashDrawerEntriesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("timestamp", item.timestamp)
            obj.put("entryType", item.entryType.name)
            obj.put("signedAmountPiasters", item.signedAmountPiasters)
            obj.put("expectedBalanceAfterPiasters", item.expectedBalanceAfterPiasters)
            obj.put("actualCountPiasters", if (item.actualCountPiasters == null) JSONObject.NULL else item.actualCountPiasters)
            obj.put("variancePiasters", if (item.variancePiasters == null) JSONObject.NULL else item.variancePiasters)
            obj.put("relatedTxId", if (item.relatedTxId == null) JSONObject.NULL else item.relatedTxId)
            obj.put("employeeId", if (item.employeeId == null) JSONObject.NULL else item.employeeId)
            obj.put("employeeName", item.employeeName)
            obj.put("notes", item.notes)
            obj.put("dayKey", item.dayKey)
            obj.put("monthKey", item.monthKey)
            drawerArr.put(obj)
        }
        root.put("cashDrawerEntries", drawerArr)

        // 9. Expenses
        val expArr = JSONArray()
        // txId is the only nullable field for expenses.
        adminDao.getAllExpensesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("timestamp", item.timestamp)
            obj.put("category", item.category)
            obj.put("title", item.title)
            obj.put("amountPiasters", item.amountPiasters)
            obj.put("paidFromDrawer", item.paidFromDrawer)
            obj.put("txId", if (item.txId == null) JSONObject.NULL else item.txId)
            obj.put("employeeName", item.employeeName)
            obj.put("notes", item.notes)
            obj.put("dayKey", item.dayKey)
            obj.put("monthKey", item.monthKey)
            expArr.put(obj)
        }
        root.put("expenses", expArr)

        // 10. Employees
        val empArr = JSONArray()
        // pinHash and pinSalt are copied exactly as stored, so restored employees keep working
        // PINs.
        adminDao.getAllEmployeesOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("fullName", item.fullName)
            obj.put("username", item.username)
            obj.put("role", item.role.name)
            obj.put("pinHash", item.pinHash)
            obj.put("pinSalt", item.pinSalt)
            obj.put("canAccessTreasury", item.canAccessTreasury)
            obj.put("canEditCommissions", item.canEditCommissions)
            obj.put("canReverseTransactions", item.canReverseTransactions)
            obj.put("canManageLines", item.canManageLines)
            obj.put("canExportReports", item.canExportReports)
            obj.put("canAccessBackup", item.canAccessBackup)
            obj.put("canAccessSettings", item.canAccessSettings)
            obj.put("isActive", item.isActive)
            obj.put("createdAt", item.createdAt)
            empArr.put(obj)
        }
        root.put("employees", empArr)

        // 11. Daily Tracking
        val dailyArr = JSONArray()
        // Daily tracking rows are exported with their ids and lineId links intact.
        adminDao.getAllDailyTrackingOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("lineId", item.lineId)
            obj.put("dayKey", item.dayKey)
            obj.put("transferTotalPiasters", item.transferTotalPiasters)
            obj.put("receiveTotalPiasters", item.receiveTotalPiasters)
            obj.put("transferLimitPiasters", item.transferLimitPiasters)
            obj.put("receiveLimitPiasters", item.receiveLimitPiasters)
            obj.put("updatedAt", item.updatedAt)
            dailyArr.put(obj)
        }
        root.put("dailyTracking", dailyArr)

        // 12. Monthly Tracking
        val monthlyArr = JSONArray()
        // Monthly tracking is the same shape as daily tracking, keyed by monthKey.
        adminDao.getAllMonthlyTrackingOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("lineId", item.lineId)
            obj.put("monthKey", item.monthKey)
            obj.put("transferTotalPiasters", item.transferTotalPiasters)
            obj.put("receiveTotalPiasters", item.receiveTotalPiasters)
            obj.put("transferLimitPiasters", item.transferLimitPiasters)
            obj.put("receiveLimitPiasters", item.receiveLimitPiasters)
            obj.put("updatedAt", item.updatedAt)
            monthlyArr.put(obj)
        }
        root.put("monthlyTracking", monthlyArr)

        // 13. Notifications
        val notifArr = JSONArray()
        // Both enums are written by name; lineId and txId may be null.
        adminDao.getAllNotificationsOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("timestamp", item.timestamp)
            obj.put("type", item.type.name)
            obj.put("severity", item.severity.name)
            obj.put("title", item.title)
            obj.put("message", item.message)
            obj.put("lineId", if (item.lineId == null) JSONObject.NULL else item.lineId)
            obj.put("txId", if (item.txId == null) JSONObject.NULL else item.txId)
            obj.put("isRead", item.isRead)
            obj.put("dayKey", item.dayKey)
            notifArr.put(obj)
        }
        root.put("notifications", notifArr)

        // 14. Audit Logs
        val auditArr = JSONArray()
        // employeeId and entityId may be null; the old and new value strings are copied verbatim.
        adminDao.getAllAuditLogsOnce().forEach { item ->
            val obj = JSONObject()
            obj.put("id", item.id)
            obj.put("timestamp", item.timestamp)
            obj.put("employeeId", if (item.employeeId == null) JSONObject.NULL else item.employeeId)
            obj.put("employeeName", item.employeeName)
            obj.put("actionType", item.actionType)
            obj.put("entityType", item.entityType)
            obj.put("entityId", if (item.entityId == null) JSONObject.NULL else item.entityId)
            obj.put("summary", item.summary)
            obj.put("oldValueJson", item.oldValueJson)
            obj.put("newValueJson", item.newValueJson)
            auditArr.put(obj)
        }
        root.put("auditLogs", auditArr)

        // 15. Settings
        adminDao.getSettingsOnce()?.let { setObj ->
            val jObj = JSONObject()
            // Settings are exported without an id, because the restore always writes id 1.
            jObj.put("shopName", setObj.shopName)
            jObj.put("currencySymbol", setObj.currencySymbol)
            jObj.put("defaultEmployeeName", setObj.defaultEmployeeName)
            jObj.put("warningThresholdPercent", setObj.warningThresholdPercent)
            jObj.put("nearLimitThresholdPercent", setObj.nearLimitThresholdPercent)
            jObj.put("criticalThresholdPercent", setObj.criticalThresholdPercent)
            jObj.put("autoLockMinutes", setObj.autoLockMinutes)
            jObj.put("biometricEnabled", setObj.biometricEnabled)
            jObj.put("pinLockEnabled", setObj.pinLockEnabled)
            jObj.put("notifyDailyTransferLimit", setObj.notifyDailyTransferLimit)
            jObj.put("notifyMonthlyLimit", setObj.notifyMonthlyLimit)
            jObj.put("notifyMaxWalletBalance", setObj.notifyMaxWalletBalance)
            jObj.put("notifyLowBalance", setObj.notifyLowBalance)
            jObj.put("notifyDrawerVariance", setObj.notifyDrawerVariance)
            jObj.put("notifyDailyCloseReminder", setObj.notifyDailyCloseReminder)
            jObj.put("notifySmsMismatch", setObj.notifySmsMismatch)
            jObj.put("autoDailyBackupEnabled", setObj.autoDailyBackupEnabled)
            jObj.put("lastBackupTimestamp", if (setObj.lastBackupTimestamp == null) JSONObject.NULL else setObj.lastBackupTimestamp)
            jObj.put("darkThemePreference", setObj.darkThemePreference)
            // The settings key is added only inside let, so when no settings row exists the key is
            // absent from the JSON.
            root.put("settings", jObj)
        }

        // 16. Commission Settings
        // Like the settings, the single row is exported without an id and restored as id 1.
        transactionDao.getCommissionSettingsOnce()?.let { cs ->
            val jObj = JSONObject()
            jObj.put("receivePerThousandPiasters", cs.receivePerThousandPiasters)
            jObj.put("merchantReceivePerThousandPiasters", cs.merchantReceivePerThousandPiasters)
            jObj.put("freeTransferThresholdPiasters", cs.freeTransferThresholdPiasters)
            jObj.put("belowThresholdTransferFeePiasters", cs.belowThresholdTransferFeePiasters)
            root.put("commissionSettings", jObj)
        }

        // toString produces compact JSON with no indentation. This string is what
        // createEncryptedBackupPayload encrypts.
        return root.toString()
    }
}
