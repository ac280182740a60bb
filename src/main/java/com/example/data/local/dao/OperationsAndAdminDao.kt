/*
 * Declares the Room access layer for app settings, per-line daily and monthly limit counters, the
 * cash drawer ledger, expenses, notifications, audit logs and employees. Room generates the
 * implementation. Methods that return Flow emit again whenever the tables they read change.
 * Suspend methods run once and return a snapshot. Settings are a single row with id 1 that REPLACE
 * upserts overwrite. The cash drawer balance is never summed; it is read from the running balance
 * stored on the newest entry, so each inserted entry must already carry the correct
 * balanceAfterPiasters.
 */
package com.example.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.example.data.local.entity.AppNotificationEntity
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.AuditLogEntity
import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.DailyLimitTrackingEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.MonthlyLimitTrackingEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface OperationsAndAdminDao {

    // --- Settings ---
    @Query("SELECT * FROM app_settings WHERE id = 1")
    fun observeSettings(): Flow<AppSettingsEntity?>

    /**
     * Returns null until a row with id 1 has been upserted, so callers must handle the first-run
     * case.
     */
    @Query("SELECT * FROM app_settings WHERE id = 1")
    suspend fun getSettingsOnce(): AppSettingsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSettings(settings: AppSettingsEntity)

    // --- Daily/Monthly Tracking ---
    @Query(
        "SELECT * FROM daily_limit_tracking WHERE lineId = :lineId AND dayKey = :dayKey LIMIT 1"
    )
    /**
     * Rows are looked up by the pair of lineId and dayKey, and LIMIT 1 returns a single row even
     * if several share that pair. Null means nothing has been recorded for that line on that day
     * yet.
     */
    suspend fun getDailyTracking(lineId: Long, dayKey: String): DailyLimitTrackingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertDailyTracking(tracking: DailyLimitTrackingEntity): Long

    /**
     * dayKey is a string, so DESC orders the keys by text comparison, not by date.
     */
    @Query("SELECT * FROM daily_limit_tracking ORDER BY dayKey DESC")
    suspend fun getAllDailyTrackingOnce(): List<DailyLimitTrackingEntity>

    @Query(
        "SELECT * FROM monthly_limit_tracking WHERE lineId = :lineId AND monthKey = :monthKey LIMIT 1"
    )
    suspend fun getMonthlyTracking(
        lineId: Long,
        monthKey: String
    ): MonthlyLimitTrackingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMonthlyTracking(tracking: MonthlyLimitTrackingEntity): Long

    @Query("SELECT * FROM monthly_limit_tracking ORDER BY monthKey DESC")
    suspend fun getAllMonthlyTrackingOnce(): List<MonthlyLimitTrackingEntity>

    // --- Cash Drawer ---
    @Query("SELECT * FROM cash_drawer_entries ORDER BY timestamp DESC")
    fun observeCashDrawerEntries(): Flow<List<CashDrawerEntryEntity>>

    /**
     * Reads the running balance stored on the latest entry instead of adding up amounts. id DESC
     * breaks ties on timestamp, so if ids 7 and 8 both have timestamp 1000, the balance of id 8 is
     * emitted. Emits 0 when the drawer has no entries.
     */
    @Query(
        "SELECT balanceAfterPiasters FROM cash_drawer_entries ORDER BY timestamp DESC, id DESC LIMIT 1"
    )
    fun observeCurrentCashDrawerBalance(): Flow<Long>

    @Query(
        "SELECT balanceAfterPiasters FROM cash_drawer_entries ORDER BY timestamp DESC, id DESC LIMIT 1"
    )
    /**
     * Same query as the observed balance, read once. Returns 0 when no entry exists.
     */
    suspend fun getCurrentCashDrawerBalanceOnce(): Long

    @Insert
    suspend fun insertCashDrawerEntry(entry: CashDrawerEntryEntity): Long

    @Query("SELECT * FROM cash_drawer_entries ORDER BY timestamp DESC")
    suspend fun getAllCashDrawerEntriesOnce(): List<CashDrawerEntryEntity>

    // --- Expenses ---
    @Query("SELECT * FROM expenses ORDER BY timestamp DESC")
    fun observeAllExpenses(): Flow<List<ExpenseEntity>>

    @Insert
    suspend fun insertExpense(expense: ExpenseEntity): Long

    /**
     * Removes every expense that carries the given transaction id, not just one. If no row
     * matches, nothing is deleted and no error is raised.
     */
    @Query("DELETE FROM expenses WHERE transactionId = :txId")
    suspend fun deleteExpenseByTxId(txId: Long)

    @Query("SELECT * FROM expenses ORDER BY timestamp DESC")
    suspend fun getAllExpensesOnce(): List<ExpenseEntity>

    // --- Notifications ---
    @Query("SELECT * FROM app_notifications ORDER BY timestamp DESC")
    fun observeAllNotifications(): Flow<List<AppNotificationEntity>>

    /**
     * isRead is stored as an integer, so 0 selects unread rows. The count emits again after either
     * mark-read update changes the table.
     */
    @Query("SELECT COUNT(*) FROM app_notifications WHERE isRead = 0")
    fun observeUnreadNotificationCount(): Flow<Int>

    @Insert
    suspend fun insertNotification(notification: AppNotificationEntity): Long

    /**
     * An id that matches no row changes nothing and raises no error.
     */
    @Query("UPDATE app_notifications SET isRead = 1 WHERE id = :id")
    suspend fun markNotificationRead(id: Long)

    /**
     * Applies to every row, including rows that are already read.
     */
    @Query("UPDATE app_notifications SET isRead = 1")
    suspend fun markAllNotificationsRead()

    @Query("SELECT * FROM app_notifications ORDER BY timestamp DESC")
    suspend fun getAllNotificationsOnce(): List<AppNotificationEntity>

    // --- Audit Logs ---
    @Query("SELECT * FROM audit_logs ORDER BY timestamp DESC LIMIT 200")
    fun observeRecentAuditLogs(): Flow<List<AuditLogEntity>>

    @Insert
    suspend fun insertAuditLog(log: AuditLogEntity): Long

    /**
     * Returns the whole audit table, unlike the observed list, which stops at the 200 newest rows.
     */
    @Query("SELECT * FROM audit_logs ORDER BY timestamp DESC")
    suspend fun getAllAuditLogsOnce(): List<AuditLogEntity>

    // --- Employees ---
    @Query("SELECT * FROM employees ORDER BY fullName ASC")
    fun observeAllEmployees(): Flow<List<EmployeeEntity>>

    /**
     * Returns null when no employee has this id.
     */
    @Query("SELECT * FROM employees WHERE id = :id LIMIT 1")
    suspend fun getEmployeeById(id: Long): EmployeeEntity?

    @Query("SELECT * FROM employees WHERE username = :username LIMIT 1")
    suspend fun getEmployeeByUsername(username: String): EmployeeEntity?

    @Insert
    suspend fun insertEmployee(employee: EmployeeEntity): Long

    @Update
    suspend fun updateEmployee(employee: EmployeeEntity)

    /**
     * Sorted by fullName, the same order as the observed employee list.
     */
    @Query("SELECT * FROM employees ORDER BY fullName ASC")
    suspend fun getAllEmployeesOnce(): List<EmployeeEntity>

    /**
     * Counts the active employees holding the role, managers unless another role is passed, so the
     * last active manager can be guarded.
     */
    @Query("SELECT COUNT(*) FROM employees WHERE role = :role AND isActive = 1")
    suspend fun countActiveManagers(role: EmployeeRole = EmployeeRole.MANAGER): Long
}
