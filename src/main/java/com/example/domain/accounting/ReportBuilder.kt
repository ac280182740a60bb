/*
 * Turns live transactions, wallet lines, providers, expenses and cash-drawer entries into one
 * ReportTableData snapshot for printing or export. build first picks the time window for the
 * report kind and keeps the transactions inside it. From those it derives a second list without
 * reversed transactions and reversal entries, so profit and volume totals ignore them. Each kind's
 * branch then chooses one of the two lists, groups or filters it, and formats every piaster amount
 * through MoneyUtils.formatEgp. The provider and line lookups are built once and shared by every
 * branch.
 */
package com.example.domain.accounting

import com.example.data.local.entity.CashDrawerEntryEntity
import com.example.data.local.entity.ExpenseEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.data.repository.ReportTableData

/**
 * يبني اللقطة الجاهزة للطباعة/التصدير من البيانات الحية المُمرَّرة.
 */
object ReportBuilder {

    /**
     * The result depends only on its arguments and the current clock. startMs and endMs are used
     * only by kinds outside DAILY, WEEKLY and MONTHLY. selectedLineId is read only by
     * WALLET_STATEMENT.
     */
    fun build(
        kind: ReportKind,
        transactions: List<FinancialTransactionEntity>,
        lines: List<WalletLineEntity>,
        providers: List<TelecomProviderEntity>,
        expenses: List<ExpenseEntity>,
        drawerEntries: List<CashDrawerEntryEntity>,
        startMs: Long,
        endMs: Long,
        selectedLineId: Long? = null
    ): ReportTableData {
        // associateBy keeps the last entity for a repeated id. An id with no match shows "-" in
        // the provider and line columns instead of failing.
        val providerById = providers.associateBy { it.id }
        val lineById = lines.associateBy { it.id }
        // The three fixed periods ignore startMs and endMs. Each window ends at the current clock
        // time and starts at PeriodDateUtils.startOfDayMs with 0, 6 or 29. Every other kind uses
        // startMs..endMs unchanged, including LIMITS_USAGE, which never reads the window.
        val (rangeStart, rangeEnd) = when (kind) {
            ReportKind.DAILY -> PeriodDateUtils.startOfDayMs(0) to System.currentTimeMillis()
            ReportKind.WEEKLY -> PeriodDateUtils.startOfDayMs(6) to System.currentTimeMillis()
            ReportKind.MONTHLY -> PeriodDateUtils.startOfDayMs(29) to System.currentTimeMillis()
            else -> startMs to endMs
        }
        // The range is closed at both ends, so a transaction stamped exactly at rangeStart or
        // rangeEnd is kept. If startMs is after endMs the range is empty and nothing matches. This
        // list still holds reversed transactions, so the listing-style reports can show them.
        val allInRange = transactions.filter { it.timestamp in rangeStart..rangeEnd }
        // الحركة الملغاة والقيد العكسي يُستثنيان من كل حسابات الأرباح والأحجام.
        val txs = allInRange.filter { it.status != TransactionStatus.REVERSED && it.txType != TransactionType.REVERSAL }
        // Only the calendar dates of the two bounds are shown, so a window ending at the current
        // time prints today's date.
        val periodLabel = "الفترة: ${PeriodDateUtils.formatDateOnlyAr(rangeStart)} إلى ${PeriodDateUtils.formatDateOnlyAr(rangeEnd)}"

        // The when is the return value, so the compiler requires a branch for every ReportKind. A
        // new kind needs its own branch here.
        return when (kind) {
            // The summary uses txs while the table rows use allInRange. A reversed transaction is
            // therefore listed with the cancelled suffix but is not counted. For example, three
            // transactions with one reversed give a count of 2 and three rows. REVERSAL-type
            // entries are also listed, without the suffix, and are excluded from the totals.
            ReportKind.DAILY, ReportKind.WEEKLY, ReportKind.MONTHLY, ReportKind.CUSTOM_RANGE -> {
                // Only TRANSFER_OUT and RECEIVE_IN feed the two volume totals. Deposits,
                // withdrawals and other types still add to the operation count and to net profit.
                val summary = listOf(
                    "عدد العمليات" to txs.size.toString(),
                    "إجمالي التحويلات" to MoneyUtils.formatEgp(txs.filter { it.txType == TransactionType.TRANSFER_OUT }.sumOf { it.amountPiasters }),
                    "إجمالي الاستقبالات" to MoneyUtils.formatEgp(txs.filter { it.txType == TransactionType.RECEIVE_IN }.sumOf { it.amountPiasters }),
                    "صافي الربح" to MoneyUtils.formatEgp(txs.sumOf { it.netProfitPiasters })
                )
                // The arguments are positional: title, period label, summary pairs, header row,
                // then body rows. Each body row must hold as many cells as the header, nine here.
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    summary,
                    listOf("رقم العملية", "التاريخ", "النوع", "الشركة", "الخط", "المبلغ", "العمولة", "صافي الربح", "الموظف"),
                    allInRange.map { tx ->
                        listOf(
                            tx.txNumber,
                            PeriodDateUtils.formatDateTimeAr(tx.timestamp),
                            tx.txType.labelAr + if (tx.status == TransactionStatus.REVERSED) " (ملغاة)" else "",
                            providerById[tx.providerId]?.nameAr ?: "-",
                            lineById[tx.lineId]?.phoneNumber ?: "-",
                            MoneyUtils.formatEgp(tx.amountPiasters),
                            MoneyUtils.formatEgp(tx.customerCommissionPiasters),
                            MoneyUtils.formatEgp(tx.netProfitPiasters),
                            tx.employeeName
                        )
                    }
                )
            }

            // There is one row per configured line, including lines with no transactions in the
            // window, which show a count of 0. A transaction whose lineId matches no line adds to
            // the overall profit total but appears in no row.
            ReportKind.PROFIT_BY_LINE -> {
                val byLine = txs.groupBy { it.lineId }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "عدد الخطوط" to lines.size.toString(),
                        "إجمالي صافي الأرباح" to MoneyUtils.formatEgp(txs.sumOf { it.netProfitPiasters })
                    ),
                    listOf("الخط", "الرقم", "الشركة", "عدد العمليات", "العمولات", "الرسوم والتكاليف", "صافي الربح", "الرصيد الحالي"),
                    lines.map { line ->
                        val lineTxs = byLine[line.id].orEmpty()
                        // The fees-and-costs column adds providerFeePiasters and
                        // operationCostPiasters for each transaction before summing. A transaction
                        // with fee 300 and cost 200 contributes 500.
                        listOf(
                            line.lineName,
                            line.phoneNumber,
                            providerById[line.providerId]?.nameAr ?: "-",
                            lineTxs.size.toString(),
                            MoneyUtils.formatEgp(lineTxs.sumOf { it.customerCommissionPiasters }),
                            MoneyUtils.formatEgp(lineTxs.sumOf { it.providerFeePiasters + it.operationCostPiasters }),
                            MoneyUtils.formatEgp(lineTxs.sumOf { it.netProfitPiasters }),
                            MoneyUtils.formatEgp(line.currentBalancePiasters)
                        )
                    }
                )
            }

            // There is one row per provider in the providers list, even when it has no
            // transactions. Transactions whose providerId matches no provider still count toward
            // the profit total in the summary.
            ReportKind.PROFIT_BY_PROVIDER -> {
                val byProvider = txs.groupBy { it.providerId }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "عدد الشركات" to providers.size.toString(),
                        "إجمالي الأرباح" to MoneyUtils.formatEgp(txs.sumOf { it.netProfitPiasters })
                    ),
                    listOf("الشركة", "عدد العمليات", "حجم التعاملات", "العمولات", "رسوم الشركة", "صافي الربح"),
                    providers.map { p ->
                        val pTxs = byProvider[p.id].orEmpty()
                        // Volume is the plain sum of amounts, whatever the transaction type, so
                        // transfers and receives add together rather than offsetting each other.
                        listOf(
                            p.nameAr,
                            pTxs.size.toString(),
                            MoneyUtils.formatEgp(pTxs.sumOf { it.amountPiasters }),
                            MoneyUtils.formatEgp(pTxs.sumOf { it.customerCommissionPiasters }),
                            MoneyUtils.formatEgp(pTxs.sumOf { it.providerFeePiasters }),
                            MoneyUtils.formatEgp(pTxs.sumOf { it.netProfitPiasters })
                        )
                    }
                )
            }

            // A transaction is kept only if its customer commission or its provider fee is above
            // zero. One with both at zero is dropped even when its net profit is not zero. All
            // three summary totals cover only these kept rows.
            ReportKind.COMMISSIONS -> {
                val rows = txs.filter { it.customerCommissionPiasters > 0 || it.providerFeePiasters > 0 }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "إجمالي عمولات العملاء" to MoneyUtils.formatEgp(rows.sumOf { it.customerCommissionPiasters }),
                        "إجمالي رسوم الشركات" to MoneyUtils.formatEgp(rows.sumOf { it.providerFeePiasters }),
                        "صافي ربح العمولات" to MoneyUtils.formatEgp(rows.sumOf { it.netProfitPiasters })
                    ),
                    listOf("رقم العملية", "النوع", "المبلغ", "عمولة العميل", "رسوم الشركة", "التكلفة", "صافي الربح", "سبب التعديل"),
                    rows.map { tx ->
                        listOf(
                            tx.txNumber,
                            tx.txType.labelAr,
                            MoneyUtils.formatEgp(tx.amountPiasters),
                            MoneyUtils.formatEgp(tx.customerCommissionPiasters),
                            MoneyUtils.formatEgp(tx.providerFeePiasters),
                            MoneyUtils.formatEgp(tx.operationCostPiasters),
                            MoneyUtils.formatEgp(tx.netProfitPiasters),
                            tx.commissionOverrideReason.ifBlank { "-" }
                        )
                    }
                )
            }

            // The summary has four totals, but the table has five fixed rows. The extra
            // INTERNAL_TRANSFER row has no summary figure. Types outside the five, such as
            // BALANCE_SETTLEMENT, appear in neither part.
            ReportKind.TRANSFERS_VS_RECEIVES -> {
                val transfers = txs.filter { it.txType == TransactionType.TRANSFER_OUT }
                val receives = txs.filter { it.txType == TransactionType.RECEIVE_IN }
                val deposits = txs.filter { it.txType == TransactionType.CASH_DEPOSIT }
                val withdrawals = txs.filter { it.txType == TransactionType.CASH_WITHDRAWAL }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "التحويلات" to MoneyUtils.formatEgp(transfers.sumOf { it.amountPiasters }),
                        "الاستقبالات" to MoneyUtils.formatEgp(receives.sumOf { it.amountPiasters }),
                        "الإيداعات" to MoneyUtils.formatEgp(deposits.sumOf { it.amountPiasters }),
                        "السحوبات" to MoneyUtils.formatEgp(withdrawals.sumOf { it.amountPiasters })
                    ),
                    listOf("نوع العملية", "عدد العمليات", "إجمالي المبالغ", "العمولات المحصلة", "صافي الربح"),
                    listOf(
                        TransactionType.TRANSFER_OUT,
                        TransactionType.RECEIVE_IN,
                        TransactionType.CASH_DEPOSIT,
                        TransactionType.CASH_WITHDRAWAL,
                        TransactionType.INTERNAL_TRANSFER
                    ).map { type ->
                        val typed = txs.filter { it.txType == type }
                        // A type with no transactions in the window still gets a row, showing a
                        // count of 0 and zero amounts.
                        listOf(
                            type.labelAr,
                            typed.size.toString(),
                            MoneyUtils.formatEgp(typed.sumOf { it.amountPiasters }),
                            MoneyUtils.formatEgp(typed.sumOf { it.customerCommissionPiasters }),
                            MoneyUtils.formatEgp(typed.sumOf { it.netProfitPiasters })
                        )
                    }
                )
            }

            ReportKind.WALLET_STATEMENT -> {
                // If selectedLineId is null or matches no line, the first line is used instead.
                // With no lines at all, the report has no title suffix, no summary and no rows.
                val line = lines.firstOrNull { it.id == selectedLineId } ?: lines.firstOrNull()
                // This uses allInRange, so reversed transactions and reversal entries appear in the
                // statement. A transaction matches when the line is either its source or its
                // target, so an internal transfer shows on both lines' statements. Amounts are not
                // signed by direction.
                val rows = if (line == null) emptyList() else allInRange.filter { it.lineId == line.id || it.targetLineId == line.id }
                ReportTableData(
                    kind.titleAr + if (line != null) " — ${line.lineName}" else "",
                    periodLabel,
                    if (line == null) emptyList() else listOf(
                        "الرقم" to line.phoneNumber,
                        "الرصيد الافتتاحي" to MoneyUtils.formatEgp(line.openingBalancePiasters),
                        "الرصيد الحالي" to MoneyUtils.formatEgp(line.currentBalancePiasters),
                        "عدد الحركات" to rows.size.toString()
                    ),
                    listOf("رقم العملية", "التاريخ", "نوع الحركة", "المبلغ", "العمولة", "رسوم الشركة", "الحالة", "ملاحظات"),
                    rows.map { tx ->
                        listOf(
                            tx.txNumber,
                            PeriodDateUtils.formatDateTimeAr(tx.timestamp),
                            tx.txType.labelAr,
                            MoneyUtils.formatEgp(tx.amountPiasters),
                            MoneyUtils.formatEgp(tx.customerCommissionPiasters),
                            MoneyUtils.formatEgp(tx.providerFeePiasters),
                            tx.status.labelAr,
                            tx.notes.ifBlank { "-" }
                        )
                    }
                )
            }

            // Expenses get the same window as transactions. None of the transaction lists are used
            // in this report.
            ReportKind.EXPENSES -> {
                val rows = expenses.filter { it.timestamp in rangeStart..rangeEnd }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "عدد المصروفات" to rows.size.toString(),
                        "إجمالي المصروفات" to MoneyUtils.formatEgp(rows.sumOf { it.amountPiasters })
                    ),
                    listOf("التاريخ", "الفئة", "البند", "المبلغ", "من الخزنة", "المسؤول", "ملاحظات"),
                    rows.map { exp ->
                        listOf(
                            PeriodDateUtils.formatDateTimeAr(exp.timestamp),
                            exp.category,
                            exp.title,
                            MoneyUtils.formatEgp(exp.amountPiasters),
                            if (exp.paidFromDrawer) "نعم" else "لا",
                            exp.employeeName,
                            exp.notes.ifBlank { "-" }
                        )
                    }
                )
            }

            // The current drawer balance sums every entry regardless of the window, while incoming
            // and outgoing totals cover only entries in the window. For example, +500 and −200
            // before the window and +100 inside give a balance of 400, incoming 100 and outgoing
            // 0. Outgoing amounts are negated so the total prints as a positive figure.
            ReportKind.TREASURY -> {
                val rows = drawerEntries.filter { it.timestamp in rangeStart..rangeEnd }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "الرصيد الحالي بالخزنة" to MoneyUtils.formatEgp(drawerEntries.sumOf { it.signedAmountPiasters }),
                        "إجمالي الوارد" to MoneyUtils.formatEgp(rows.filter { it.signedAmountPiasters > 0 }.sumOf { it.signedAmountPiasters }),
                        "إجمالي المنصرف" to MoneyUtils.formatEgp(rows.filter { it.signedAmountPiasters < 0 }.sumOf { -it.signedAmountPiasters })
                    ),
                    listOf(
                        "التاريخ", "الحركة", "المبلغ", "الرصيد بعد الحركة",
                        "الجرد الفعلي", "الفرق", "الموظف", "ملاحظات"
                    ),
                    rows.map { entry ->
                        listOf(
                            PeriodDateUtils.formatDateTimeAr(entry.timestamp),
                            entry.entryType.labelAr,
                            MoneyUtils.formatEgp(entry.signedAmountPiasters),
                            MoneyUtils.formatEgp(entry.expectedBalanceAfterPiasters),
                            entry.actualCountPiasters?.let { MoneyUtils.formatEgp(it) } ?: "-",
                            entry.variancePiasters?.let { MoneyUtils.formatEgp(it) } ?: "-",
                            entry.employeeName,
                            entry.notes.ifBlank { "-" }
                        )
                    }
                )
            }

            // The period label is fixed text rather than a date range, and no time filter applies.
            // The figures come from totals, limits and remaining amounts stored on each line. The
            // near-limit count matches any status whose enum name contains "LIMIT".
            ReportKind.LIMITS_USAGE -> ReportTableData(
                kind.titleAr,
                "مراقبة الحدود اليومية والشهرية لحظيًا",
                listOf(
                    "إجمالي الخطوط" to lines.size.toString(),
                    "خطوط قريبة/وصلت للحد" to lines.count { it.status.name.contains("LIMIT") }.toString()
                ),
                listOf("الخط", "الرقم", "تحويل يومي", "المتبقي يومي", "تحويل شهري", "المتبقي شهري", "استقبال شهري", "الحالة"),
                lines.map { line ->
                    listOf(
                        line.lineName,
                        line.phoneNumber,
                        "${MoneyUtils.formatEgp(line.dailyTransferTotalPiasters)} / ${MoneyUtils.formatEgp(line.dailyTransferLimitPiasters)}",
                        MoneyUtils.formatEgp(line.remainingDailyTransferPiasters),
                        "${MoneyUtils.formatEgp(line.monthlyTransferTotalPiasters)} / ${MoneyUtils.formatEgp(line.monthlyTransferLimitPiasters)}",
                        MoneyUtils.formatEgp(line.remainingMonthlyTransferPiasters),
                        "${MoneyUtils.formatEgp(line.monthlyReceiveTotalPiasters)} / ${MoneyUtils.formatEgp(line.monthlyReceiveLimitPiasters)}",
                        line.status.labelAr
                    )
                }
            )

            // Grouping is by the employee name text, so identical names merge and differently
            // spelled ones split. groupBy keeps first-appearance order, so rows follow the first
            // transaction of each employee. Employees with no counted transactions in the window
            // get no row.
            ReportKind.EMPLOYEE_PERFORMANCE -> {
                val byEmployee = txs.groupBy { it.employeeName }
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf(
                        "عدد الموظفين النشطين بالتقرير" to byEmployee.size.toString(),
                        "إجمالي العمليات" to txs.size.toString()
                    ),
                    listOf("الموظف", "عدد العمليات", "حجم التعاملات", "العمولات المحصلة", "صافي الربح المحقق"),
                    byEmployee.map { (employee, employeeTxs) ->
                        listOf(
                            employee,
                            employeeTxs.size.toString(),
                            MoneyUtils.formatEgp(employeeTxs.sumOf { it.amountPiasters }),
                            MoneyUtils.formatEgp(employeeTxs.sumOf { it.customerCommissionPiasters }),
                            MoneyUtils.formatEgp(employeeTxs.sumOf { it.netProfitPiasters })
                        )
                    }
                )
            }

            // This uses allInRange, since txs has already dropped reversed transactions and
            // reversal entries. It collects reversed originals, reversal entries and balance settlements.
            // Settlements are also in txs, so they count in the other reports too.
            ReportKind.REVERSALS_AND_SETTLEMENTS -> {
                val rows = allInRange.filter {
                    it.status == TransactionStatus.REVERSED || it.txType == TransactionType.REVERSAL || it.txType == TransactionType.BALANCE_SETTLEMENT
                }
                // The reason column shows the reversal reason, falling back to the notes when that
                // is blank. If both are blank it shows "-".
                ReportTableData(
                    kind.titleAr,
                    periodLabel,
                    listOf("عدد الملغاة والتسويات" to rows.size.toString()),
                    listOf("رقم العملية", "التاريخ", "النوع", "الحالة", "المبلغ", "السبب / الملاحظات", "المسؤول"),
                    rows.map { tx ->
                        listOf(
                            tx.txNumber,
                            PeriodDateUtils.formatDateTimeAr(tx.timestamp),
                            tx.txType.labelAr,
                            tx.status.labelAr,
                            MoneyUtils.formatEgp(tx.amountPiasters),
                            tx.reversalReason.ifBlank { tx.notes }.ifBlank { "-" },
                            tx.employeeName
                        )
                    }
                )
            }
        }
    }
}
