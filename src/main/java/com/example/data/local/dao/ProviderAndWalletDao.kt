/*
 * Declares Room queries for telecom providers, their wallets and the wallet lines under them,
 * along with relation reads that join these together. Methods marked @Transaction return relation
 * types that Room builds from a parent query plus follow-up child queries; the transaction makes
 * parent and child rows come from one consistent state. Balances are stored on lines, so totals
 * are summed over wallet_lines, not wallets.
 */
package com.example.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.example.data.local.entity.LineWithProviderAndWallet
import com.example.data.local.entity.ProviderWithWallets
import com.example.data.local.entity.TelecomCompanyWithDetails
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletWithLines
import com.example.data.local.entity.WalletWithProvider

import kotlinx.coroutines.flow.Flow

@Dao
interface ProviderAndWalletDao {

    // --- Providers ---
    @Query("SELECT * FROM telecom_providers ORDER BY id ASC")
    fun observeAllProviders(): Flow<List<TelecomProviderEntity>>

    @Query("SELECT * FROM telecom_providers WHERE id = :id")
    suspend fun getProviderById(id: Long): TelecomProviderEntity?

    @Query("SELECT * FROM telecom_providers WHERE code = :code")
    suspend fun getProviderByCode(code: String): TelecomProviderEntity?

    @Insert
    suspend fun insertProvider(provider: TelecomProviderEntity): Long

    @Update
    suspend fun updateProvider(provider: TelecomProviderEntity)

    @Query("SELECT * FROM telecom_providers ORDER BY id ASC")
    suspend fun getAllProvidersOnce(): List<TelecomProviderEntity>

    @Transaction
    @Query("SELECT * FROM telecom_providers ORDER BY id ASC")
    fun observeProvidersWithWallets(): Flow<List<ProviderWithWallets>>

    /**
     * Returns null when no provider has companyId.
     */
    @Transaction
    @Query("SELECT * FROM telecom_providers WHERE id = :companyId")
    suspend fun getTelecomCompanyWithDetails(companyId: Long): TelecomCompanyWithDetails?

    @Transaction
    @Query("SELECT * FROM telecom_providers ORDER BY id ASC")
    fun observeTelecomCompaniesWithDetails(): Flow<List<TelecomCompanyWithDetails>>

    // --- Wallets ---
    @Query("SELECT * FROM wallets ORDER BY id ASC")
    fun observeAllWallets(): Flow<List<WalletEntity>>

    @Insert
    suspend fun insertWallet(wallet: WalletEntity): Long

    @Update
    suspend fun updateWallet(wallet: WalletEntity)

    /**
     * Has no ORDER BY, unlike the observed wallet list, so rows come in whatever order SQLite
     * returns them.
     */
    @Query("SELECT * FROM wallets")
    suspend fun getAllWalletsOnce(): List<WalletEntity>

    @Transaction
    @Query("SELECT * FROM wallets ORDER BY id ASC")
    fun observeWalletsWithLines(): Flow<List<WalletWithLines>>

    @Transaction
    @Query("SELECT * FROM wallets ORDER BY id ASC")
    fun observeWalletsWithProvider(): Flow<List<WalletWithProvider>>

    /**
     * Emits 0 rather than null when no lines exist. Lines holding 500 and 1500 piasters give 2000.
     */
    @Query("SELECT SUM(walletBalancePiasters) FROM wallet_lines")
    fun observeTotalWalletBalancePiasters(): Flow<Long>

    @Query("SELECT SUM(walletBalancePiasters) FROM wallet_lines")
    suspend fun getTotalWalletBalancePiastersOnce(): Long

    // --- Wallet Lines ---
    @Query("SELECT * FROM wallet_lines WHERE linkStatus IN ('ACTIVE', 'SUSPENDED') ORDER BY id ASC")
    fun observeActiveAndSuspendedLines(): Flow<List<WalletLineEntity>>

    /**
     * Includes lines with every linkStatus, not only ACTIVE and SUSPENDED.
     */
    @Query("SELECT * FROM wallet_lines ORDER BY id ASC")
    fun observeAllLines(): Flow<List<WalletLineEntity>>

    @Query("SELECT * FROM wallet_lines WHERE id = :id")
    suspend fun getLineById(id: Long): WalletLineEntity?

    @Query("SELECT * FROM wallet_lines WHERE id = :id")
    fun observeLineById(id: Long): Flow<WalletLineEntity?>

    /**
     * LIMIT 1 returns a single line even if several share the phone number. Returns null when none
     * does.
     */
    @Query("SELECT * FROM wallet_lines WHERE phoneNumber = :phoneNumber LIMIT 1")
    suspend fun getLineByPhone(phoneNumber: String): WalletLineEntity?

    @Insert
    suspend fun insertLine(line: WalletLineEntity): Long

    /**
     * Matches the row by primary key and rewrites all of its columns from the entity.
     */
    @Update
    suspend fun updateLine(line: WalletLineEntity)

    @Query("SELECT * FROM wallet_lines")
    suspend fun getAllLinesOnce(): List<WalletLineEntity>

    @Transaction
    @Query("SELECT * FROM wallet_lines ORDER BY id ASC")
    fun observeLinesWithDetails(): Flow<List<LineWithProviderAndWallet>>
}
