/*
 * Restores the database from backup JSON, reporting any failure through a Result.
 * Replaces the whole database contents with the rows held in a backup JSON object. The private
 * extension function first clears every table, then walks fixed top-level arrays in a set order,
 * from providers, wallets and lines through transactions, rules, drawer, expenses, employees,
 * tracking, notifications and audit logs. It rebuilds each entity field by field and hands it to
 * one of three DAOs taken from the BackupManager's db. Required keys are read with get calls that
 * throw when absent, optional ones with opt calls and fixed fallbacks, and nullable ids through
 * isNull checks. Settings and then commission settings, when present, are written last as the
 * single row with id 1.
 */
package com.example.data.repository

import androidx.room.withTransaction
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.MonthlyLimitTrackingEntity
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType

import org.json.JSONArray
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

/**
 * Runs as an extension of BackupManager so it can reach its db, and being private at top level it
 * can only be called from this file. It returns nothing and signals failure only by throwing: a
 * missing required array or key, a value that cannot be coerced, or an enum name absent from its
 * enum all raise an exception and stop the restore at that point. The function opens no
 * transaction of its own, so rows already written before such a failure remain after
 * clearAllTables has emptied the tables, unless the caller wraps this call in one.
 */
private suspend fun BackupManager.restoreJsonObject(root: JSONObject) {
        // Clear first
        db.clearAllTables()

        // Each DAO is fetched once and reused by every block below: providerDao for providers,
        // wallets and lines, transactionDao for transactions, accounting entries and rules, and
        // adminDao for all the remaining tables and settings.
        val providerDao = db.providerAndWalletDao()
        val transactionDao = db.transactionAndRuleDao()
        val adminDao = db.operationsAndAdminDao()

        // Providers go first because wallets, lines, transactions and rules all carry a
        // providerId, so with this order every referenced provider row already exists when its
        // dependents are written. getJSONArray throws if the key is absent, so a backup without a
        // providers array aborts here, while an empty array simply inserts nothing.
        root.getJSONArray("providers").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Ids come from the backup rather than being generated, which keeps the references
                // between arrays consistent. Core limits are required, while fee, commission and
                // reset fields fall back when missing: an object without
                // defaultTransferFeePercentBps gets 50, and one without monthlyResetDay gets 1. A
                // missing createdAt becomes the current time, so such rows look newly created.
                providerDao.insertProvider(TelecomProviderEntity(
                    id = o.getLong("id"), nameAr = o.getString("nameAr"), nameEn = o.getString("nameEn"), code = o.getString("code"),
                    colorHex = o.getString("colorHex"), defaultDailyReceiveLimitPiasters = o.getLong("defaultDailyReceiveLimitPiasters"),
                    defaultDailyTransferLimitPiasters = o.getLong("defaultDailyTransferLimitPiasters"), defaultMonthlyReceiveLimitPiasters = o.getLong("defaultMonthlyReceiveLimitPiasters"),
                    defaultMonthlyTransferLimitPiasters = o.getLong("defaultMonthlyTransferLimitPiasters"), defaultMaxWalletBalancePiasters = o.getLong("defaultMaxWalletBalancePiasters"),
                    defaultTransferFeeFixedPiasters = o.optLong("defaultTransferFeeFixedPiasters", 0L), defaultTransferFeePercentBps = o.optInt("defaultTransferFeePercentBps", 50),
                    defaultMinTransferFeePiasters = o.optLong("defaultMinTransferFeePiasters", 100L), defaultMaxTransferFeePiasters = o.optLong("defaultMaxTransferFeePiasters", 1500L),
                    defaultCommissionPercentBps = o.optInt("defaultCommissionPercentBps", 100), countInternalTransfersInLimits = o.optBoolean("countInternalTransfersInLimits", false),
                    dailyResetHour = o.optInt("dailyResetHour", 0), monthlyResetDay = o.optInt("monthlyResetDay", 1), isBuiltIn = o.optBoolean("isBuiltIn", false),
                    isActive = o.optBoolean("isActive", true), createdAt = o.optLong("createdAt", System.currentTimeMillis())
                ))
            }
        }

        // Wallets follow providers since each wallet names its providerId.
        root.getJSONArray("wallets").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // walletType must be the exact name of a WalletType constant; WalletType.valueOf
                // throws IllegalArgumentException for any other string, including the same name in
                // a different letter case.
                providerDao.insertWallet(WalletEntity(
                    id = o.getLong("id"), providerId = o.getLong("providerId"), walletLabel = o.getString("walletLabel"),
                    walletType = WalletType.valueOf(o.getString("walletType")), maxBalanceLimitPiasters = o.getLong("maxBalanceLimitPiasters"),
                    cycleStartDay = o.optInt("cycleStartDay", 1), dailyResetHour = o.optInt("dailyResetHour", 0), isActive = o.optBoolean("isActive", true),
                    createdAt = o.optLong("createdAt", System.currentTimeMillis())
                ))
            }
        }

        // Lines come after wallets because each one refers to both a providerId and a walletId.
        root.getJSONArray("lines").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Balances and the running daily and monthly totals are required and copied as
                // they are, so a restored line resumes with the same usage already counted against
                // its limits. lastDailyResetDayKey and lastMonthlyResetMonthKey are required
                // strings too, keeping the reset bookkeeping in step with those totals. A missing
                // lowBalanceThresholdPiasters becomes 100_000, and missing cycleStartDateEpochMs,
                // createdAt and updatedAt become the current time.
                providerDao.insertLine(WalletLineEntity(
                    id = o.getLong("id"), providerId = o.getLong("providerId"), walletId = o.getLong("walletId"),
                    phoneNumber = o.getString("phoneNumber"), lineName = o.getString("lineName"), ownerName = o.getString("ownerName"),
                    walletType = WalletType.valueOf(o.getString("walletType")), openingBalancePiasters = o.getLong("openingBalancePiasters"),
                    currentBalancePiasters = o.getLong("currentBalancePiasters"), dailyReceiveLimitPiasters = o.getLong("dailyReceiveLimitPiasters"),
                    dailyTransferLimitPiasters = o.getLong("dailyTransferLimitPiasters"), monthlyReceiveLimitPiasters = o.getLong("monthlyReceiveLimitPiasters"),
                    monthlyTransferLimitPiasters = o.getLong("monthlyTransferLimitPiasters"), maxWalletBalancePiasters = o.getLong("maxWalletBalancePiasters"),
                    dailyReceiveTotalPiasters = o.getLong("dailyReceiveTotalPiasters"), dailyTransferTotalPiasters = o.getLong("dailyTransferTotalPiasters"),
                    monthlyReceiveTotalPiasters = o.getLong("monthlyReceiveTotalPiasters"), monthlyTransferTotalPiasters = o.getLong("monthlyTransferTotalPiasters"),
                    lowBalanceThresholdPiasters = o.optLong("lowBalanceThresholdPiasters", 100_000L), cycleStartDateEpochMs = o.optLong("cycleStartDateEpochMs", System.currentTimeMillis()),
                    dailyResetHour = o.optInt("dailyResetHour", 0), monthlyResetDay = o.optInt("monthlyResetDay", 1),
                    lastDailyResetDayKey = o.getString("lastDailyResetDayKey"), lastMonthlyResetMonthKey = o.getString("lastMonthlyResetMonthKey"),
                    status = LineStatus.valueOf(o.getString("status")), isSuspended = o.optBoolean("isSuspended", false), isArchived = o.optBoolean("isArchived", false),
                    notes = o.optString("notes", ""), createdAt = o.optLong("createdAt", System.currentTimeMillis()), updatedAt = o.optLong("updatedAt", System.currentTimeMillis())
                ))
            }
        }

        // Transactions come after lines since each holds a lineId and may hold a targetLineId.
        root.getJSONArray("transactions").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // In org.json, isNull is true both for an explicit JSON null and for a missing
                // key, so targetLineId, employeeId, reversedTxId and smsFingerprint restore as
                // null in either case. The money breakdown of commission, provider fee, operation
                // cost and net profit is required and stored exactly as saved, not recomputed from
                // amountPiasters. affectsCashDrawer defaults to true when absent.
                transactionDao.insertTransaction(FinancialTransactionEntity(
                    id = o.getLong("id"), txNumber = o.getString("txNumber"), timestamp = o.getLong("timestamp"), providerId = o.getLong("providerId"),
                    lineId = o.getLong("lineId"), targetLineId = if (o.isNull("targetLineId")) null else o.getLong("targetLineId"),
                    txType = TransactionType.valueOf(o.getString("txType")), amountPiasters = o.getLong("amountPiasters"),
                    customerPhone = o.optString("customerPhone", ""), customerName = o.optString("customerName", ""),
                    customerKind = o.optString("customerKind", "NORMAL"),
                    referenceNumber = o.optString("referenceNumber", ""),
                    customerCommissionPiasters = o.getLong("customerCommissionPiasters"),
                    providerFeePiasters = o.getLong("providerFeePiasters"),
                    operationCostPiasters = o.getLong("operationCostPiasters"),
                    netProfitPiasters = o.getLong("netProfitPiasters"),
                    commissionOverrideReason = o.optString("commissionOverrideReason", ""),
                    affectsCashDrawer = o.optBoolean("affectsCashDrawer", true),
                    employeeId = if (o.isNull("employeeId")) null else o.getLong("employeeId"),
                    employeeName = o.getString("employeeName"), notes = o.optString("notes", ""),
                    status = TransactionStatus.valueOf(o.getString("status")),
                    reversedTxId = if (o.isNull("reversedTxId")) null else o.getLong("reversedTxId"),
                    reversalReason = o.optString("reversalReason", ""),
                    smsFingerprint = if (o.isNull("smsFingerprint")) null else o.getString("smsFingerprint"),
                    dayKey = o.getString("dayKey"), monthKey = o.getString("monthKey")
                ))
            }
        }

        // Accounting entries are gathered into one list and written with a single
        // insertAccountingEntries call instead of one DAO call per row.
        root.getJSONArray("accountingEntries").let { arr ->
            val list = mutableListOf<AccountingEntryEntity>()
            for (i in 0 until arr.length()) {
                // lineId is nullable, so an entry may belong to no line; debit, credit and
                // balanceAfter are required and kept exactly as saved.
                val o = arr.getJSONObject(i)
                list.add(
                    AccountingEntryEntity(
                        id = o.getLong("id"), txId = o.getLong("txId"), timestamp = o.getLong("timestamp"),
                        accountType = AccountingAccountType.valueOf(o.getString("accountType")),
                        lineId = if (o.isNull("lineId")) null else o.getLong("lineId"),
                        debitPiasters = o.getLong("debitPiasters"), creditPiasters = o.getLong("creditPiasters"),
                        balanceAfterPiasters = o.getLong("balanceAfterPiasters"), description = o.getString("description"),
                        employeeName = o.getString("employeeName")
                    )
                )
            }
            // The call is skipped when the array is empty, so the DAO is never handed an empty
            // list.
            if (list.isNotEmpty()) {
                transactionDao.insertAccountingEntries(list)
            }
        }

        root.getJSONArray("commissionRules").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Commission rules allow a null providerId and a null txType, and both are read
                // through isNull, so a rule saved without either restores with null in that field.
                // priority defaults to 0 and isActive to true when those keys are absent.
                transactionDao.insertCommissionRule(CommissionRuleEntity(
                    id = o.getLong("id"), providerId = if (o.isNull("providerId")) null else o.getLong("providerId"),
                    txType = if (o.isNull("txType")) null else TransactionType.valueOf(o.getString("txType")),
                    ruleName = o.getString("ruleName"), minAmountPiasters = o.getLong("minAmountPiasters"), maxAmountPiasters = o.getLong("maxAmountPiasters"),
                    fixedCommissionPiasters = o.getLong("fixedCommissionPiasters"), percentageBasisPoints = o.getInt("percentageBasisPoints"),
                    minCommissionPiasters = o.getLong("minCommissionPiasters"), maxCommissionPiasters = o.getLong("maxCommissionPiasters"),
                    priority = o.optInt("priority", 0), isActive = o.optBoolean("isActive", true)
                ))
            }
        }

        root.getJSONArray("feeRules").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Fee rules are read the same way as commission rules, with fee amounts in place
                // of commission amounts and no priority field.
                transactionDao.insertFeeRule(ProviderFeeRuleEntity(
                    id = o.getLong("id"), providerId = if (o.isNull("providerId")) null else o.getLong("providerId"),
                    txType = if (o.isNull("txType")) null else TransactionType.valueOf(o.getString("txType")),
                    ruleName = o.getString("ruleName"), minAmountPiasters = o.getLong("minAmountPiasters"), maxAmountPiasters = o.getLong("maxAmountPiasters"),
                    fixedFeePiasters = o.getLong("fixedFeePiasters"), percentageBasisPoints = o.getInt("percentageBasisPoints"),
                    minFeePiasters = o.getLong("minFeePiasters"), maxFeePiasters = o.getLong("maxFeePiasters"),
                    isActive = o.optBoolean("isActive", true)
                ))
            }
        }

        root.getJSONArray("cashDrawerEntries").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // The signed amount and the expected balance after it are required and restored
                // verbatim. actualCountPiasters and variancePiasters become null when the key is
                // missing or null, which keeps entries that have no count distinct from a count of
                // zero.
                adminDao.insertCashDrawerEntry(CashDrawerEntryEntity(
                    id = o.getLong("id"), timestamp = o.getLong("timestamp"),
                    entryType = CashDrawerEntryType.valueOf(o.getString("entryType")),
                    signedAmountPiasters = o.getLong("signedAmountPiasters"),
                    expectedBalanceAfterPiasters = o.getLong("expectedBalanceAfterPiasters"),
                    actualCountPiasters = if (o.isNull("actualCountPiasters")) null else o.getLong("actualCountPiasters"),
                    variancePiasters = if (o.isNull("variancePiasters")) null else o.getLong("variancePiasters"),
                    relatedTxId = if (o.isNull("relatedTxId")) null else o.getLong("relatedTxId"),
                    employeeId = if (o.isNull("employeeId")) null else o.getLong("employeeId"),
                    employeeName = o.getString("employeeName"), notes = o.optString("notes", ""),
                    dayKey = o.getString("dayKey"), monthKey = o.getString("monthKey")
                ))
            }
        }

        root.getJSONArray("expenses").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // paidFromDrawer defaults to true when absent, and txId is nullable, so an expense
                // need not be linked to any transaction.
                adminDao.insertExpense(ExpenseEntity(
                    id = o.getLong("id"), timestamp = o.getLong("timestamp"),
                    category = o.getString("category"), title = o.getString("title"),
                    amountPiasters = o.getLong("amountPiasters"), paidFromDrawer = o.optBoolean("paidFromDrawer", true),
                    txId = if (o.isNull("txId")) null else o.getLong("txId"),
                    employeeName = o.getString("employeeName"), notes = o.optString("notes", ""),
                    dayKey = o.getString("dayKey"), monthKey = o.getString("monthKey")
                ))
            }
        }

        root.getJSONArray("employees").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // pinHash and pinSalt are copied unchanged, so stored PINs keep matching after the
                // restore. Unlike most other sections, every permission flag and isActive are read
                // with getBoolean and are therefore required; a backup missing any one of them
                // aborts the restore at this point.
                adminDao.insertEmployee(EmployeeEntity(
                    id = o.getLong("id"), fullName = o.getString("fullName"), username = o.getString("username"),
                    role = EmployeeRole.valueOf(o.getString("role")), pinHash = o.getString("pinHash"), pinSalt = o.getString("pinSalt"),
                    canAccessTreasury = o.getBoolean("canAccessTreasury"), canEditCommissions = o.getBoolean("canEditCommissions"),
                    canReverseTransactions = o.getBoolean("canReverseTransactions"), canManageLines = o.getBoolean("canManageLines"),
                    canExportReports = o.getBoolean("canExportReports"), canAccessBackup = o.getBoolean("canAccessBackup"),
                    canAccessSettings = o.getBoolean("canAccessSettings"), isActive = o.getBoolean("isActive"),
                    createdAt = o.optLong("createdAt", System.currentTimeMillis())
                ))
            }
        }

        root.getJSONArray("dailyTracking").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Tracking rows are written through upsert calls instead of inserts. Every field,
                // updatedAt included, is required here, so unlike the sections above there is no
                // current-time fallback.
                adminDao.upsertDailyTracking(DailyLimitTrackingEntity(
                    id = o.getLong("id"), lineId = o.getLong("lineId"), dayKey = o.getString("dayKey"),
                    transferTotalPiasters = o.getLong("transferTotalPiasters"), receiveTotalPiasters = o.getLong("receiveTotalPiasters"),
                    transferLimitPiasters = o.getLong("transferLimitPiasters"), receiveLimitPiasters = o.getLong("receiveLimitPiasters"),
                    updatedAt = o.getLong("updatedAt")
                ))
            }
        }

        root.getJSONArray("monthlyTracking").let { arr ->
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // These rows are keyed by monthKey rather than dayKey, but are otherwise read
                // exactly like the daily rows above.
                adminDao.upsertMonthlyTracking(MonthlyLimitTrackingEntity(
                    id = o.getLong("id"), lineId = o.getLong("lineId"), monthKey = o.getString("monthKey"),
                    transferTotalPiasters = o.getLong("transferTotalPiasters"), receiveTotalPiasters = o.getLong("receiveTotalPiasters"),
                    transferLimitPiasters = o.getLong("transferLimitPiasters"), receiveLimitPiasters = o.getLong("receiveLimitPiasters"),
                    updatedAt = o.getLong("updatedAt")
                ))
            }
        }

        (root.optJSONArray("notifications") ?: JSONArray()).let { arr ->
            for (i in 0 until arr.length()) {
                // notifications and auditLogs are optional arrays: optJSONArray returns null when
                // the key is missing, and the empty JSONArray fallback makes the loop run zero
                // times.
                val o = arr.getJSONObject(i)
                // type and severity must both match enum constant names or valueOf throws; lineId
                // and txId are optional links that restore as null.
                adminDao.insertNotification(AppNotificationEntity(
                    id = o.getLong("id"), timestamp = o.getLong("timestamp"),
                    type = NotificationType.valueOf(o.getString("type")),
                    severity = NotificationSeverity.valueOf(o.getString("severity")),
                    title = o.getString("title"), message = o.getString("message"),
                    lineId = if (o.isNull("lineId")) null else o.getLong("lineId"),
                    txId = if (o.isNull("txId")) null else o.getLong("txId"),
                    isRead = o.getBoolean("isRead"), dayKey = o.getString("dayKey")
                ))
            }
        }

        (root.optJSONArray("auditLogs") ?: JSONArray()).let { arr ->
            for (i in 0 until arr.length()) {
                // As with notifications, a backup without auditLogs restores no audit rows and the
                // function moves on to settings.
                val o = arr.getJSONObject(i)
                // oldValueJson and newValueJson are kept as opaque strings, not parsed, and fall
                // back to empty strings when absent.
                adminDao.insertAuditLog(AuditLogEntity(
                    id = o.getLong("id"), timestamp = o.getLong("timestamp"),
                    employeeId = if (o.isNull("employeeId")) null else o.getLong("employeeId"),
                    employeeName = o.getString("employeeName"), actionType = o.getString("actionType"),
                    entityType = o.getString("entityType"),
                    entityId = if (o.isNull("entityId")) null else o.getLong("entityId"),
                    summary = o.getString("summary"), oldValueJson = o.optString("oldValueJson", ""), newValueJson = o.optString("newValueJson", "")
                ))
            }
        }

        // Settings are optional: optJSONObject yields null when the key is missing or does not
        // hold an object, and in that case no settings row is written at all.
        root.optJSONObject("settings").let { o ->
            if (o != null) {
                // The id is fixed at 1 rather than read from the backup, so settings always land
                // in the same single row. Each field has its own fallback for a backup lacking
                // that key: a missing autoLockMinutes becomes 5, and missing threshold percents
                // become 70, 85 and 95. lastBackupTimestamp is checked with isNull first, so a
                // missing or null key stores null rather than the zero that optLong would return.
                adminDao.upsertSettings(AppSettingsEntity(
                    id = 1,
                    shopName = o.optString("shopName", "متجري"),
                    currencySymbol = o.optString("currencySymbol", "ج.م"),
                    defaultEmployeeName = o.optString("defaultEmployeeName", "المدير"),
                    warningThresholdPercent = o.optInt("warningThresholdPercent", 70),
                    nearLimitThresholdPercent = o.optInt("nearLimitThresholdPercent", 85),
                    criticalThresholdPercent = o.optInt("criticalThresholdPercent", 95),
                    autoLockMinutes = o.optInt("autoLockMinutes", 5),
                    biometricEnabled = o.optBoolean("biometricEnabled", false),
                    pinLockEnabled = o.optBoolean("pinLockEnabled", true),
                    notifyDailyTransferLimit = o.optBoolean("notifyDailyTransferLimit", true),
                    notifyMonthlyLimit = o.optBoolean("notifyMonthlyLimit", true),
                    notifyMaxWalletBalance = o.optBoolean("notifyMaxWalletBalance", true),
                    notifyLowBalance = o.optBoolean("notifyLowBalance", true),
                    notifyDrawerVariance = o.optBoolean("notifyDrawerVariance", true),
                    notifyDailyCloseReminder = o.optBoolean("notifyDailyCloseReminder", true),
                    notifySmsMismatch = o.optBoolean("notifySmsMismatch", true),
                    autoDailyBackupEnabled = o.optBoolean("autoDailyBackupEnabled", false),
                    lastBackupTimestamp = if (o.isNull("lastBackupTimestamp")) null else o.optLong("lastBackupTimestamp"),
                    darkThemePreference = o.optInt("darkThemePreference", 0)
                ))
            }
        }

        // Commission settings are optional too, and take the entity's defaults for missing keys.
        root.optJSONObject("commissionSettings")?.let { o ->
            transactionDao.upsertCommissionSettings(CommissionSettingsEntity(
                id = 1,
                receivePerThousandPiasters = o.optLong("receivePerThousandPiasters", 1000L),
                merchantReceivePerThousandPiasters = o.optLong("merchantReceivePerThousandPiasters", 500L),
                freeTransferThresholdPiasters = o.optLong("freeTransferThresholdPiasters", 100000L),
                belowThresholdTransferFeePiasters = o.optLong("belowThresholdTransferFeePiasters", 500L)
            ))
        }
    }
