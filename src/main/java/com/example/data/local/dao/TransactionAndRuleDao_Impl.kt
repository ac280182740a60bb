/*
 * Reads and writes five tables for TransactionAndRuleDao: financial_transactions,
 * accounting_entries, commission_rules, provider_fee_rules and commission_settings. Writes go
 * through adapter objects, each pairing one SQL string with a bind method that fills its ? slots
 * in column order. performSuspending runs each write on a writable connection inside a
 * transaction. Reads prepare a SELECT, find column positions by name, step through the rows and
 * rebuild entities field by field, closing the statement in a finally block. Enum columns pass
 * through one shared Converters instance as text, and booleans are stored as 1 or 0. observe*
 * methods return Flows that rerun their query after writes to the tables they watch, while the
 * *Once, get* and find* methods query once.
 */
package com.example.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.local.Converters
import com.example.data.local.entity.AccountingAccountType
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ConvertSecondaryConstructorToPrimary", "ConvertToStringTemplate", "LocalVariableName",
    "MemberVisibilityCanBePrivate", "PropertyName", "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName", "RemoveUnnecessaryParentheses", "UNCHECKED_CAST",
    "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE", "UNUSED_VALUE",
    "REDUNDANT_PROJECTION", "DEPRECATION")
/**
 * Keeps one RoomDatabase and one Converters instance for its whole life. Every adapter and query
 * method works through __db. No method keeps state of its own between calls, so calls from
 * different coroutines share only the database and the converter object.
 */
