/*
 * Lets Room store each enum column as the constant's name and rebuild the constant from that text
 * when reading.
 */
package com.example.data.local

import androidx.room.TypeConverter
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.EmployeeRole
import com.example.data.local.entity.LineStatus
import com.example.data.local.entity.NotificationSeverity
import com.example.data.local.entity.NotificationType
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType

/** Room type converters for enums (stored as their string names). */
class Converters {
    /**
     * Because the name is stored, reordering constants leaves saved rows readable. Renaming or
     * removing a constant does not, because valueOf throws IllegalArgumentException on text that
     * matches no constant.
     */
    @TypeConverter
    fun fromWalletType(value: WalletType): String = value.name
    @TypeConverter
    fun toWalletType(value: String): WalletType = WalletType.valueOf(value)

    @TypeConverter
    fun fromLineStatus(value: LineStatus): String = value.name
    @TypeConverter
    fun toLineStatus(value: String): LineStatus = LineStatus.valueOf(value)

    @TypeConverter
    fun fromTransactionType(value: TransactionType): String = value.name
    /**
     * Matching is exact and case-sensitive, so a value written in lower case would not convert.
     */
    @TypeConverter
    fun toTransactionType(value: String): TransactionType = TransactionType.valueOf(value)

    @TypeConverter
    fun fromTransactionStatus(value: TransactionStatus): String = value.name
    @TypeConverter
    fun toTransactionStatus(value: String): TransactionStatus = TransactionStatus.valueOf(value)

    /**
     * These method names drop the Accounting prefix, but Room picks converters by parameter and
     * return types, not by name.
     */
    @TypeConverter
    fun fromAccountType(value: AccountingAccountType): String = value.name
    @TypeConverter
    fun toAccountType(value: String): AccountingAccountType = AccountingAccountType.valueOf(value)

    @TypeConverter
    fun fromCashDrawerEntryType(value: CashDrawerEntryType): String = value.name
    @TypeConverter
    fun toCashDrawerEntryType(value: String): CashDrawerEntryType = CashDrawerEntryType.valueOf(value)

    @TypeConverter
    fun fromEmployeeRole(value: EmployeeRole): String = value.name
    @TypeConverter
    fun toEmployeeRole(value: String): EmployeeRole = EmployeeRole.valueOf(value)

    @TypeConverter
    fun fromNotificationType(value: NotificationType): String = value.name
    @TypeConverter
    fun toNotificationType(value: String): NotificationType = NotificationType.valueOf(value)

    /**
     * Each pair must stay symmetric: whatever the from method writes, the matching to method must
     * accept, since Room calls both for every column of that type.
     */
    @TypeConverter
    fun fromNotificationSeverity(value: NotificationSeverity): String = value.name
    @TypeConverter
    fun toNotificationSeverity(value: String): NotificationSeverity = NotificationSeverity.valueOf(value)
}
