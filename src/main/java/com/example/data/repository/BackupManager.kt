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
import androidx.room.withTransaction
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
class BackupManager(private val context: Context, private val db: LinkCashDatabase) {

    /**
     * Exports the whole database to an encrypted JSON backup payload.
     */
    suspend fun createEncryptedBackupPayload(password: String): Result<String> = withContext(Dispatchers.IO) {
        // runCatching covers both the database read and the encryption. getOrThrow rethrows the
        // exception from the crypto Result, so that exception ends up in this method's
        // Result.failure and does not escape to the caller. The returned string is exactly what
        // SecurityCrypto produces; this code adds no header or version marker outside the
        // encrypted JSON.
        runCatching {
            // The plaintext holds every table, including employee PIN hashes and salts. It exists
            // only as this local string until it is encrypted.
            val jsonPayload = exportDatabaseToJson()
            val encryptedPayload = SecurityCrypto.encryptWithPassword(jsonPayload, password).getOrThrow()
            encryptedPayload
        }
    }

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
            val dateStr = System.currentTimeMillis()
            val backupFileName = "linkcash_backup_${dateStr}.lcbackup"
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
     * This restores all data safely within a single transaction atomic commit.
     */
    suspend fun restoreFromVerifiedJson(decryptedJson: String): Result<Unit> = withContext(Dispatchers.IO) {
        // runCatching sits outside the transaction. Any exception, already rolled back by Room,
        // becomes Result.failure here.
        runCatching {
            // withTransaction runs the whole body as one database transaction: if any delete,
            // parse or insert throws, every change is rolled back and the previous data stays.
            // Example: one transaction item with an unknown txType makes valueOf throw after all
            // tables were cleared, yet the database ends unchanged.
            db.withTransaction {
                // The same three DAOs that exportDatabaseToJson reads from.
                val providerDao = db.providerAndWalletDao()
                val transactionDao = db.transactionAndRuleDao()
                val adminDao = db.operationsAndAdminDao()

                // 1. Clear all existing tables beforehand!!
                transactionDao.deleteAllAccountingEntries()
                // Deletion goes from rows that hold ids of other rows (entries, expenses, logs,
                // notifications, tracking) toward the rows those ids name. This way no row is left
                // pointing at one already removed partway through the sequence.
                adminDao.deleteAllCashDrawerEntries()
                adminDao.deleteAllExpenses()
                adminDao.deleteAllAuditLogs()
                adminDao.deleteAllNotifications()
                adminDao.deleteAllDailyTracking()
                adminDao.deleteAllMonthlyTracking()
                // Transactions are removed after everything that carries a txId (accounting
                // entries, drawer entries, expenses, notifications) and before the lines and
                // providers they reference.
                transactionDao.deleteAllTransactions()
                // Lines carry walletId and providerId, so they are deleted before wallets and
                // providers.
                providerDao.deleteAllLines()
                providerDao.deleteAllWallets()
                // Commission and fee rules may carry a providerId, so both are cleared before
                // providers.
                transactionDao.deleteAllCommissionRules()
                transactionDao.deleteAllFeeRules()
                providerDao.deleteAllProviders()
                // Employees go after the transactions, drawer entries and audit logs that may hold
                // their employeeId.
                adminDao.deleteAllEmployees()
                // Settings are cleared last and re-created at the end of this block by runUpsert.
                adminDao.deleteSettings()

                // 2. Parse payload
                val root = JSONObject(decryptedJson)

                // Providers
                val providersArr = root.getJSONArray("providers")
                // The JSON is parsed only after the tables are cleared, so malformed input fails
                // inside the transaction and is undone by the rollback rather than being rejected
                // before any change.
                val providers = mutableListOf<com.example.data.local.entity.TelecomProviderEntity>()
                // The loop indexes from 0 until length. An empty array yields an empty list, and
                // the insert then writes no rows.
                for (i in 0 until providersArr.length()) {
                    val item = providersArr.getJSONObject(i)
                    // Every getX throws a JSONException when its key is missing or has the wrong
                    // type, so each listed field must be present in the backup. Ids come from the
                    // backup and are not regenerated, which keeps the providerId values stored in
                    // other tables pointing at the right rows.
                    providers.add(com.example.data.local.entity.TelecomProviderEntity(
                        id = item.getLong("id"),
                        nameAr = item.getString("nameAr"),
                        nameEn = item.getString("nameEn"),
                        code = item.getString("code"),
                        colorHex = item.getString("colorHex"),
                        defaultDailyReceiveLimitPiasters = item.getLong("defaultDailyReceiveLimitPiasters"),
                        defaultDailyTransferLimitPiasters = item.getLong("defaultDailyTransferLimitPiasters"),
                        defaultMonthlyReceiveLimitPiasters = item.getLong("defaultMonthlyReceiveLimitPiasters"),
                        defaultMonthlyTransferLimitPiasters = item.getLong("defaultMonthlyTransferLimitPiasters"),
                        defaultMaxWalletBalancePiasters = item.getLong("defaultMaxWalletBalancePiasters"),
                        defaultTransferFeeFixedPiasters = item.getLong("defaultTransferFeeFixedPiasters"),
                        defaultTransferFeePercentBps = item.getInt("defaultTransferFeePercentBps"),
                        defaultMinTransferFeePiasters = item.getLong("defaultMinTransferFeePiasters"),
                        defaultMaxTransferFeePiasters = item.getLong("defaultMaxTransferFeePiasters"),
                        defaultCommissionPercentBps = item.getInt("defaultCommissionPercentBps"),
                        countInternalTransfersInLimits = item.getBoolean("countInternalTransfersInLimits"),
                        dailyResetHour = item.getInt("dailyResetHour"),
                        monthlyResetDay = item.getInt("monthlyResetDay"),
                        isBuiltIn = item.getBoolean("isBuiltIn"),
                        isActive = item.getBoolean("isActive"),
                        createdAt = item.getLong("createdAt")
                    ))
                }
                // Providers are inserted first because wallets, lines, rules and transactions
                // carry providerId values.
                providerDao.insertAllProviders(providers)

                // Wallets
                val walletsArr = root.getJSONArray("wallets")
                val wallets = mutableListOf<com.example.data.local.entity.WalletEntity>()
                for (i in 0 until walletsArr.length()) {
                    val item = walletsArr.getJSONObject(i)
                    // walletType is rebuilt with valueOf from the enum name that the export wrote.
                    // A name missing from WalletType throws IllegalArgumentException and aborts
                    // the whole restore.
                    wallets.add(com.example.data.local.entity.WalletEntity(
                        id = item.getLong("id"),
                        providerId = item.getLong("providerId"),
                        walletLabel = item.getString("walletLabel"),
                        walletType = com.example.data.local.entity.WalletType.valueOf(item.getString("walletType")),
                        maxBalanceLimitPiasters = item.getLong("maxBalanceLimitPiasters"),
                        cycleStartDay = item.getInt("cycleStartDay"),
                        dailyResetHour = item.getInt("dailyResetHour"),
                        isActive = item.getBoolean("isActive"),
                        createdAt = item.getLong("createdAt")
                    ))
                }
                // Wallets are inserted before lines, which carry a walletId.
                providerDao.insertAllWallets(wallets)

                // Commission Rules
                val commRulesArr = root.getJSONArray("commissionRules")
                val commRules = mutableListOf<com.example.data.local.entity.CommissionRuleEntity>()
                for (i in 0 until commRulesArr.length()) {
                    val item = commRulesArr.getJSONObject(i)
                    // For the nullable providerId and txType, org.json's isNull is true both for a
                    // JSON null and for an absent key, so either case maps to Kotlin null.
                    // Otherwise the number is read, or the enum name is decoded with valueOf.
                    commRules.add(com.example.data.local.entity.CommissionRuleEntity(
                        id = item.getLong("id"),
                        providerId = if (item.isNull("providerId")) null else item.getLong("providerId"),
                        txType = if (item.isNull("txType")) null else com.example.data.local.entity.TransactionType.valueOf(item.getString("txType")),
                        ruleName = item.getString("ruleName"),
                        minAmountPiasters = item.getLong("minAmountPiasters"),
                        maxAmountPiasters = item.getLong("maxAmountPiasters"),
                        fixedCommissionPiasters = item.getLong("fixedCommissionPiasters"),
                        percentageBasisPoints = item.getInt("percentageBasisPoints"),
                        minCommissionPiasters = item.getLong("minCommissionPiasters"),
                        maxCommissionPiasters = item.getLong("maxCommissionPiasters"),
                        priority = item.getInt("priority"),
                        isActive = item.getBoolean("isActive")
                    ))
                }
                // insertAllRules receives the commission rules; fee rules have their own insert
                // below.
                transactionDao.insertAllRules(commRules)

                // Fee Rules
                val feeRulesArr = root.getJSONArray("feeRules")
                val feeRules = mutableListOf<com.example.data.local.entity.ProviderFeeRuleEntity>()
                for (i in 0 until feeRulesArr.length()) {
                    val item = feeRulesArr.getJSONObject(i)
                    // Same null handling as commission rules, but the amount fields are named
                    // fixedFeePiasters, minFeePiasters and maxFeePiasters, and there is no
                    // priority. Keys from one loop do not fit the other.
                    feeRules.add(com.example.data.local.entity.ProviderFeeRuleEntity(
                        id = item.getLong("id"),
                        providerId = if (item.isNull("providerId")) null else item.getLong("providerId"),
                        txType = if (item.isNull("txType")) null else com.example.data.local.entity.TransactionType.valueOf(item.getString("txType")),
                        ruleName = item.getString("ruleName"),
                        minAmountPiasters = item.getLong("minAmountPiasters"),
                        maxAmountPiasters = item.getLong("maxAmountPiasters"),
                        fixedFeePiasters = item.getLong("fixedFeePiasters"),
                        percentageBasisPoints = item.getInt("percentageBasisPoints"),
                        minFeePiasters = item.getLong("minFeePiasters"),
                        maxFeePiasters = item.getLong("maxFeePiasters"),
                        isActive = item.getBoolean("isActive")
                    ))
                }
                // Both rule sets are in place before lines and transactions are inserted.
                transactionDao.insertAllFeeRules(feeRules)

                // Lines
                val linesArr = root.getJSONArray("lines")
                val lines = mutableListOf<com.example.data.local.entity.WalletLineEntity>()
                for (i in 0 until linesArr.length()) {
                    val item = linesArr.getJSONObject(i)
                    // Lines hold their limits together with their running totals and last reset
                    // keys. These are restored as saved, so usage counters continue from their
                    // export-time values instead of starting again from zero. walletType and
                    // status are both decoded with valueOf.
                    lines.add(com.example.data.local.entity.WalletLineEntity(
                        id = item.getLong("id"),
                        providerId = item.getLong("providerId"),
                        walletId = item.getLong("walletId"),
                        phoneNumber = item.getString("phoneNumber"),
                        lineName = item.getString("lineName"),
                        ownerName = item.getString("ownerName"),
                        walletType = com.example.data.local.entity.WalletType.valueOf(item.getString("walletType")),
                        openingBalancePiasters = item.getLong("openingBalancePiasters"),
                        currentBalancePiasters = item.getLong("currentBalancePiasters"),
                        dailyReceiveLimitPiasters = item.getLong("dailyReceiveLimitPiasters"),
                        dailyTransferLimitPiasters = item.getLong("dailyTransferLimitPiasters"),
                        monthlyReceiveLimitPiasters = item.getLong("monthlyReceiveLimitPiasters"),
                        monthlyTransferLimitPiasters = item.getLong("monthlyTransferLimitPiasters"),
                        maxWalletBalancePiasters = item.getLong("maxWalletBalancePiasters"),
                        dailyReceiveTotalPiasters = item.getLong("dailyReceiveTotalPiasters"),
                        dailyTransferTotalPiasters = item.getLong("dailyTransferTotalPiasters"),
                        monthlyReceiveTotalPiasters = item.getLong("monthlyReceiveTotalPiasters"),
                        monthlyTransferTotalPiasters = item.getLong("monthlyTransferTotalPiasters"),
                        lowBalanceThresholdPiasters = item.getLong("lowBalanceThresholdPiasters"),
                        cycleStartDateEpochMs = item.getLong("cycleStartDateEpochMs"),
                        dailyResetHour = item.getInt("dailyResetHour"),
                        monthlyResetDay = item.getInt("monthlyResetDay"),
                        lastDailyResetDayKey = item.getString("lastDailyResetDayKey"),
                        lastMonthlyResetMonthKey = item.getString("lastMonthlyResetMonthKey"),
                        status = com.example.data.local.entity.LineStatus.valueOf(item.getString("status")),
                        isSuspended = item.getBoolean("isSuspended"),
                        isArchived = item.getBoolean("isArchived"),
                        notes = item.getString("notes"),
                        createdAt = item.getLong("createdAt"),
                        updatedAt = item.getLong("updatedAt")
                    ))
                }
                // Lines are inserted before the transactions, tracking rows and notifications that
                // carry a lineId.
                providerDao.insertAllLines(lines)

                // Employees
                val empsArr = root.getJSONArray("employees")
                val emps = mutableListOf<com.example.data.local.entity.EmployeeEntity>()
                for (i in 0 until empsArr.length()) {
                    val item = empsArr.getJSONObject(i)
                    // pinHash and pinSalt are stored exactly as exported, so existing PINs keep
                    // matching after a restore. role goes through valueOf, and each permission
                    // flag is restored on its own.
                    emps.add(com.example.data.local.entity.EmployeeEntity(
                        id = item.getLong("id"),
                        fullName = item.getString("fullName"),
                        username = item.getString("username"),
                        role = com.example.data.local.entity.EmployeeRole.valueOf(item.getString("role")),
                        pinHash = item.getString("pinHash"),
                        pinSalt = item.getString("pinSalt"),
                        canAccessTreasury = item.getBoolean("canAccessTreasury"),
                        canEditCommissions = item.getBoolean("canEditCommissions"),
                        canReverseTransactions = item.getBoolean("canReverseTransactions"),
                        canManageLines = item.getBoolean("canManageLines"),
                        canExportReports = item.getBoolean("canExportReports"),
                        canAccessBackup = item.getBoolean("canAccessBackup"),
                        canAccessSettings = item.getBoolean("canAccessSettings"),
                        isActive = item.getBoolean("isActive"),
                        createdAt = item.getLong("createdAt")
                    ))
                }
                // Employees are inserted before the transactions, drawer entries and audit logs
                // that may reference them through employeeId.
                adminDao.insertAllEmployees(emps)

                // Transactions
                val txsArr = root.getJSONArray("transactions")
                val txs = mutableListOf<com.example.data.local.entity.FinancialTransactionEntity>()
                for (i in 0 until txsArr.length()) {
                    val item = txsArr.getJSONObject(i)
                    // targetLineId, employeeId, reversedTxId and smsFingerprint are nullable and
                    // use the isNull check; txType and status are enums decoded by name.
                    // reversedTxId points into this same table, and since all transactions go in
                    // one batch, both ends of a reversal are restored together.
                    txs.add(com.example.data.local.entity.FinancialTransactionEntity(
                        id = item.getLong("id"),
                        txNumber = item.getString("txNumber"),
                        timestamp = item.getLong("timestamp"),
                        providerId = item.getLong("providerId"),
                        lineId = item.getLong("lineId"),
                        targetLineId = if (item.isNull("targetLineId")) null else item.getLong("targetLineId"),
                        txType = com.example.data.local.entity.TransactionType.valueOf(item.getString("txType")),
                        amountPiasters = item.getLong("amountPiasters"),
                        customerPhone = item.getString("customerPhone"),
                        customerName = item.getString("customerName"),
                        referenceNumber = item.getString("referenceNumber"),
                        customerCommissionPiasters = item.getLong("customerCommissionPiasters"),
                        providerFeePiasters = item.getLong("providerFeePiasters"),
                        operationCostPiasters = item.getLong("operationCostPiasters"),
                        netProfitPiasters = item.getLong("netProfitPiasters"),
                        commissionOverrideReason = item.getString("commissionOverrideReason"),
                        affectsCashDrawer = item.getBoolean("affectsCashDrawer"),
                        employeeId = if (item.isNull("employeeId")) null else item.getLong("employeeId"),
                        employeeName = item.getString("employeeName"),
                        notes = item.getString("notes"),
                        status = com.example.data.local.entity.TransactionStatus.valueOf(item.getString("status")),
                        reversedTxId = if (item.isNull("reversedTxId")) null else item.getLong("reversedTxId"),
                        reversalReason = item.getString("reversalReason"),
                        smsFingerprint = if (item.isNull("smsFingerprint")) null else item.getString("smsFingerprint"),
                        dayKey = item.getString("dayKey"),
                        monthKey = item.getString("monthKey")
                    ))
                }
                // Transactions are inserted before accounting entries, drawer entries, expenses
                // and notifications that reference them by txId.
                transactionDao.insertAllTransactions(txs)

                // Accounting Entries
                val acctArr = root.getJSONArray("accountingEntries")
                val acctList = mutableListOf<com.example.data.local.entity.AccountingEntryEntity>()
                for (i in 0 until acctArr.length()) {
                    val item = acctArr.getJSONObject(i)
                    // Each entry needs a txId, while lineId may be null. Debit, credit and
                    // balance-after values are copied as stored, not recomputed from the
                    // transactions.
                    acctList.add(com.example.data.local.entity.AccountingEntryEntity(
                        id = item.getLong("id"),
                        txId = item.getLong("txId"),
                        timestamp = item.getLong("timestamp"),
                        accountType = com.example.data.local.entity.AccountingAccountType.valueOf(item.getString("accountType")),
                        lineId = if (item.isNull("lineId")) null else item.getLong("lineId"),
                        debitPiasters = item.getLong("debitPiasters"),
                        creditPiasters = item.getLong("creditPiasters"),
                        balanceAfterPiasters = item.getLong("balanceAfterPiasters"),
                        description = item.getString("description"),
                        employeeName = item.getString("employeeName")
                    ))
                }
                // Accounting entries are written right after their transactions.
                transactionDao.insertAllAccountingEntries(acctList)

                // Cash Drawer Entries
                val drawerArr = root.getJSONArray("cashDrawerEntries")
                val drawerList = mutableListOf<com.example.data.local.entity.CashDrawerEntryEntity>()
                for (i in 0 until drawerArr.length()) {
                    val item = drawerArr.getJSONObject(i)
                    // actualCountPiasters, variancePiasters, relatedTxId and employeeId may each
                    // be null. expectedBalanceAfterPiasters is restored as saved, not rebuilt from
                    // signedAmountPiasters.
                    drawerList.add(com.example.data.local.entity.CashDrawerEntryEntity(
                        id = item.getLong("id"),
                        timestamp = item.getLong("timestamp"),
                        entryType = com.example.data.local.entity.CashDrawerEntryType.valueOf(item.getString("entryType")),
                        signedAmountPiasters = item.getLong("signedAmountPiasters"),
                        expectedBalanceAfterPiasters = item.getLong("expectedBalanceAfterPiasters"),
                        actualCountPiasters = if (item.isNull("actualCountPiasters")) null else item.getLong("actualCountPiasters"),
                        variancePiasters = if (item.isNull("variancePiasters")) null else item.getLong("variancePiasters"),
                        relatedTxId = if (item.isNull("relatedTxId")) null else item.getLong("relatedTxId"),
                        employeeId = if (item.isNull("employeeId")) null else item.getLong("employeeId"),
                        employeeName = item.getString("employeeName"),
                        notes = item.getString("notes"),
                        dayKey = item.getString("dayKey"),
                        monthKey = item.getString("monthKey")
                    ))
                }
                // Drawer entries restore with their original ids and running balances.
                adminDao.insertAllCashDrawerEntries(drawerList)

                // Expenses
                val expArr = root.getJSONArray("expenses")
                val expList = mutableListOf<com.example.data.local.entity.ExpenseEntity>()
                for (i in 0 until expArr.length()) {
                    val item = expArr.getJSONObject(i)
                    // txId is nullable, so an expense may or may not be linked to a transaction.
                    // category is a plain string and is not checked against a fixed set.
                    expList.add(com.example.data.local.entity.ExpenseEntity(
                        id = item.getLong("id"),
                        timestamp = item.getLong("timestamp"),
                        category = item.getString("category"),
                        title = item.getString("title"),
                        amountPiasters = item.getLong("amountPiasters"),
                        paidFromDrawer = item.getBoolean("paidFromDrawer"),
                        txId = if (item.isNull("txId")) null else item.getLong("txId"),
                        employeeName = item.getString("employeeName"),
                        notes = item.getString("notes"),
                        dayKey = item.getString("dayKey"),
                        monthKey = item.getString("monthKey")
                    ))
                }
                // Expenses follow transactions, which their txId may reference.
                adminDao.insertAllExpenses(expList)

                // Daily Tracking
                val trackArr = root.getJSONArray("dailyTracking")
                val trackList = mutableListOf<com.example.data.local.entity.DailyLimitTrackingEntity>()
                for (i in 0 until trackArr.length()) {
                    val item = trackArr.getJSONObject(i)
                    // There is one tracking row per line and dayKey, holding both the totals and
                    // the limits that applied that day.
                    trackList.add(com.example.data.local.entity.DailyLimitTrackingEntity(
                        id = item.getLong("id"),
                        lineId = item.getLong("lineId"),
                        dayKey = item.getString("dayKey"),
                        transferTotalPiasters = item.getLong("transferTotalPiasters"),
                        receiveTotalPiasters = item.getLong("receiveTotalPiasters"),
                        transferLimitPiasters = item.getLong("transferLimitPiasters"),
                        receiveLimitPiasters = item.getLong("receiveLimitPiasters"),
                        updatedAt = item.getLong("updatedAt")
                    ))
                }
                // Daily tracking follows lines, which its lineId references.
                adminDao.insertAllDailyTracking(trackList)

                // Monthly Tracking
                val moArr = root.getJSONArray("monthlyTracking")
                val moList = mutableListOf<com.example.data.local.entity.MonthlyLimitTrackingEntity>()
                for (i in 0 until moArr.length()) {
                    val item = moArr.getJSONObject(i)
                    // This mirrors daily tracking, keyed by monthKey instead of dayKey.
                    moList.add(com.example.data.local.entity.MonthlyLimitTrackingEntity(
                        id = item.getLong("id"),
                        lineId = item.getLong("lineId"),
                        monthKey = item.getString("monthKey"),
                        transferTotalPiasters = item.getLong("transferTotalPiasters"),
                        receiveTotalPiasters = item.getLong("receiveTotalPiasters"),
                        transferLimitPiasters = item.getLong("transferLimitPiasters"),
                        receiveLimitPiasters = item.getLong("receiveLimitPiasters"),
                        updatedAt = item.getLong("updatedAt")
                    ))
                }
                // Monthly tracking also follows lines.
                adminDao.insertAllMonthlyTracking(moList)

                // Notifications
                val notifArr = root.getJSONArray("notifications")
                val notifList = mutableListOf<com.example.data.local.entity.AppNotificationEntity>()
                for (i in 0 until notifArr.length()) {
                    val item = notifArr.getJSONObject(i)
                    // type and severity are two separate enums, each decoded by name. lineId and
                    // txId are optional links.
                    notifList.add(com.example.data.local.entity.AppNotificationEntity(
                        id = item.getLong("id"),
                        timestamp = item.getLong("timestamp"),
                        type = com.example.data.local.entity.NotificationType.valueOf(item.getString("type")),
                        severity = com.example.data.local.entity.AlertSeverity.valueOf(item.getString("severity")),
                        title = item.getString("title"),
                        message = item.getString("message"),
                        lineId = if (item.isNull("lineId")) null else item.getLong("lineId"),
                        txId = if (item.isNull("txId")) null else item.getLong("txId"),
                        isRead = item.getBoolean("isRead"),
                        dayKey = item.getString("dayKey")
                    ))
                }
                // Notifications come after lines and transactions, which they may reference.
                adminDao.insertAllNotifications(notifList)

                // Audit Logs
                val audArr = root.getJSONArray("auditLogs")
                val audList = mutableListOf<com.example.data.local.entity.AuditLogEntity>()
                for (i in 0 until audArr.length()) {
                    val item = audArr.getJSONObject(i)
                    // actionType and entityType are plain strings, so unlike the enum fields they
                    // are not validated. oldValueJson and newValueJson are stored as strings
                    // without being parsed.
                    audList.add(com.example.data.local.entity.AuditLogEntity(
                        id = item.getLong("id"),
                        timestamp = item.getLong("timestamp"),
                        employeeId = if (item.isNull("employeeId")) null else item.getLong("employeeId"),
                        employeeName = item.getString("employeeName"),
                        actionType = item.getString("actionType"),
                        entityType = item.getString("entityType"),
                        entityId = if (item.isNull("entityId")) null else item.getLong("entityId"),
                        summary = item.getString("summary"),
                        oldValueJson = item.getString("oldValueJson"),
                        newValueJson = item.getString("newValueJson")
                    ))
                }
                // Audit logs are inserted last among the tables, after the employees and entities
                // they may name.
                adminDao.insertAllAuditLogs(audList)

                // Settings
                val setObj = root.getJSONObject("settings")
                // getJSONObject throws when the settings key is absent, which also rolls back the
                // restore. The export writes that key only when a settings row exists. The id is
                // fixed at 0, so exactly one settings row results whatever the source held.
                adminDao.runUpsert(com.example.data.local.entity.AppSettingsEntity(
                    id = 0,
                    shopName = setObj.getString("shopName"),
                    currencySymbol = setObj.getString("currencySymbol"),
                    defaultEmployeeName = setObj.getString("defaultEmployeeName"),
                    warningThresholdPercent = setObj.getInt("warningThresholdPercent"),
                    nearLimitThresholdPercent = setObj.getInt("nearLimitThresholdPercent"),
                    criticalThresholdPercent = setObj.getInt("criticalThresholdPercent"),
                    autoLockMinutes = setObj.getInt("autoLockMinutes"),
                    biometricEnabled = setObj.getBoolean("biometricEnabled"),
                    pinLockEnabled = setObj.getBoolean("pinLockEnabled"),
                    notifyDailyTransferLimit = setObj.getBoolean("notifyDailyTransferLimit"),
                    notifyMonthlyLimit = setObj.getBoolean("notifyMonthlyLimit"),
                    notifyMaxWalletBalance = setObj.getBoolean("notifyMaxWalletBalance"),
                    notifyLowBalance = setObj.getBoolean("notifyLowBalance"),
                    notifyDrawerVariance = setObj.getBoolean("notifyDrawerVariance"),
                    notifyDailyCloseReminder = setObj.getBoolean("notifyDailyCloseReminder"),
                    notifySmsMismatch = setObj.getBoolean("notifySmsMismatch"),
                    autoDailyBackupEnabled = setObj.getBoolean("autoDailyBackupEnabled"),
                    lastBackupTimestamp = if (setObj.isNull("lastBackupTimestamp")) null else setObj.getLong("lastBackupTimestamp"),
                    darkThemePreference = setObj.getString("darkThemePreference")
                ))
            }
        }
    }

    /**
     * Generates the raw JSON dump of the entire local database.
     */
    private suspend fun exportDatabaseToJson(): String {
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
            // Settings are exported without an id, because the restore always writes id 0.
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

        // toString produces compact JSON with no indentation. This string is what
        // createEncryptedBackupPayload encrypts.
        return root.toString()
    }
}