public class TransactionAndRuleDao_Impl(
  private val __db: RoomDatabase,
) : TransactionAndRuleDao {
  /**
   * The only Converters instance for this DAO. Every enum column is written through its from*
   * functions and read back through its to* functions, so each pair must stay inverse for every
   * enum value, or stored rows will not map back to the value that was saved.
   */
  private val __converters: Converters = Converters()

  /**
   * Insert adapter for financial_transactions, used only by insertTransaction. It is built once
   * with the DAO and reused on every call, so its SQL text and binder are shared by all inserts.
   */
  private val __insertAdapterOfFinancialTransactionEntity:
      EntityInsertAdapter<FinancialTransactionEntity> = object :
      EntityInsertAdapter<FinancialTransactionEntity>() {
    // INSERT OR ABORT means a conflict, such as an id already in the table, stops the statement
    // and surfaces as an exception from insertTransaction; no existing row is overwritten.
    // nullif(?, 0) sends an id of 0 as NULL, which leaves SQLite to choose the key of an integer
    // primary key column. Any other id is written as given.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `financial_transactions` (`id`,`txNumber`,`timestamp`,`providerId`,`lineId`,`targetLineId`,`txType`,`amountPiasters`,`customerPhone`,`customerName`,`customerKind`,`referenceNumber`,`customerCommissionPiasters`,`providerFeePiasters`,`operationCostPiasters`,`netProfitPiasters`,`commissionOverrideReason`,`affectsCashDrawer`,`employeeId`,`employeeName`,`notes`,`status`,`reversedTxId`,`reversalReason`,`smsFingerprint`,`dayKey`,`monthKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Slot numbers must stay in step with the column list in createQuery: slot 1 is id and slot 27
    // is monthKey. Adding or moving a column means renumbering every later bind call here and in
    // the update binder. SQLite accepts most values in most columns, so a mismatch can put data in
    // the wrong column without any error.
    protected override fun bind(statement: SQLiteStatement, entity: FinancialTransactionEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.txNumber)
      statement.bindLong(3, entity.timestamp)
      statement.bindLong(4, entity.providerId)
      statement.bindLong(5, entity.lineId)
      // bindLong takes a non-null value, so a nullable Long needs this branch. A null targetLineId
      // becomes SQL NULL in slot 6 and reads back as null through the isNull check in the query
      // methods.
      val _tmpTargetLineId: Long? = entity.targetLineId
      if (_tmpTargetLineId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpTargetLineId)
      }
      // txType is stored as the text returned by fromTransactionType. The readers turn that text
      // back into the enum with toTransactionType, and the column is always written with a value.
      statement.bindText(7, __converters.fromTransactionType(entity.txType))
      statement.bindLong(8, entity.amountPiasters)
      statement.bindText(9, entity.customerPhone)
      statement.bindText(10, entity.customerName)
      statement.bindText(11, entity.customerKind)
      statement.bindText(12, entity.referenceNumber)
      statement.bindLong(13, entity.customerCommissionPiasters)
      statement.bindLong(14, entity.providerFeePiasters)
      statement.bindLong(15, entity.operationCostPiasters)
      statement.bindLong(16, entity.netProfitPiasters)
      statement.bindText(17, entity.commissionOverrideReason)
      // The flag is stored as 1 for true and 0 for false. The readers treat any non-zero value as
      // true.
      val _tmp: Int = if (entity.affectsCashDrawer) 1 else 0
      statement.bindLong(18, _tmp.toLong())
      val _tmpEmployeeId: Long? = entity.employeeId
      if (_tmpEmployeeId == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpEmployeeId)
      }
      statement.bindText(20, entity.employeeName)
      statement.bindText(21, entity.notes)
      // status is stored as the text from fromTransactionStatus. findBySmsFingerprint and
      // findByReferenceNumber filter on the literal text REVERSED, so their filters only exclude
      // rows whose stored status text is exactly that.
      statement.bindText(22, __converters.fromTransactionStatus(entity.status))
      val _tmpReversedTxId: Long? = entity.reversedTxId
      if (_tmpReversedTxId == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmpReversedTxId)
      }
      statement.bindText(24, entity.reversalReason)
      // A null fingerprint is stored as SQL NULL. NULL never compares equal to the argument of
      // findBySmsFingerprint, so that lookup never finds such rows.
      val _tmpSmsFingerprint: String? = entity.smsFingerprint
      if (_tmpSmsFingerprint == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmpSmsFingerprint)
      }
      // dayKey and monthKey are stored as given. observeTransactionsByDay and
      // countTransactionsOnDay compare dayKey by exact text equality, so keys must be built the
      // same way when writing and when querying.
      statement.bindText(26, entity.dayKey)
      statement.bindText(27, entity.monthKey)
    }
  }

  /**
   * Insert adapter for accounting_entries, used only by insertAccountingEntries for whole lists.
   * This class offers no update or delete for these rows.
   */
  private val __insertAdapterOfAccountingEntryEntity: EntityInsertAdapter<AccountingEntryEntity> =
      object : EntityInsertAdapter<AccountingEntryEntity>() {
    // Conflict handling matches the transaction insert. An entry with id 0 gets a key chosen by
    // the database. A clash on an existing id throws, and because insertAccountingEntries runs in
    // one transaction, the whole list is rolled back.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `accounting_entries` (`id`,`txId`,`timestamp`,`accountType`,`lineId`,`debitPiasters`,`creditPiasters`,`balanceAfterPiasters`,`description`,`employeeName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AccountingEntryEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.txId)
      statement.bindLong(3, entity.timestamp)
      // accountType is written through fromAccountType. observeAccountingEntriesForTx and
      // getAllAccountingEntriesOnce read it back with toAccountType.
      statement.bindText(4, __converters.fromAccountType(entity.accountType))
      // An entry's lineId is optional; null is written as SQL NULL in slot 5.
      val _tmpLineId: Long? = entity.lineId
      if (_tmpLineId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpLineId)
      }
      // Debit, credit and balance-after amounts are written exactly as supplied. Nothing here
      // computes or checks a running balance, so balanceAfterPiasters is whatever the caller
      // worked out before inserting.
      statement.bindLong(6, entity.debitPiasters)
      statement.bindLong(7, entity.creditPiasters)
      statement.bindLong(8, entity.balanceAfterPiasters)
      statement.bindText(9, entity.description)
      statement.bindText(10, entity.employeeName)
    }
  }

  /**
   * Insert adapter for commission_rules. Its OR REPLACE policy makes insertCommissionRule also
   * serve to overwrite a rule whose id already exists.
   */
  private val __insertAdapterOfCommissionRuleEntity: EntityInsertAdapter<CommissionRuleEntity> =
      object : EntityInsertAdapter<CommissionRuleEntity>() {
    // On a conflict, INSERT OR REPLACE deletes the old row and inserts this one. Example:
    // inserting a rule with id 4 while row 4 exists replaces that row and returns 4. A rule with
    // id 0 becomes NULL through nullif and gets a new key.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `commission_rules` (`id`,`providerId`,`txType`,`ruleName`,`minAmountPiasters`,`maxAmountPiasters`,`fixedCommissionPiasters`,`percentageBasisPoints`,`minCommissionPiasters`,`maxCommissionPiasters`,`priority`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CommissionRuleEntity) {
      statement.bindLong(1, entity.id)
      // providerId is nullable for rules. Null becomes SQL NULL in slot 2 and returns as null from
      // the rule readers.
      val _tmpProviderId: Long? = entity.providerId
      if (_tmpProviderId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpProviderId)
      }
      // A null txType skips the converter entirely, so fromTransactionType only ever receives
      // non-null values, and slot 3 is bound as NULL.
      val _tmpTxType: TransactionType? = entity.txType
      val _tmp: String? = if (_tmpTxType == null) null else __converters.fromTransactionType(_tmpTxType)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      statement.bindText(4, entity.ruleName)
      statement.bindLong(5, entity.minAmountPiasters)
      statement.bindLong(6, entity.maxAmountPiasters)
      statement.bindLong(7, entity.fixedCommissionPiasters)
      // percentageBasisPoints is an Int on the entity and is widened to Long for binding. The
      // readers narrow it back with toInt.
      statement.bindLong(8, entity.percentageBasisPoints.toLong())
      statement.bindLong(9, entity.minCommissionPiasters)
      statement.bindLong(10, entity.maxCommissionPiasters)
      // priority is widened in the same way. observeActiveCommissionRules,
      // observeAllCommissionRules and getAllCommissionRulesOnce all sort on this column in
      // descending order.
      statement.bindLong(11, entity.priority.toLong())
      // isActive is written as 1 or 0, which is the value the isActive = 1 filter in
      // observeActiveCommissionRules tests for.
      val _tmp_1: Int = if (entity.isActive) 1 else 0
      statement.bindLong(12, _tmp_1.toLong())
    }
  }

  /**
   * Insert adapter for provider_fee_rules. It handles nullable providerId and txType the same way
   * as commission rules but has no priority column.
   */
  private val __insertAdapterOfProviderFeeRuleEntity: EntityInsertAdapter<ProviderFeeRuleEntity> =
      object : EntityInsertAdapter<ProviderFeeRuleEntity>() {
    // OR REPLACE again, so insertFeeRule replaces an existing row that has the same id. The
    // statement has 11 columns and 11 slots, with id first.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `provider_fee_rules` (`id`,`providerId`,`txType`,`ruleName`,`minAmountPiasters`,`maxAmountPiasters`,`fixedFeePiasters`,`percentageBasisPoints`,`minFeePiasters`,`maxFeePiasters`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProviderFeeRuleEntity) {
      statement.bindLong(1, entity.id)
      val _tmpProviderId: Long? = entity.providerId
      if (_tmpProviderId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpProviderId)
      }
      // A null txType binds SQL NULL to slot 3 without calling the converter, as in the commission
      // rule binder.
      val _tmpTxType: TransactionType? = entity.txType
      val _tmp: String? = if (_tmpTxType == null) null else __converters.fromTransactionType(_tmpTxType)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      statement.bindText(4, entity.ruleName)
      statement.bindLong(5, entity.minAmountPiasters)
      statement.bindLong(6, entity.maxAmountPiasters)
      statement.bindLong(7, entity.fixedFeePiasters)
      // The Int basis-point value is widened to Long for slot 8, as in the commission rule binder.
      statement.bindLong(8, entity.percentageBasisPoints.toLong())
      statement.bindLong(9, entity.minFeePiasters)
      statement.bindLong(10, entity.maxFeePiasters)
      // The fee rule's active flag is stored as 1 or 0. observeAllFeeRules and getAllFeeRulesOnce
      // do not filter on it.
      val _tmp_1: Int = if (entity.isActive) 1 else 0
      statement.bindLong(11, _tmp_1.toLong())
    }
  }

  /**
   * Insert adapter for commission_settings, used by upsertCommissionSettings. The two readers only
   * select the row with id 1, so this table works as a single settings record.
   */
  private val __insertAdapterOfCommissionSettingsEntity:
      EntityInsertAdapter<CommissionSettingsEntity> = object :
      EntityInsertAdapter<CommissionSettingsEntity>() {
    // There is no nullif here, so the id is bound exactly as given and 0 stays 0. With OR REPLACE,
    // writing id 1 again replaces the previous settings row. A row stored under any other id is
    // never returned by observeCommissionSettings or getCommissionSettingsOnce.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `commission_settings` (`id`,`receivePerThousandPiasters`,`merchantReceivePerThousandPiasters`,`freeTransferThresholdPiasters`,`belowThresholdTransferFeePiasters`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CommissionSettingsEntity) {
      // The entity's id is an Int, widened for binding and narrowed back with toInt by the
      // readers.
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.receivePerThousandPiasters)
      statement.bindLong(3, entity.merchantReceivePerThousandPiasters)
      statement.bindLong(4, entity.freeTransferThresholdPiasters)
      statement.bindLong(5, entity.belowThresholdTransferFeePiasters)
    }
  }

  /**
   * Update adapter for financial_transactions, used by updateTransaction. Rows are matched by the
   * entity's id alone, and every column of the matched row is rewritten from the entity.
   */
  private val __updateAdapterOfFinancialTransactionEntity:
      EntityDeleteOrUpdateAdapter<FinancialTransactionEntity> = object :
      EntityDeleteOrUpdateAdapter<FinancialTransactionEntity>() {
    // UPDATE OR ABORT rewrites all 27 columns of the row whose id matches. If no row has that id,
    // nothing changes and no error is raised. A constraint conflict aborts the statement and
    // throws.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `financial_transactions` SET `id` = ?,`txNumber` = ?,`timestamp` = ?,`providerId` = ?,`lineId` = ?,`targetLineId` = ?,`txType` = ?,`amountPiasters` = ?,`customerPhone` = ?,`customerName` = ?,`customerKind` = ?,`referenceNumber` = ?,`customerCommissionPiasters` = ?,`providerFeePiasters` = ?,`operationCostPiasters` = ?,`netProfitPiasters` = ?,`commissionOverrideReason` = ?,`affectsCashDrawer` = ?,`employeeId` = ?,`employeeName` = ?,`notes` = ?,`status` = ?,`reversedTxId` = ?,`reversalReason` = ?,`smsFingerprint` = ?,`dayKey` = ?,`monthKey` = ? WHERE `id` = ?"

    // Slots 1 to 27 follow the same order as the insert binder, and slot 28 belongs to the WHERE
    // clause. Both binders must change together whenever a column is added or moved.
    protected override fun bind(statement: SQLiteStatement, entity: FinancialTransactionEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.txNumber)
      statement.bindLong(3, entity.timestamp)
      statement.bindLong(4, entity.providerId)
      statement.bindLong(5, entity.lineId)
      val _tmpTargetLineId: Long? = entity.targetLineId
      if (_tmpTargetLineId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpTargetLineId)
      }
      statement.bindText(7, __converters.fromTransactionType(entity.txType))
      statement.bindLong(8, entity.amountPiasters)
      statement.bindText(9, entity.customerPhone)
      statement.bindText(10, entity.customerName)
      statement.bindText(11, entity.customerKind)
      statement.bindText(12, entity.referenceNumber)
      statement.bindLong(13, entity.customerCommissionPiasters)
      statement.bindLong(14, entity.providerFeePiasters)
      statement.bindLong(15, entity.operationCostPiasters)
      statement.bindLong(16, entity.netProfitPiasters)
      statement.bindText(17, entity.commissionOverrideReason)
      val _tmp: Int = if (entity.affectsCashDrawer) 1 else 0
      statement.bindLong(18, _tmp.toLong())
      val _tmpEmployeeId: Long? = entity.employeeId
      if (_tmpEmployeeId == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpEmployeeId)
      }
      statement.bindText(20, entity.employeeName)
      statement.bindText(21, entity.notes)
      statement.bindText(22, __converters.fromTransactionStatus(entity.status))
      val _tmpReversedTxId: Long? = entity.reversedTxId
      if (_tmpReversedTxId == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmpReversedTxId)
      }
      statement.bindText(24, entity.reversalReason)
      val _tmpSmsFingerprint: String? = entity.smsFingerprint
      if (_tmpSmsFingerprint == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmpSmsFingerprint)
      }
      statement.bindText(26, entity.dayKey)
      statement.bindText(27, entity.monthKey)
      // Slot 28 feeds WHERE `id` = ?. Slot 1 also sets id, to the same value, so the row keeps its
      // key.
      statement.bindLong(28, entity.id)
    }
  }

  /**
   * Update adapter for commission_rules, used by updateCommissionRule. It rewrites every column of
   * the row with the matching id.
   */
  private val __updateAdapterOfCommissionRuleEntity:
      EntityDeleteOrUpdateAdapter<CommissionRuleEntity> = object :
      EntityDeleteOrUpdateAdapter<CommissionRuleEntity>() {
    // The statement has 12 SET slots and one WHERE slot. Unlike the OR REPLACE insert, an id with
    // no row updates zero rows instead of creating one.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `commission_rules` SET `id` = ?,`providerId` = ?,`txType` = ?,`ruleName` = ?,`minAmountPiasters` = ?,`maxAmountPiasters` = ?,`fixedCommissionPiasters` = ?,`percentageBasisPoints` = ?,`minCommissionPiasters` = ?,`maxCommissionPiasters` = ?,`priority` = ?,`isActive` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CommissionRuleEntity) {
      statement.bindLong(1, entity.id)
      val _tmpProviderId: Long? = entity.providerId
      if (_tmpProviderId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpProviderId)
      }
      val _tmpTxType: TransactionType? = entity.txType
      val _tmp: String? = if (_tmpTxType == null) null else __converters.fromTransactionType(_tmpTxType)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      statement.bindText(4, entity.ruleName)
      statement.bindLong(5, entity.minAmountPiasters)
      statement.bindLong(6, entity.maxAmountPiasters)
      statement.bindLong(7, entity.fixedCommissionPiasters)
      statement.bindLong(8, entity.percentageBasisPoints.toLong())
      statement.bindLong(9, entity.minCommissionPiasters)
      statement.bindLong(10, entity.maxCommissionPiasters)
      statement.bindLong(11, entity.priority.toLong())
      val _tmp_1: Int = if (entity.isActive) 1 else 0
      statement.bindLong(12, _tmp_1.toLong())
      // Slot 13 repeats the id from slot 1 to select the row.
      statement.bindLong(13, entity.id)
    }
  }

  /**
   * Update adapter for provider_fee_rules, used by updateFeeRule.
   */
  private val __updateAdapterOfProviderFeeRuleEntity:
      EntityDeleteOrUpdateAdapter<ProviderFeeRuleEntity> = object :
      EntityDeleteOrUpdateAdapter<ProviderFeeRuleEntity>() {
    // The statement has 11 SET slots and a WHERE slot at 12, with no priority column, matching the
    // fee rule insert.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `provider_fee_rules` SET `id` = ?,`providerId` = ?,`txType` = ?,`ruleName` = ?,`minAmountPiasters` = ?,`maxAmountPiasters` = ?,`fixedFeePiasters` = ?,`percentageBasisPoints` = ?,`minFeePiasters` = ?,`maxFeePiasters` = ?,`isActive` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProviderFeeRuleEntity) {
      statement.bindLong(1, entity.id)
      val _tmpProviderId: Long? = entity.providerId
      if (_tmpProviderId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpProviderId)
      }
      val _tmpTxType: TransactionType? = entity.txType
      val _tmp: String? = if (_tmpTxType == null) null else __converters.fromTransactionType(_tmpTxType)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      statement.bindText(4, entity.ruleName)
      statement.bindLong(5, entity.minAmountPiasters)
      statement.bindLong(6, entity.maxAmountPiasters)
      statement.bindLong(7, entity.fixedFeePiasters)
      statement.bindLong(8, entity.percentageBasisPoints.toLong())
      statement.bindLong(9, entity.minFeePiasters)
      statement.bindLong(10, entity.maxFeePiasters)
      val _tmp_1: Int = if (entity.isActive) 1 else 0
      statement.bindLong(11, _tmp_1.toLong())
      // Slot 12 selects the row by its id.
      statement.bindLong(12, entity.id)
    }
  }

  /**
   * Inserts one transaction and returns the key SQLite gave the row. A caller that passes id 0
   * learns the new id here, for example to use as txId on the accounting entries it inserts next.
   */
  public override suspend fun insertTransaction(tx: FinancialTransactionEntity): Long {
    // These flags ask performSuspending for a writable connection (isReadOnly false) inside a
    // transaction (inTransaction true). Every write method in this class uses the same pair.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfFinancialTransactionEntity.insertAndReturnId(_connection, tx)
    }
  }

  /**
   * Inserts every entry in one transaction. If any entry fails the OR ABORT check, the exception
   * propagates and none of the list is kept; an empty list inserts nothing. This transaction is
   * separate from the one in insertTransaction, so the two commit or roll back independently
   * unless the caller wraps both in one outer transaction.
   */
  public override suspend fun insertAccountingEntries(entries: List<AccountingEntryEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAccountingEntryEntity.insert(_connection, entries)
    }
  }

  /**
   * Returns the rowid of the written rule. Under OR REPLACE that is the supplied id when one was
   * given, and a newly assigned key when id is 0.
   */
  public override suspend fun insertCommissionRule(rule: CommissionRuleEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCommissionRuleEntity.insertAndReturnId(_connection, rule)
    }
  }

  /**
   * Works like insertCommissionRule but writes to provider_fee_rules, returning the written row's
   * id.
   */
  public override suspend fun insertFeeRule(rule: ProviderFeeRuleEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfProviderFeeRuleEntity.insertAndReturnId(_connection, rule)
    }
  }

  /**
   * Writes the settings row, replacing any row with the same id. Nothing is returned because the
   * id comes from the caller, and only id 1 is ever read back.
   */
  public override suspend fun upsertCommissionSettings(settings: CommissionSettingsEntity): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCommissionSettingsEntity.insert(_connection, settings)
    }
  }

  /**
   * Rewrites the matching transaction row. The row count from handle is dropped, so a call for an
   * id that is not stored completes without any signal.
   */
  public override suspend fun updateTransaction(tx: FinancialTransactionEntity): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfFinancialTransactionEntity.handle(_connection, tx)
    }
  }

  /**
   * Rewrites every column of the commission rule with the same id. A missing id changes nothing
   * and is not reported.
   */
  public override suspend fun updateCommissionRule(rule: CommissionRuleEntity): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfCommissionRuleEntity.handle(_connection, rule)
    }
  }

  /**
   * Rewrites every column of the fee rule with the same id. A missing id changes nothing and is
   * not reported.
   */
  public override suspend fun updateFeeRule(rule: ProviderFeeRuleEntity): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfProviderFeeRuleEntity.handle(_connection, rule)
    }
  }

  /**
   * Emits the full transaction list, newest first, when collected and again after each write to
   * financial_transactions.
   */
  public override fun observeAllTransactions(): Flow<List<FinancialTransactionEntity>> {
    // Rows with the same timestamp fall back to the higher id first. Example: rows (timestamp
    // 1000, id 5) and (timestamp 1000, id 7) come out as 7, then 5.
    val _sql: String = "SELECT * FROM financial_transactions ORDER BY timestamp DESC, id DESC"
    // createFlow is given inTransaction false and the single table financial_transactions. The
    // block below runs on first collection and again whenever Room reports a write to that table,
    // and each run prepares a fresh statement.
    return createFlow(__db, false, arrayOf("financial_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally closes the statement even when a column lookup or converter throws. That
      // exception then reaches the Flow's collector.
      try {
        // Column positions are looked up by name once per run, before stepping.
        // getColumnIndexOrThrow fails if a column is missing from the result, so SELECT * ties
        // this mapping to the table having all 27 named columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        // Rows are collected in the order the query returns them. No rows gives an empty list,
        // never null.
        val _result: MutableList<FinancialTransactionEntity> = mutableListOf<FinancialTransactionEntity>()
        while (_stmt.step()) {
          val _item: FinancialTransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin null
          // instead of a value read from the column.
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          // The enum is read in two steps: the raw text first, then toTransactionType turns it
          // into a TransactionType. The column is treated as always holding text.
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          // Phone, name, kind and reference are read as non-null text, matching the insert side,
          // which binds them with bindText and no null branch.
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          // The four piaster amounts come back as the stored Longs. Nothing here recomputes
          // netProfitPiasters from the others; it is returned exactly as it was written.
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          // The stored flag is narrowed to Int and compared with 0, so 1 becomes true and 0
          // becomes false.
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // status is rebuilt from its stored text by toTransactionStatus.
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          // The entity is built by position, so the argument order must match
          // FinancialTransactionEntity's constructor. Several neighbouring parameters share the
          // Long or String type, so a reordered constructor would still compile and would swap
          // values without any error.
          _item = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing here releases the prepared statement after every run of the flow block, whether
        // mapping succeeded or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same SQL and mapping as observeAllTransactions once and returns a snapshot list that
   * does not follow later writes.
   */
  public override suspend fun getAllTransactionsOnce(): List<FinancialTransactionEntity> {
    val _sql: String = "SELECT * FROM financial_transactions ORDER BY timestamp DESC, id DESC"
    // These read flags, isReadOnly true and inTransaction false, run the query on a read-only
    // connection without opening a transaction. Every one-shot read in this class uses the same
    // pair.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<FinancialTransactionEntity> = mutableListOf<FinancialTransactionEntity>()
        // Each step advances to the next row, already sorted newest first by the SQL. The loop
        // ends when step returns false after the last row.
        while (_stmt.step()) {
          val _item: FinancialTransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the transactions whose dayKey equals the argument, newest first. It reruns after any
   * write to financial_transactions, including writes that belong to other days.
   */
  public override fun observeTransactionsByDay(dayKey: String): Flow<List<FinancialTransactionEntity>> {
    // The filter is exact text equality on dayKey. A key that differs in any character matches
    // nothing, and the flow then emits an empty list.
    val _sql: String = "SELECT * FROM financial_transactions WHERE dayKey = ? ORDER BY timestamp DESC, id DESC"
    return createFlow(__db, false, arrayOf("financial_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters bind by 1-based index, and slot 1 is the only ? in this query. The text is
        // bound before any row is stepped.
        _stmt.bindText(_argIndex, dayKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        // dayKey is also mapped back into each entity, so every emitted item carries the key the
        // query matched on.
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<FinancialTransactionEntity> = mutableListOf<FinancialTransactionEntity>()
        while (_stmt.step()) {
          val _item: FinancialTransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the transactions in which the given line is either the source lineId or the
   * targetLineId, newest first.
   */
  public override fun observeTransactionsByLine(lineId: Long): Flow<List<FinancialTransactionEntity>> {
    // NULL = ? is never true, so a row with no targetLineId matches only through lineId. Example
    // with lineId 3: rows (lineId 3, target null) and (lineId 9, target 3) are returned, but
    // (lineId 9, target null) is not. A row with both columns equal to 3 appears once.
    val _sql: String = "SELECT * FROM financial_transactions WHERE lineId = ? OR targetLineId = ? ORDER BY timestamp DESC, id DESC"
    return createFlow(__db, false, arrayOf("financial_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same lineId is bound to both slots, because each of the two ? placeholders needs its
        // own binding.
        _stmt.bindLong(_argIndex, lineId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, lineId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        // Both lineId and targetLineId are mapped back, so callers can tell whether the requested
        // line was the source or the target of each row.
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: MutableList<FinancialTransactionEntity> = mutableListOf<FinancialTransactionEntity>()
        while (_stmt.step()) {
          val _item: FinancialTransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _item = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches one transaction by id, or null when no row has that id.
   */
  public override suspend fun getTransactionById(id: Long): FinancialTransactionEntity? {
    val _sql: String = "SELECT * FROM financial_transactions WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // The full 27-column lookup still runs, even though at most one row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        // step is called only once, so at most one row is turned into an entity even if the filter
        // matched more.
        val _result: FinancialTransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _result = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
        } else {
          // No matching row gives null, not an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A Flow of one transaction by id. It emits null while no row has that id, and it re-emits after
   * every write to financial_transactions, including writes to unrelated rows.
   */
  public override fun observeTransactionById(id: Long): Flow<FinancialTransactionEntity?> {
    val _sql: String = "SELECT * FROM financial_transactions WHERE id = ?"
    return createFlow(__db, false, arrayOf("financial_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound before the column lookups. Each rerun of the flow prepares and binds a
        // new statement.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: FinancialTransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _result = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a transaction that is not reversed and has the given fingerprint, returning null when
   * there is none.
   */
  public override suspend fun findBySmsFingerprint(fingerprint: String): FinancialTransactionEntity? {
    // Rows whose status text is REVERSED are skipped, so a fingerprint whose only match was
    // reversed returns null. LIMIT 1 without ORDER BY leaves SQLite to choose which row comes back
    // when several match.
    val _sql: String = "SELECT * FROM financial_transactions WHERE smsFingerprint = ? AND status != 'REVERSED' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The fingerprint is bound as text, and an equal stored string is required for a match.
        _stmt.bindText(_argIndex, fingerprint)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        // smsFingerprint is still read behind an isNull check, although the WHERE clause only
        // admits rows whose fingerprint equals the non-null argument.
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: FinancialTransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _result = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a transaction that is not reversed and carries the given reference number, or returns
   * null.
   */
  public override suspend fun findByReferenceNumber(ref: String): FinancialTransactionEntity? {
    // The extra referenceNumber != '' condition means an empty ref returns null even when many
    // rows store an empty reference. Reversed rows are skipped, and LIMIT 1 without ORDER BY
    // returns an unspecified row when several match.
    val _sql: String = "SELECT * FROM financial_transactions WHERE referenceNumber = ? AND referenceNumber != '' AND status != 'REVERSED' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The reference is bound once to the single ? slot. The empty-text comparison is written
        // into the SQL and needs no binding.
        _stmt.bindText(_argIndex, ref)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxNumber: Int = getColumnIndexOrThrow(_stmt, "txNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfTargetLineId: Int = getColumnIndexOrThrow(_stmt, "targetLineId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "amountPiasters")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerKind: Int = getColumnIndexOrThrow(_stmt, "customerKind")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfCustomerCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "customerCommissionPiasters")
        val _columnIndexOfProviderFeePiasters: Int = getColumnIndexOrThrow(_stmt, "providerFeePiasters")
        val _columnIndexOfOperationCostPiasters: Int = getColumnIndexOrThrow(_stmt, "operationCostPiasters")
        val _columnIndexOfNetProfitPiasters: Int = getColumnIndexOrThrow(_stmt, "netProfitPiasters")
        val _columnIndexOfCommissionOverrideReason: Int = getColumnIndexOrThrow(_stmt, "commissionOverrideReason")
        val _columnIndexOfAffectsCashDrawer: Int = getColumnIndexOrThrow(_stmt, "affectsCashDrawer")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReversedTxId: Int = getColumnIndexOrThrow(_stmt, "reversedTxId")
        val _columnIndexOfReversalReason: Int = getColumnIndexOrThrow(_stmt, "reversalReason")
        val _columnIndexOfSmsFingerprint: Int = getColumnIndexOrThrow(_stmt, "smsFingerprint")
        val _columnIndexOfDayKey: Int = getColumnIndexOrThrow(_stmt, "dayKey")
        val _columnIndexOfMonthKey: Int = getColumnIndexOrThrow(_stmt, "monthKey")
        val _result: FinancialTransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxNumber: String
          _tmpTxNumber = _stmt.getText(_columnIndexOfTxNumber)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProviderId: Long
          _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          val _tmpLineId: Long
          _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          val _tmpTargetLineId: Long?
          if (_stmt.isNull(_columnIndexOfTargetLineId)) {
            _tmpTargetLineId = null
          } else {
            _tmpTargetLineId = _stmt.getLong(_columnIndexOfTargetLineId)
          }
          val _tmpTxType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTxType)
          _tmpTxType = __converters.toTransactionType(_tmp)
          val _tmpAmountPiasters: Long
          _tmpAmountPiasters = _stmt.getLong(_columnIndexOfAmountPiasters)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerKind: String
          _tmpCustomerKind = _stmt.getText(_columnIndexOfCustomerKind)
          val _tmpReferenceNumber: String
          _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          val _tmpCustomerCommissionPiasters: Long
          _tmpCustomerCommissionPiasters = _stmt.getLong(_columnIndexOfCustomerCommissionPiasters)
          val _tmpProviderFeePiasters: Long
          _tmpProviderFeePiasters = _stmt.getLong(_columnIndexOfProviderFeePiasters)
          val _tmpOperationCostPiasters: Long
          _tmpOperationCostPiasters = _stmt.getLong(_columnIndexOfOperationCostPiasters)
          val _tmpNetProfitPiasters: Long
          _tmpNetProfitPiasters = _stmt.getLong(_columnIndexOfNetProfitPiasters)
          val _tmpCommissionOverrideReason: String
          _tmpCommissionOverrideReason = _stmt.getText(_columnIndexOfCommissionOverrideReason)
          val _tmpAffectsCashDrawer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAffectsCashDrawer).toInt()
          _tmpAffectsCashDrawer = _tmp_1 != 0
          val _tmpEmployeeId: Long?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId)
          }
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpStatus: TransactionStatus
          val _tmp_2: String
          // Because of the WHERE clause, the stored status text of a returned row is never
          // REVERSED.
          _tmp_2 = _stmt.getText(_columnIndexOfStatus)
          _tmpStatus = __converters.toTransactionStatus(_tmp_2)
          val _tmpReversedTxId: Long?
          if (_stmt.isNull(_columnIndexOfReversedTxId)) {
            _tmpReversedTxId = null
          } else {
            _tmpReversedTxId = _stmt.getLong(_columnIndexOfReversedTxId)
          }
          val _tmpReversalReason: String
          _tmpReversalReason = _stmt.getText(_columnIndexOfReversalReason)
          val _tmpSmsFingerprint: String?
          if (_stmt.isNull(_columnIndexOfSmsFingerprint)) {
            _tmpSmsFingerprint = null
          } else {
            _tmpSmsFingerprint = _stmt.getText(_columnIndexOfSmsFingerprint)
          }
          val _tmpDayKey: String
          _tmpDayKey = _stmt.getText(_columnIndexOfDayKey)
          val _tmpMonthKey: String
          _tmpMonthKey = _stmt.getText(_columnIndexOfMonthKey)
          _result = FinancialTransactionEntity(_tmpId,_tmpTxNumber,_tmpTimestamp,_tmpProviderId,_tmpLineId,_tmpTargetLineId,_tmpTxType,_tmpAmountPiasters,_tmpCustomerPhone,_tmpCustomerName,_tmpCustomerKind,_tmpReferenceNumber,_tmpCustomerCommissionPiasters,_tmpProviderFeePiasters,_tmpOperationCostPiasters,_tmpNetProfitPiasters,_tmpCommissionOverrideReason,_tmpAffectsCashDrawer,_tmpEmployeeId,_tmpEmployeeName,_tmpNotes,_tmpStatus,_tmpReversedTxId,_tmpReversalReason,_tmpSmsFingerprint,_tmpDayKey,_tmpMonthKey)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts every transaction stored with the given dayKey. Reversed rows are included, because
   * this query has no status filter.
   */
  public override suspend fun countTransactionsOnDay(dayKey: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM financial_transactions WHERE dayKey = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dayKey)
        val _result: Int
        // COUNT(*) always yields exactly one row, so the else branch returning 0 only covers a
        // step that reports no row.
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as a Long in column 0 and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the ledger entries of one transaction, in ascending id order.
   */
  public override fun observeAccountingEntriesForTx(txId: Long): Flow<List<AccountingEntryEntity>> {
    // Ascending id follows insertion order when the database assigns increasing ids, so entries
    // inserted from one list keep that list's order.
    val _sql: String = "SELECT * FROM accounting_entries WHERE txId = ? ORDER BY id ASC"
    // Only accounting_entries is watched, so updateTransaction and other writes to
    // financial_transactions do not cause a new emission here.
    return createFlow(__db, false, arrayOf("accounting_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, txId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "accountType")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfDebitPiasters: Int = getColumnIndexOrThrow(_stmt, "debitPiasters")
        val _columnIndexOfCreditPiasters: Int = getColumnIndexOrThrow(_stmt, "creditPiasters")
        val _columnIndexOfBalanceAfterPiasters: Int = getColumnIndexOrThrow(_stmt, "balanceAfterPiasters")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        // A txId with no entries yields an empty list.
        val _result: MutableList<AccountingEntryEntity> = mutableListOf<AccountingEntryEntity>()
        while (_stmt.step()) {
          val _item: AccountingEntryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxId: Long
          _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAccountType: AccountingAccountType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAccountType)
          // accountType is rebuilt from its stored text by toAccountType.
          _tmpAccountType = __converters.toAccountType(_tmp)
          // An entry's lineId is nullable and is read behind an isNull check.
          val _tmpLineId: Long?
          if (_stmt.isNull(_columnIndexOfLineId)) {
            _tmpLineId = null
          } else {
            _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          }
          val _tmpDebitPiasters: Long
          _tmpDebitPiasters = _stmt.getLong(_columnIndexOfDebitPiasters)
          val _tmpCreditPiasters: Long
          _tmpCreditPiasters = _stmt.getLong(_columnIndexOfCreditPiasters)
          val _tmpBalanceAfterPiasters: Long
          _tmpBalanceAfterPiasters = _stmt.getLong(_columnIndexOfBalanceAfterPiasters)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          // AccountingEntryEntity is built by position. Debit, credit and balance-after are
          // adjacent Longs, so their order must match the constructor exactly.
          _item = AccountingEntryEntity(_tmpId,_tmpTxId,_tmpTimestamp,_tmpAccountType,_tmpLineId,_tmpDebitPiasters,_tmpCreditPiasters,_tmpBalanceAfterPiasters,_tmpDescription,_tmpEmployeeName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every ledger entry once, newest first, with equal timestamps broken by the higher id.
   */
  public override suspend fun getAllAccountingEntriesOnce(): List<AccountingEntryEntity> {
    val _sql: String = "SELECT * FROM accounting_entries ORDER BY timestamp DESC, id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTxId: Int = getColumnIndexOrThrow(_stmt, "txId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "accountType")
        val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
        val _columnIndexOfDebitPiasters: Int = getColumnIndexOrThrow(_stmt, "debitPiasters")
        val _columnIndexOfCreditPiasters: Int = getColumnIndexOrThrow(_stmt, "creditPiasters")
        val _columnIndexOfBalanceAfterPiasters: Int = getColumnIndexOrThrow(_stmt, "balanceAfterPiasters")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfEmployeeName: Int = getColumnIndexOrThrow(_stmt, "employeeName")
        val _result: MutableList<AccountingEntryEntity> = mutableListOf<AccountingEntryEntity>()
        while (_stmt.step()) {
          val _item: AccountingEntryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTxId: Long
          _tmpTxId = _stmt.getLong(_columnIndexOfTxId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAccountType: AccountingAccountType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAccountType)
          _tmpAccountType = __converters.toAccountType(_tmp)
          val _tmpLineId: Long?
          if (_stmt.isNull(_columnIndexOfLineId)) {
            _tmpLineId = null
          } else {
            _tmpLineId = _stmt.getLong(_columnIndexOfLineId)
          }
          val _tmpDebitPiasters: Long
          _tmpDebitPiasters = _stmt.getLong(_columnIndexOfDebitPiasters)
          val _tmpCreditPiasters: Long
          _tmpCreditPiasters = _stmt.getLong(_columnIndexOfCreditPiasters)
          val _tmpBalanceAfterPiasters: Long
          _tmpBalanceAfterPiasters = _stmt.getLong(_columnIndexOfBalanceAfterPiasters)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpEmployeeName: String
          _tmpEmployeeName = _stmt.getText(_columnIndexOfEmployeeName)
          _item = AccountingEntryEntity(_tmpId,_tmpTxId,_tmpTimestamp,_tmpAccountType,_tmpLineId,_tmpDebitPiasters,_tmpCreditPiasters,_tmpBalanceAfterPiasters,_tmpDescription,_tmpEmployeeName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits only the active commission rules, highest priority first, rerunning after any write to
   * commission_rules.
   */
  public override fun observeActiveCommissionRules(): Flow<List<CommissionRuleEntity>> {
    // isActive = 1 matches the 1 that the binders write for true. Rules with equal priority are
    // ordered by lower id first. Example: (priority 5, id 8), (priority 1, id 2) and (priority 5,
    // id 3) come out as ids 3, 8, 2.
    val _sql: String = "SELECT * FROM commission_rules WHERE isActive = 1 ORDER BY priority DESC, id ASC"
    return createFlow(__db, false, arrayOf("commission_rules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfRuleName: Int = getColumnIndexOrThrow(_stmt, "ruleName")
        val _columnIndexOfMinAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "minAmountPiasters")
        val _columnIndexOfMaxAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "maxAmountPiasters")
        val _columnIndexOfFixedCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "fixedCommissionPiasters")
        val _columnIndexOfPercentageBasisPoints: Int = getColumnIndexOrThrow(_stmt, "percentageBasisPoints")
        val _columnIndexOfMinCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "minCommissionPiasters")
        val _columnIndexOfMaxCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "maxCommissionPiasters")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<CommissionRuleEntity> = mutableListOf<CommissionRuleEntity>()
        while (_stmt.step()) {
          val _item: CommissionRuleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // A rule's providerId may be NULL and is then returned as null.
          val _tmpProviderId: Long?
          if (_stmt.isNull(_columnIndexOfProviderId)) {
            _tmpProviderId = null
          } else {
            _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          }
          // txType is read in two steps so that a NULL column gives a null enum without calling
          // the converter.
          val _tmpTxType: TransactionType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTxType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTxType)
          }
          _tmpTxType = if (_tmp == null) null else __converters.toTransactionType(_tmp)
          val _tmpRuleName: String
          _tmpRuleName = _stmt.getText(_columnIndexOfRuleName)
          val _tmpMinAmountPiasters: Long
          _tmpMinAmountPiasters = _stmt.getLong(_columnIndexOfMinAmountPiasters)
          val _tmpMaxAmountPiasters: Long
          _tmpMaxAmountPiasters = _stmt.getLong(_columnIndexOfMaxAmountPiasters)
          val _tmpFixedCommissionPiasters: Long
          _tmpFixedCommissionPiasters = _stmt.getLong(_columnIndexOfFixedCommissionPiasters)
          val _tmpPercentageBasisPoints: Int
          // The basis-point column is narrowed back to Int, the entity's type.
          _tmpPercentageBasisPoints = _stmt.getLong(_columnIndexOfPercentageBasisPoints).toInt()
          val _tmpMinCommissionPiasters: Long
          _tmpMinCommissionPiasters = _stmt.getLong(_columnIndexOfMinCommissionPiasters)
          val _tmpMaxCommissionPiasters: Long
          _tmpMaxCommissionPiasters = _stmt.getLong(_columnIndexOfMaxCommissionPiasters)
          val _tmpPriority: Int
          // priority is narrowed with toInt, which keeps the low 32 bits of the stored Long.
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          // CommissionRuleEntity is built by position, in the same order in which the insert
          // binder writes the columns.
          _item = CommissionRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedCommissionPiasters,_tmpPercentageBasisPoints,_tmpMinCommissionPiasters,_tmpMaxCommissionPiasters,_tmpPriority,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits all commission rules, active or not, in the same priority order as
   * observeActiveCommissionRules.
   */
  public override fun observeAllCommissionRules(): Flow<List<CommissionRuleEntity>> {
    val _sql: String = "SELECT * FROM commission_rules ORDER BY priority DESC, id ASC"
    return createFlow(__db, false, arrayOf("commission_rules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfRuleName: Int = getColumnIndexOrThrow(_stmt, "ruleName")
        val _columnIndexOfMinAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "minAmountPiasters")
        val _columnIndexOfMaxAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "maxAmountPiasters")
        val _columnIndexOfFixedCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "fixedCommissionPiasters")
        val _columnIndexOfPercentageBasisPoints: Int = getColumnIndexOrThrow(_stmt, "percentageBasisPoints")
        val _columnIndexOfMinCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "minCommissionPiasters")
        val _columnIndexOfMaxCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "maxCommissionPiasters")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<CommissionRuleEntity> = mutableListOf<CommissionRuleEntity>()
        while (_stmt.step()) {
          val _item: CommissionRuleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long?
          if (_stmt.isNull(_columnIndexOfProviderId)) {
            _tmpProviderId = null
          } else {
            _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          }
          val _tmpTxType: TransactionType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTxType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTxType)
          }
          _tmpTxType = if (_tmp == null) null else __converters.toTransactionType(_tmp)
          val _tmpRuleName: String
          _tmpRuleName = _stmt.getText(_columnIndexOfRuleName)
          val _tmpMinAmountPiasters: Long
          _tmpMinAmountPiasters = _stmt.getLong(_columnIndexOfMinAmountPiasters)
          val _tmpMaxAmountPiasters: Long
          _tmpMaxAmountPiasters = _stmt.getLong(_columnIndexOfMaxAmountPiasters)
          val _tmpFixedCommissionPiasters: Long
          _tmpFixedCommissionPiasters = _stmt.getLong(_columnIndexOfFixedCommissionPiasters)
          val _tmpPercentageBasisPoints: Int
          _tmpPercentageBasisPoints = _stmt.getLong(_columnIndexOfPercentageBasisPoints).toInt()
          val _tmpMinCommissionPiasters: Long
          _tmpMinCommissionPiasters = _stmt.getLong(_columnIndexOfMinCommissionPiasters)
          val _tmpMaxCommissionPiasters: Long
          _tmpMaxCommissionPiasters = _stmt.getLong(_columnIndexOfMaxCommissionPiasters)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          _item = CommissionRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedCommissionPiasters,_tmpPercentageBasisPoints,_tmpMinCommissionPiasters,_tmpMaxCommissionPiasters,_tmpPriority,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a snapshot of every commission rule in priority order, inactive ones included, for
   * callers that need the list only once.
   */
  public override suspend fun getAllCommissionRulesOnce(): List<CommissionRuleEntity> {
    val _sql: String = "SELECT * FROM commission_rules ORDER BY priority DESC, id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfRuleName: Int = getColumnIndexOrThrow(_stmt, "ruleName")
        val _columnIndexOfMinAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "minAmountPiasters")
        val _columnIndexOfMaxAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "maxAmountPiasters")
        val _columnIndexOfFixedCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "fixedCommissionPiasters")
        val _columnIndexOfPercentageBasisPoints: Int = getColumnIndexOrThrow(_stmt, "percentageBasisPoints")
        val _columnIndexOfMinCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "minCommissionPiasters")
        val _columnIndexOfMaxCommissionPiasters: Int = getColumnIndexOrThrow(_stmt, "maxCommissionPiasters")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<CommissionRuleEntity> = mutableListOf<CommissionRuleEntity>()
        while (_stmt.step()) {
          val _item: CommissionRuleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long?
          if (_stmt.isNull(_columnIndexOfProviderId)) {
            _tmpProviderId = null
          } else {
            _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          }
          val _tmpTxType: TransactionType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTxType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTxType)
          }
          _tmpTxType = if (_tmp == null) null else __converters.toTransactionType(_tmp)
          val _tmpRuleName: String
          _tmpRuleName = _stmt.getText(_columnIndexOfRuleName)
          val _tmpMinAmountPiasters: Long
          _tmpMinAmountPiasters = _stmt.getLong(_columnIndexOfMinAmountPiasters)
          val _tmpMaxAmountPiasters: Long
          _tmpMaxAmountPiasters = _stmt.getLong(_columnIndexOfMaxAmountPiasters)
          val _tmpFixedCommissionPiasters: Long
          _tmpFixedCommissionPiasters = _stmt.getLong(_columnIndexOfFixedCommissionPiasters)
          val _tmpPercentageBasisPoints: Int
          _tmpPercentageBasisPoints = _stmt.getLong(_columnIndexOfPercentageBasisPoints).toInt()
          val _tmpMinCommissionPiasters: Long
          _tmpMinCommissionPiasters = _stmt.getLong(_columnIndexOfMinCommissionPiasters)
          val _tmpMaxCommissionPiasters: Long
          _tmpMaxCommissionPiasters = _stmt.getLong(_columnIndexOfMaxCommissionPiasters)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          _item = CommissionRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedCommissionPiasters,_tmpPercentageBasisPoints,_tmpMinCommissionPiasters,_tmpMaxCommissionPiasters,_tmpPriority,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits all fee rules in ascending id order. Inactive rules are included, so callers must check
   * isActive themselves.
   */
  public override fun observeAllFeeRules(): Flow<List<ProviderFeeRuleEntity>> {
    // Fee rules have no priority column, so id is the only sort key.
    val _sql: String = "SELECT * FROM provider_fee_rules ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("provider_fee_rules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfRuleName: Int = getColumnIndexOrThrow(_stmt, "ruleName")
        val _columnIndexOfMinAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "minAmountPiasters")
        val _columnIndexOfMaxAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "maxAmountPiasters")
        val _columnIndexOfFixedFeePiasters: Int = getColumnIndexOrThrow(_stmt, "fixedFeePiasters")
        val _columnIndexOfPercentageBasisPoints: Int = getColumnIndexOrThrow(_stmt, "percentageBasisPoints")
        val _columnIndexOfMinFeePiasters: Int = getColumnIndexOrThrow(_stmt, "minFeePiasters")
        val _columnIndexOfMaxFeePiasters: Int = getColumnIndexOrThrow(_stmt, "maxFeePiasters")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<ProviderFeeRuleEntity> = mutableListOf<ProviderFeeRuleEntity>()
        while (_stmt.step()) {
          val _item: ProviderFeeRuleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long?
          if (_stmt.isNull(_columnIndexOfProviderId)) {
            _tmpProviderId = null
          } else {
            _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          }
          val _tmpTxType: TransactionType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTxType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTxType)
          }
          _tmpTxType = if (_tmp == null) null else __converters.toTransactionType(_tmp)
          val _tmpRuleName: String
          _tmpRuleName = _stmt.getText(_columnIndexOfRuleName)
          val _tmpMinAmountPiasters: Long
          _tmpMinAmountPiasters = _stmt.getLong(_columnIndexOfMinAmountPiasters)
          val _tmpMaxAmountPiasters: Long
          _tmpMaxAmountPiasters = _stmt.getLong(_columnIndexOfMaxAmountPiasters)
          val _tmpFixedFeePiasters: Long
          _tmpFixedFeePiasters = _stmt.getLong(_columnIndexOfFixedFeePiasters)
          val _tmpPercentageBasisPoints: Int
          _tmpPercentageBasisPoints = _stmt.getLong(_columnIndexOfPercentageBasisPoints).toInt()
          val _tmpMinFeePiasters: Long
          _tmpMinFeePiasters = _stmt.getLong(_columnIndexOfMinFeePiasters)
          val _tmpMaxFeePiasters: Long
          _tmpMaxFeePiasters = _stmt.getLong(_columnIndexOfMaxFeePiasters)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // The active flag is mapped but not filtered on, so inactive rules reach the collector.
          _tmpIsActive = _tmp_1 != 0
          _item = ProviderFeeRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedFeePiasters,_tmpPercentageBasisPoints,_tmpMinFeePiasters,_tmpMaxFeePiasters,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the fee rules once, in the same order and with the same mapping as observeAllFeeRules.
   */
  public override suspend fun getAllFeeRulesOnce(): List<ProviderFeeRuleEntity> {
    val _sql: String = "SELECT * FROM provider_fee_rules ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfTxType: Int = getColumnIndexOrThrow(_stmt, "txType")
        val _columnIndexOfRuleName: Int = getColumnIndexOrThrow(_stmt, "ruleName")
        val _columnIndexOfMinAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "minAmountPiasters")
        val _columnIndexOfMaxAmountPiasters: Int = getColumnIndexOrThrow(_stmt, "maxAmountPiasters")
        val _columnIndexOfFixedFeePiasters: Int = getColumnIndexOrThrow(_stmt, "fixedFeePiasters")
        val _columnIndexOfPercentageBasisPoints: Int = getColumnIndexOrThrow(_stmt, "percentageBasisPoints")
        val _columnIndexOfMinFeePiasters: Int = getColumnIndexOrThrow(_stmt, "minFeePiasters")
        val _columnIndexOfMaxFeePiasters: Int = getColumnIndexOrThrow(_stmt, "maxFeePiasters")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<ProviderFeeRuleEntity> = mutableListOf<ProviderFeeRuleEntity>()
        while (_stmt.step()) {
          val _item: ProviderFeeRuleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderId: Long?
          if (_stmt.isNull(_columnIndexOfProviderId)) {
            _tmpProviderId = null
          } else {
            _tmpProviderId = _stmt.getLong(_columnIndexOfProviderId)
          }
          val _tmpTxType: TransactionType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTxType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTxType)
          }
          _tmpTxType = if (_tmp == null) null else __converters.toTransactionType(_tmp)
          val _tmpRuleName: String
          _tmpRuleName = _stmt.getText(_columnIndexOfRuleName)
          val _tmpMinAmountPiasters: Long
          _tmpMinAmountPiasters = _stmt.getLong(_columnIndexOfMinAmountPiasters)
          val _tmpMaxAmountPiasters: Long
          _tmpMaxAmountPiasters = _stmt.getLong(_columnIndexOfMaxAmountPiasters)
          val _tmpFixedFeePiasters: Long
          _tmpFixedFeePiasters = _stmt.getLong(_columnIndexOfFixedFeePiasters)
          val _tmpPercentageBasisPoints: Int
          _tmpPercentageBasisPoints = _stmt.getLong(_columnIndexOfPercentageBasisPoints).toInt()
          val _tmpMinFeePiasters: Long
          _tmpMinFeePiasters = _stmt.getLong(_columnIndexOfMinFeePiasters)
          val _tmpMaxFeePiasters: Long
          _tmpMaxFeePiasters = _stmt.getLong(_columnIndexOfMaxFeePiasters)
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          _item = ProviderFeeRuleEntity(_tmpId,_tmpProviderId,_tmpTxType,_tmpRuleName,_tmpMinAmountPiasters,_tmpMaxAmountPiasters,_tmpFixedFeePiasters,_tmpPercentageBasisPoints,_tmpMinFeePiasters,_tmpMaxFeePiasters,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the settings row with id 1, or null while there is none, and reruns after any write to
   * commission_settings.
   */
  public override fun observeCommissionSettings(): Flow<CommissionSettingsEntity?> {
    // The id is fixed at 1 in the SQL, so upsertCommissionSettings must write the entity with id 1
    // for it to appear here.
    val _sql: String = "SELECT * FROM commission_settings WHERE id = 1"
    return createFlow(__db, false, arrayOf("commission_settings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReceivePerThousandPiasters: Int = getColumnIndexOrThrow(_stmt, "receivePerThousandPiasters")
        val _columnIndexOfMerchantReceivePerThousandPiasters: Int = getColumnIndexOrThrow(_stmt, "merchantReceivePerThousandPiasters")
        val _columnIndexOfFreeTransferThresholdPiasters: Int = getColumnIndexOrThrow(_stmt, "freeTransferThresholdPiasters")
        val _columnIndexOfBelowThresholdTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "belowThresholdTransferFeePiasters")
        val _result: CommissionSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // The stored id is narrowed back to the entity's Int type.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReceivePerThousandPiasters: Long
          _tmpReceivePerThousandPiasters = _stmt.getLong(_columnIndexOfReceivePerThousandPiasters)
          val _tmpMerchantReceivePerThousandPiasters: Long
          _tmpMerchantReceivePerThousandPiasters = _stmt.getLong(_columnIndexOfMerchantReceivePerThousandPiasters)
          val _tmpFreeTransferThresholdPiasters: Long
          _tmpFreeTransferThresholdPiasters = _stmt.getLong(_columnIndexOfFreeTransferThresholdPiasters)
          val _tmpBelowThresholdTransferFeePiasters: Long
          _tmpBelowThresholdTransferFeePiasters = _stmt.getLong(_columnIndexOfBelowThresholdTransferFeePiasters)
          _result = CommissionSettingsEntity(_tmpId,_tmpReceivePerThousandPiasters,_tmpMerchantReceivePerThousandPiasters,_tmpFreeTransferThresholdPiasters,_tmpBelowThresholdTransferFeePiasters)
        } else {
          // With no row, collectors receive null until the first settings are saved.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the settings once, with the same fixed id 1 as observeCommissionSettings, returning null
   * when that row is absent.
   */
  public override suspend fun getCommissionSettingsOnce(): CommissionSettingsEntity? {
    val _sql: String = "SELECT * FROM commission_settings WHERE id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReceivePerThousandPiasters: Int = getColumnIndexOrThrow(_stmt, "receivePerThousandPiasters")
        val _columnIndexOfMerchantReceivePerThousandPiasters: Int = getColumnIndexOrThrow(_stmt, "merchantReceivePerThousandPiasters")
        val _columnIndexOfFreeTransferThresholdPiasters: Int = getColumnIndexOrThrow(_stmt, "freeTransferThresholdPiasters")
        val _columnIndexOfBelowThresholdTransferFeePiasters: Int = getColumnIndexOrThrow(_stmt, "belowThresholdTransferFeePiasters")
        val _result: CommissionSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReceivePerThousandPiasters: Long
          _tmpReceivePerThousandPiasters = _stmt.getLong(_columnIndexOfReceivePerThousandPiasters)
          val _tmpMerchantReceivePerThousandPiasters: Long
          _tmpMerchantReceivePerThousandPiasters = _stmt.getLong(_columnIndexOfMerchantReceivePerThousandPiasters)
          val _tmpFreeTransferThresholdPiasters: Long
          _tmpFreeTransferThresholdPiasters = _stmt.getLong(_columnIndexOfFreeTransferThresholdPiasters)
          val _tmpBelowThresholdTransferFeePiasters: Long
          _tmpBelowThresholdTransferFeePiasters = _stmt.getLong(_columnIndexOfBelowThresholdTransferFeePiasters)
          _result = CommissionSettingsEntity(_tmpId,_tmpReceivePerThousandPiasters,_tmpMerchantReceivePerThousandPiasters,_tmpFreeTransferThresholdPiasters,_tmpBelowThresholdTransferFeePiasters)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the commission rule with the given id. An id with no row deletes nothing and raises no
   * error.
   */
  public override suspend fun deleteCommissionRule(id: Long) {
    val _sql: String = "DELETE FROM commission_rules WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step runs the DELETE. It produces no result row, and the number of removed rows
        // is not returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes from provider_fee_rules by id. It runs inside a write transaction like the other
   * writes, and a missing id is a silent no-op.
   */
  public override suspend fun deleteFeeRule(id: Long) {
    val _sql: String = "DELETE FROM provider_fee_rules WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The empty list means this DAO asks for no converter instances from outside; it creates its
     * own Converters in the __converters field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
