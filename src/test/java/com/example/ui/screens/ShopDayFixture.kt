/*
 * A shop's day for the report, limits and notification screen tests: the first manager, one
 * Vodafone Cash line whose daily transfer limit is 1,000 EGP, a funded drawer and four
 * transactions recorded through the repository. Transfers reach 900 EGP (90%, the orange tier) and
 * receipts 400 EGP, so the last two transactions each raise a daily-limit notification.
 */
package com.example.ui.screens

import com.example.ui.dataOrFail
import com.example.ui.resetDatabase
import com.example.LinkCashApplication
import com.example.data.local.entity.CashDrawerEntryType
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletType
import com.example.data.repository.TransactionRequest
import kotlinx.coroutines.runBlocking

internal object ShopDayFixture {
    const val MANAGER = "مدير المحل"
    const val PHONE = "01012345678"
    const val LINE_NAME = "خط المحل"

    /** Seeds the day and returns the line's id. */
    fun seed(app: LinkCashApplication): Long = runBlocking {
        resetDatabase(app)
        val repo = app.repository
        val manager = repo.createInitialManager(MANAGER, "admin", "1234", 0L).dataOrFail()
        val vodafone = app.database.providerAndWalletDao().getAllProvidersOnce().first { it.code == "VF_CASH" }
        val lineId = repo.addWalletLine(
            vodafone.id, PHONE, LINE_NAME, "", WalletType.PERSONAL,
            openingBalancePiasters = 5_000_00, dailyReceiveLimitPiasters = 10_000_00,
            dailyTransferLimitPiasters = 1_000_00, monthlyReceiveLimitPiasters = 100_000_00,
            monthlyTransferLimitPiasters = 100_000_00, maxWalletBalancePiasters = 100_000_00,
            lowBalanceThresholdPiasters = 100_00, dailyResetHour = 0, monthlyResetDay = 1,
            notes = "", actorName = MANAGER
        ).dataOrFail()
        repo.recordCashDrawerMovement(CashDrawerEntryType.OPENING, 2_000_00, "", manager.id, MANAGER).dataOrFail()
        // amount, customer commission, provider fee: net profit 13.00 - 4.50 = 8.50 EGP.
        listOf(
            Triple(TransactionType.TRANSFER_OUT, 600_00L, 6_00L to 3_00L),
            Triple(TransactionType.RECEIVE_IN, 250_00L, 2_50L to 0L),
            Triple(TransactionType.TRANSFER_OUT, 300_00L, 3_00L to 1_50L),
            Triple(TransactionType.RECEIVE_IN, 150_00L, 1_50L to 0L)
        ).forEach { (type, amount, fees) ->
            repo.recordTransaction(
                TransactionRequest(
                    lineId = lineId, txType = type, amountPiasters = amount,
                    customerCommissionPiasters = fees.first, providerFeePiasters = fees.second,
                    employeeId = manager.id, employeeName = MANAGER
                )
            ).dataOrFail()
        }
        lineId
    }
}
