/*
 * Records one ledger line of a transaction: the account it posts to, debit and credit amounts, and
 * that account's running balance afterward.
 */
package com.example.data.local.entity

data class AccountingEntryEntity(
    val id: Long = 0,
    val txId: Long,
    val timestamp: Long,
    val accountType: AccountingAccountType,
    val lineId: Long? = null,
    // Amounts in piasters.
    val debitPiasters: Long = 0,
    val creditPiasters: Long = 0,
    // Balance for this account after applying the current entry.
    val balanceAfterPiasters: Long = 0,
    val description: String,
    val employeeName: String
)
