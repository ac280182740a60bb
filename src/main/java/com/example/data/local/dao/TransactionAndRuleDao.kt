/*
 * Declares Room queries for financial transactions, their accounting entries, provider fee rules,
 * commission rules and the single commission settings row. Observed Flows emit again when their
 * tables change. Lookups by reference number or SMS fingerprint return at most one transaction, or
 * null when none matches. Commission settings use id 1 as a fixed key and are written with REPLACE
 * upserts.
 */
package com.example.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.ProviderFeeRuleEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionAndRuleDao {

    // --- Transactions ---
    @Query("SELECT * FROM financial_transactions ORDER BY timestamp DESC")
    fun observeAllTransactions(): Flow<List<FinancialTransactionEntity>>

    /**
     * Lists one day's transactions oldest first, unlike the other transaction lists, which are
     * newest first.
     */
    @Query(
        "SELECT * FROM financial_transactions WHERE transactionDayKey = :dayKey ORDER BY timestamp ASC"
    )
    fun observeTransactionsByDay(
        dayKey: String
    ): Flow<List<FinancialTransactionEntity>>

    @Query(
        "SELECT * FROM financial_transactions WHERE lineId = :lineId ORDER BY timestamp DESC"
    )
    fun observeTransactionsByLine(
        lineId: Long
    ): Flow<List<FinancialTransactionEntity>>

    @Query("SELECT * FROM financial_transactions WHERE id = :id")
    fun observeTransactionById(id: Long): Flow<FinancialTransactionEntity?>

    /**
     * Returns null when no transaction has this id.
     */
    @Query("SELECT * FROM financial_transactions WHERE id = :id")
    suspend fun getTransactionById(id: Long): FinancialTransactionEntity?

    @Query("SELECT * FROM financial_transactions WHERE referenceNumber = :ref LIMIT 1")
    suspend fun findByReferenceNumber(ref: String): FinancialTransactionEntity?

    @Query("SELECT * FROM financial_transactions WHERE smsFingerprint = :fingerprint LIMIT 1")
    suspend fun findBySmsFingerprint(fingerprint: String): FinancialTransactionEntity?

    @Insert
    suspend fun insertTransaction(tx: FinancialTransactionEntity): Long

    @Update
    suspend fun updateTransaction(tx: FinancialTransactionEntity)

    /**
     * Counts only receive transactions that are not canceled; isReceive and isCanceled are stored
     * as 1 or 0. A day with three receives, one of them canceled, plus two sends returns 2.
     */
    @Query(
        "SELECT COUNT(*) FROM financial_transactions WHERE transactionDayKey = :dayKey AND isReceive = 1 AND isCanceled = 0"
    )
    suspend fun countTransactionsOnDay(dayKey: String): Int

    @Insert
    suspend fun insertAccountingEntries(entries: List<AccountingEntryEntity>)

    /**
     * entryNumber ascending returns a transaction's entries in the order they are numbered.
     */
    @Query(
        "SELECT * FROM accounting_entries WHERE transactionId = :txId ORDER BY entryNumber ASC"
    )
    fun observeAccountingEntriesForTx(
        txId: Long
    ): Flow<List<AccountingEntryEntity>>

    @Query("SELECT * FROM financial_transactions ORDER BY timestamp DESC")
    suspend fun getAllTransactionsOnce(): List<FinancialTransactionEntity>

    @Query("SELECT * FROM accounting_entries")
    suspend fun getAllAccountingEntriesOnce(): List<AccountingEntryEntity>

    // --- Fee Rules ---
    @Query("SELECT * FROM provider_fee_rules ORDER BY minAmountPiasters ASC")
    fun observeAllFeeRules(): Flow<List<ProviderFeeRuleEntity>>

    @Insert
    suspend fun insertFeeRule(rule: ProviderFeeRuleEntity): Long

    @Update
    suspend fun updateFeeRule(rule: ProviderFeeRuleEntity)

    /**
     * Deleting an id that does not exist raises no error.
     */
    @Query("DELETE FROM provider_fee_rules WHERE id = :id")
    suspend fun deleteFeeRule(id: Long)

    @Query("SELECT * FROM provider_fee_rules")
    suspend fun getAllFeeRulesOnce(): List<ProviderFeeRuleEntity>

    // --- Commission Rules ---
    @Query("SELECT * FROM commission_rules WHERE isActive = 1")
    fun observeActiveCommissionRules(): Flow<List<CommissionRuleEntity>>

    /**
     * Sorted by type first and then by minimum amount, so each type's tiers appear together in
     * ascending order.
     */
    @Query("SELECT * FROM commission_rules ORDER BY type ASC, minAmountPiasters ASC")
    fun observeAllCommissionRules(): Flow<List<CommissionRuleEntity>>

    @Insert
    suspend fun insertCommissionRule(rule: CommissionRuleEntity): Long

    @Update
    suspend fun updateCommissionRule(rule: CommissionRuleEntity)

    @Query("DELETE FROM commission_rules WHERE id = :id")
    suspend fun deleteCommissionRule(id: Long)

    @Query("SELECT * FROM commission_rules")
    suspend fun getAllCommissionRulesOnce(): List<CommissionRuleEntity>

    @Query("SELECT * FROM commission_settings WHERE id = 1")
    fun observeCommissionSettings(): Flow<CommissionSettingsEntity?>

    /**
     * REPLACE removes any existing row with the same primary key before inserting, so this call
     * both creates and overwrites the settings row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCommissionSettings(settings: CommissionSettingsEntity)

    /**
     * Returns null until settings with id 1 have been upserted.
     */
    @Query("SELECT * FROM commission_settings WHERE id = 1")
    suspend fun getCommissionSettingsOnce(): CommissionSettingsEntity?
}
